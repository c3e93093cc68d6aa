package app.playback2

import android.content.Context
import app.cast.CastManager

/**
 * Actions are applied one after another with the application context, in the order collected.
 */
class PreferenceWriter(
            private val dataStore: AppSettings,
            private val appContext: Context
        ) {
            // Collects for as long as the caller's scope lives; never returns normally.
            suspend operator fun invoke(): Nothing {
                CastManager.eventBus.collect { action -> action.applyTo(appContext) }
            }
        }
