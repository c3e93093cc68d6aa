/*
 * Packs many small, unrelated callbacks into one Function1 whose behaviour is fixed by the kind
 * given at construction. The callbacks cover channel and playlist keys, error-cause unwrapping,
 * keystore alias removal, a notification-permission request, navigation options, category cache
 * ids, focus blocking, guide item mapping and channel filters. Each call casts its argument to the
 * type its kind expects, so passing the wrong type throws ClassCastException. Kinds are not
 * range-checked: any unmatched value, including a negative one, takes the last branch, which is
 * the movies filter.
 */
package app.sync

import android.os.Build
import androidx.compose.ui.focus.FocusProperties
import androidx.leanback.transition.c_2
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.envelope.DeviceSnapshot
import app.livetv.CacheKeyFactory
import app.livetv.ContentKind
import app.livetv.FullscreenGuideItem
import app.livetv.Genre
import app.livetv.KeywordSets
import app.livetv.LiveCategory
import app.livetv.PlayerRunner
import app.livetv.SessionTokenTimeoutContinuation
import app.ui.details.IntrinsicHelpers
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.MainActivity
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.EpgProgram
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import java.security.KeyStore

/**
 * kind is read on every invoke, so one instance always runs the same branch.
 */
class ChannelPredicates(private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> {
                val channel = value as Channel
                return channel.id
            }
            1 -> {
                val err = value as Throwable
                // Returns the cause unless the throwable lists itself as its own cause; with no
                // cause the result is also null, so a caller walking a cause chain stops in either
                // case. Kinds 1 and 2 are identical.
                return err.cause.takeIf { it !== err }
            }
            2 -> {
                val err = value as Throwable
                return err.cause.takeIf { it !== err }
            }
            3 -> {
                val channel = value as Channel
                return channel.id
            }
            4 -> {
                val playlist = value as IptvPlaylistEntry
                // Joins the entry's fields with '~', and joins the EPG URL list with ',' inside
                // its own segment; for example, epgUrls [a, b] followed by isEnabled true gives
                // '...~a,b~true~...'. A change in any listed field changes the string, provided no
                // field text contains '~'.
                return listOf(
                    playlist.id,
                    playlist.name,
                    playlist.m3uUrl,
                    playlist.getEpgUrl(),
                    playlist.epgUrls.joinToString(separator = ","),
                    playlist.isEnabled.toString(),
                    playlist.isShowInLiveTv.toString(),
                    playlist.isShowInOnDemand.toString()
                ).joinToString("~")
            }
            5 -> {
                val name = value as String
                return name.isNotBlank()
            }
            6 -> {
                val playlist = value as IptvPlaylistEntry
                return IntrinsicHelpers.concatThreeStrings(playlist.id, "=", playlist.liveHiddenResolutions)
            }
            7 -> {
                val snapshot = value as DeviceSnapshot
                val ctx = ZenvariaApplication.instance
                // Values are only evaluated; the results are discarded.
                val base = snapshot.userId ?: "x"
                DeviceSnapshot.toFlagCodeAlt(snapshot.virtualFlag)
                DeviceSnapshot.toFlagCodeAlt(snapshot.emulatorFlag)
                base.toString()
                return Unit
            }
            8 -> {
                val serverId = value as String
                val ctx = ZenvariaApplication.instance
                return Unit
            }
            9 -> {
                val alias = value as String
                if (alias.isNotBlank()) {
                    try {
                        // A blank alias skips the keystore entirely. load(null) must run before
                        // the AndroidKeyStore can be queried. The entry is deleted only if it
                        // exists, and any failure is caught, so this branch always returns Unit.
                        KeyStore.getInstance("AndroidKeyStore")
                            .apply { load(null) }
                            .let { if (it.containsAlias(alias)) it.deleteEntry(alias) }
                    } catch (tr: Throwable) {
                        c_2.l(tr)
                    }
                }
                return Unit
            }
            10 -> {
                val activity = value as MainActivity
                // Notification permission is only requested on Android 13+ while the activity is resumed.
                if (Build.VERSION.SDK_INT >= 33 &&
                    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                ) {
                    activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    // true tells the caller that a request was launched; below API 33, or when the
                    // activity is not resumed, nothing is launched and false is returned.
                    return true
                }
                return false
            }
            11 -> {
                val builder = value as NavOptionsBuilder
                // Clears the back stack up to and including profile_selection, and launchSingleTop
                // stops a second copy of the target from being placed on top of the stack.
                builder.popUpTo("profile_selection") { inclusive = true }
                builder.launchSingleTop = true
                return Unit
            }
            12 -> {
                // The assignment inside let makes the result Unit. Kinds 12 and 14 both leave
                // popUpTo exclusive, keeping the target destination, while kind 13 removes it.
                return (value as PopUpToBuilder).let { builder -> builder.inclusive = false }
            }
            13 -> {
                return (value as PopUpToBuilder).let { builder -> builder.inclusive = true }
            }
            14 -> {
                return (value as PopUpToBuilder).let { builder -> builder.inclusive = false }
            }
            15 -> {
                val category = value as LiveCategory
                val base = category.id
                // Known ids map to a prefix of the same name, except fav, which becomes favorites;
                // every other id gets top. For example, id news gives prefix top, and news is
                // still passed as the base.
                val prefix = when (base) {
                    "all" -> "all"
                    "fav" -> "favorites"
                    "recent" -> "recent"
                    "playback" -> "playback"
                    else -> "top"
                }
                return CacheKeyFactory.buildCategoryId(prefix, base, category.playlistId, category.playlistGroupName)
            }
            16 -> {
                val category = value as LiveCategory
                // The group name takes priority; folderName is used only when the group name is
                // null. Kinds 16 and 17 differ only in their global or hidden prefix, while kinds
                // 18 and 19 pass the group name with no folder fallback.
                val folder = category.playlistGroupName ?: category.folderName
                return CacheKeyFactory.buildCategoryId("global", category.id, category.playlistId, folder)
            }
            17 -> {
                val category = value as LiveCategory
                val folder = category.playlistGroupName ?: category.folderName
                return CacheKeyFactory.buildCategoryId("hidden", category.id, category.playlistId, folder)
            }
            18 -> {
                val category = value as LiveCategory
                return CacheKeyFactory.buildCategoryId("country", category.id, category.playlistId, category.playlistGroupName)
            }
            19 -> {
                val category = value as LiveCategory
                return CacheKeyFactory.buildCategoryId("adult", category.id, category.playlistId, category.playlistGroupName)
            }
            20 -> {
                (value as FocusProperties).canFocus = false
                return Unit
            }
            21 -> {
                val program = value as EpgProgram
                // Kinds 21 and 22 give the same result.
                return PlayerRunner.nowPlaying(program)
            }
            22 -> {
                val program = value as EpgProgram
                return PlayerRunner.nowPlaying(program)
            }
            23 -> {
                val program = value as EpgProgram
                return FullscreenGuideItem(program, SessionTokenTimeoutContinuation.Future)
            }
            24 -> {
                val channel = value as Channel
                // Kind 24 keeps non-adult channels, kind 25 keeps only adult ones, and kind 26
                // rejects every channel. Traits are recomputed from the channel on each call.
                return !KeywordSets.traitsOf(channel).isAdult
            }
            25 -> {
                val channel = value as Channel
                return KeywordSets.traitsOf(channel).isAdult
            }
            26 -> {
                value as Channel
                return false
            }
            27 -> {
                val channel = value as Channel
                val traits = KeywordSets.traitsOf(channel)
                // Adult channels are always excluded, even when they match. Kind 27 requires 4K
                // quality, kind 28 sports, and the fallback branch movies.
                return !traits.isAdult && traits.quality == ContentKind.K4
            }
            28 -> {
                val channel = value as Channel
                val traits = KeywordSets.traitsOf(channel)
                return !traits.isAdult && traits.genre == Genre.Sports
            }
            else -> {
                val channel = value as Channel
                val traits = KeywordSets.traitsOf(channel)
                return !traits.isAdult && traits.genre == Genre.Movies
            }
        }
    }
}
