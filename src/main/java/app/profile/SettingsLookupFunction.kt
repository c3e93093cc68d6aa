/*
 * Pairs or resolves settings values, with the behaviour picked by the caseIndex fixed at
 * construction. Cases 0 to 2 pack their two inputs into a Pair. Case 3 reads the calendar flag for
 * the active profile from preferences. Any other index resolves the card layout from two
 * preference snapshots. Arguments are cast unchecked, so a wrong type for the case throws
 * ClassCastException.
 */
package app.profile

import androidx.datastore.preferences.core.MutablePreferences
import app.core.DeviceModeUtils
import app.playback.CardLayout
import app.playback.PlaybackKeys
import app.sync3.DefaultProfileState
import app.sync3.LaunchState
import com.zenvaria.tv.data.model.KidsRuntimePolicy
import com.zenvaria.tv.data.repository.ProfileSnapshot
import com.zenvaria.tv.data.repository.StableMarker
import kotlin.Triple

class SettingsLookupFunction(private val caseIndex: Int) : suspend (Any?, Any?) -> Any? {
    /** The form app/startup's callers build it by: the lambda's arity, the case, no continuation. */
    constructor(arity: Int, caseIndex: Int, completion: kotlin.coroutines.Continuation<*>?) : this(caseIndex)

    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> Pair(p1 as ProfileSnapshot, p2 as KidsRuntimePolicy)
        1 -> Pair(p1 as Triple<*, *, *>, p2 as List<*>)
        // The second element is true only when the launch state equals DefaultProfileState.
        2 -> Pair(p1 as StableMarker, p2 as LaunchState == DefaultProfileState)
        3 -> {
            val prefs = p1 as MutablePreferences
            // Blank or null ids read the global key only. For example, "kid1" reads kid1's key,
            // then the global key, then defaults to false.
            val active = (p2 as String?)?.takeUnless { it.isBlank() }
            if (active != null) (
                prefs.get(DeviceModeUtils.getCalendarEnabledForProfile(active))
                    ?: prefs.get(DeviceModeUtils.calendarEnabled) ?: false
                ) else prefs.get(DeviceModeUtils.calendarEnabled) ?: false
        }
        else -> {
            val asPrefs = p1 as MutablePreferences
            val asPrefs2 = p2 as MutablePreferences
            val profile = asPrefs.get(PlaybackKeys.activeProfileId)
                ?: ""
            // A missing or blank active id reads the "default" profile key. If no per-profile
            // value exists, the global cardLayout is used.
            val profileValue = asPrefs2.get(PlaybackKeys.cardLayoutFor(profile.takeUnless { it.isBlank() } ?: "default"))
            val globalValue = asPrefs2.get(PlaybackKeys.cardLayout)
            val layout = profileValue ?: globalValue
            // Only a normalized "Poster" gives POSTER, and every other result gives LANDSCAPE.
            if (PlaybackKeys.normalizeCardLayout(layout) == "Poster") CardLayout.POSTER else CardLayout.LANDSCAPE
        }
    }
}
