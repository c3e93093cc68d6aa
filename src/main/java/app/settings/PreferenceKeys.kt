package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The DataStore keys that app.ui.auth.ModeCollector reads in its modes 8, 10 and 13 (the only
 * caller). Nothing in the tree shows which stored settings these are:
 * the flows reaching those modes (PreferenceFlow/MappedFlow 2, 4 and 7, read at the app root by
 * app/login/ComposeLambda.kt as "firstState" with initial false and "flagState" with initial true)
 * name no key. Guess: each key is named after its member; the types follow the readers (modes 8
 * and 10 cast to Boolean?, mode 13 emits the raw value: String is a guess). The keys ModeCollector
 * reads that the tree does show (the device mode override, the focus-border/accent colours) are
 * read from [app.core.DeviceModeUtils] directly.
 */
object PreferenceKeys {
    /** Mode 8: a setting emitted as false when absent. Guess: key name. */
    @JvmField
    val BOOLEAN_SETTING: Preferences.Key<Boolean> = booleanPreferencesKey("boolean_setting")

    /** Mode 10: a setting emitted as true when absent. Guess: key name. */
    @JvmField
    val DEFAULT_ON_SETTING: Preferences.Key<Boolean> = booleanPreferencesKey("default_on_setting")

    /** Mode 13: a stored value emitted as is (null when absent). Guess: key name and String type. */
    @JvmField
    val STORED_SETTING: Preferences.Key<String> = stringPreferencesKey("stored_setting")
}
