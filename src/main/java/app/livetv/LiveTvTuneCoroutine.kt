/*
 * Decides whether opening catchup for a category needs a PIN. It reads one preferences snapshot,
 * parses the locked ids stored for this source and checks the category and provider against them.
 * The same PinSubmitAction is built in both cases and is given the result. A locked target hands
 * the action to promptForPin with the display name and three states, while an unlocked one invokes
 * it at once.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import app.core.dataStore
import app.profile.PinSubmitAction
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

private class LiveTvCatchupCallback(
    private val context: Context,
    private val sourceId: String,
    private val categoryId: String,
    private val providerId: String,
    private val scope: CoroutineScope,
    private val tuningController: TvViewModel,
    private val sourceState: MutableState<*>,
    private val displayName: String,
    private val recoveryState: MutableState<*>,
    private val failureState: MutableState<*>,
    private val retryState: MutableState<*>
) {
    suspend fun run() {
        val locked = context.dataStore.data
        // first() suspends until the DataStore emits its current preferences and reads only that
        // one value.
        val hint = locked.first()
        val providerKey = hint[lockPreferenceKey(sourceId)]
        val lockedCategories = parseLockedIds(providerKey)
        val pinGate = isLocked(lockedCategories, categoryId, providerId)
        val action = PinSubmitAction(
            scope,
            context,
            categoryId,
            sourceId,
            providerId,
            pinGate,
            tuningController,
            sourceState
        )
        if (pinGate) {
            promptForPin(
                sourceId,
                displayName,
                recoveryState,
                failureState,
                retryState,
                action
            )
        } else {
            action.invoke()
        }
    }
}
