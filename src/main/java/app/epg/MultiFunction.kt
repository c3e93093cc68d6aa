/*
 * One Function1 whose invoke switches on kind and runs one of several unrelated bodies, each
 * reading the untyped source and target captures and the argument as the types that body expects.
 * The bodies include: ranking a guide entry against a football game's team names, decoding a
 * cached live TV snapshot from a BinaryReader, collecting capped text lines, gated top-level
 * navigation, a blocking retry wait, drawing setup, scheduler job cleanup, semantics and lazy-list
 * item registration. The kind, source, target and argument must match one branch, or its casts
 * throw ClassCastException. The instance holds no state beyond the two captures, so any shared
 * state lives in the captured objects.
 */
package app.epg

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.navigation.NavController
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.codec.readStringMap
import app.core.CalendarAvailability
import app.core.ExitHookState
import app.dns.CallTracker
import app.delegate.CaptureLambda
import app.lists.RowItemContent
import app.livetv.ExitHook
import app.livetv.ItemContentType
import app.livetv.ListItemContent
import app.navigation.NavBuilderAction
import app.navigation.TopLevelRoutes
import app.net.RetryContext
import app.playback.PlaybackScheduler
import app.settings.StateActions
import app.ui.draw.AppColors
import app.ui.draw.ProgressBackdrop
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.DrmConfig
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.ProfileCapabilities
import com.zenvaria.tv.data.repository.FootballGuideGame
import java.io.InterruptedIOException
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * source and target are fixed when the instance is built, and only the branch picked by kind gives
 * them meaning.
 */
class MultiFunction(
  @JvmField val source: Any?,
  @JvmField val kind: Int,
  @JvmField val target: Any?,
) : Function1<Any?, Any?> {

  /**
   * Blocks for delay milliseconds before a retry. With a CallTracker it waits on the tracker's
   * lock until a deadline and calls throwIfCanceled before each wait. Without one it sleeps and
   * checks the RetryContext before and after the sleep.
   */
  private fun waitBeforeRetry(delay: Any?): Any? {
    val tracker = source as CallTracker?
    val context = target as RetryContext?
    val delayMs = delay as Long
    if (tracker != null) {
      // The deadline is fixed once, so a wakeup before it waits again only for what remains; for
      // example, a 500 ms delay gives a deadline of now plus 500,000,000 ns.
      val deadline = TimeUnit.MILLISECONDS.toNanos(delayMs) + System.nanoTime()
      // Object.wait, which timedWait uses, requires holding the monitor of tracker.lock, or it
      // throws IllegalMonitorStateException.
      synchronized(tracker.lock) {
        while (true) {
          tracker.throwIfCanceled()
          val remaining = deadline - System.nanoTime()
          // The loop ends only when the deadline has passed or throwIfCanceled throws.
          if (remaining <= 0L) {
            break
          }
          try {
            TimeUnit.NANOSECONDS.timedWait(tracker.lock, remaining)
          } catch (e: InterruptedException) {
            // Restoring the interrupt flag keeps the interrupt visible to callers, and the
            // exception reports it as an IOException subtype.
            Thread.currentThread().interrupt()
            throw InterruptedIOException("Interrupted while waiting to retry")
          }
        }
      }
    } else {
      // When tracker is null, a RetryContext is required, and a null one throws here. The check
      // after the sleep catches a cancellation that happened during it, because the sleep itself
      // does not watch the context.
      context!!.ensureActive()
      try {
        Thread.sleep(delayMs)
      } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        throw InterruptedIOException("Interrupted while waiting to retry")
      }
      context.ensureActive()
    }
    // Returns Unit so the wait fits the Function1 result.
    return Unit
  }

  /**
   * The branch result is an Int for kind 0, a CacheResult for kind 1 and whatever onDrawBehind
   * returns for kind 5. All other kinds return Unit.
   */
  @Suppress("UNCHECKED_CAST")
  public override operator fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        // Negated number of teams whose name shares a token with the entry's text.
        val d = p1 as IndexedValue<*>
        // p1 wraps a Label whose target must be non-null, or the !! throws. source turns the
        // program title into text that may be null.
        val s = (source as CaptureLambda).invoke((d.value as Label).target!!.program.title) as kotlin.String?
        val sports = target as FootballGuideGame
        // Null or blank text gives no tokens, so the score stays 0.
        val matchTokens = if (s != null && !s.isBlank()) ug.a_2.d0(s) else null
        val score = if (matchTokens != null && matchTokens.isNotEmpty()) {
          val homeMatch = if (ug.a_2.d0(sports.homeTeam.name).any { it in matchTokens }) 1 else 0
          val awayMatch = if (ug.a_2.d0(sports.awayTeam.name).any { it in matchTokens }) 1 else 0
          // Each team adds at most 1, however many tokens match, so the score is 0 to 2. After
          // negation, an ascending comparison ranks both teams (-2) ahead of one team (-1) ahead
          // of none (0).
          awayMatch + homeMatch
        } else {
          0
        }
        -score
      }
      1 -> {
        // Reads a cached live TV snapshot.
        val r = p1 as BinaryReader
        // Fields are read strictly in the order they were written, so any change to the writer
        // must be mirrored here step for step. Each count is a var-long truncated to Int.
        val channels = LinkedHashMap<kotlin.String, Channel>()
        val channelCount = r.readVarLong().toInt()
        for (i in 0 until channelCount) {
          val key = r.readInternedString()
          val name = r.readString()
          val number = r.readString()
          // A flag of 0 means the stream URL equals the key and is not stored again; any other
          // value means a separate interned string follows.
          val streamUrl = if (r.readVarLong().toInt() == 0) key else r.readInternedString()
          val group = r.readString()
          val logo = r.readNullableString()
          val tvgId = r.readNullableString()
          val tvgName = r.readNullableString()
          val timeshiftRaw = r.readVarLong().toInt()
          // Optional ints are stored as value plus 1, with 0 meaning null: raw 0 gives null, raw 1
          // gives 0 hours and raw 25 gives 24.
          val timeshiftHours = if (timeshiftRaw == 0) null else timeshiftRaw - 1
          val catchupEnabled = r.readVarLong().toInt()
          val catchupType = r.readNullableString()
          val catchupSource = r.readNullableString()
          val catchupDays = r.readNullableString()
          val rawTvgId = r.readNullableString()
          val headers = LinkedHashMap<kotlin.String, kotlin.String>()
          val headerCount = r.readVarLong().toInt()
          for (h in 0 until headerCount) {
            headers.put(r.readString(), r.readString())
          }
          val referer = r.readNullableString()
          val origin = r.readNullableString()
          val userAgent = r.readNullableString()
          val streamId = r.readNullableString()
          val drm = if (r.readVarLong().toInt() == 0) {
            null
          } else {
            // A non-zero presence flag is followed by one required string and two optional
            // strings.
            DrmConfig(r.readString(), r.readNullableString(), r.readNullableString())
          }
          val mirrorRaw = r.readVarLong().toInt()
          val mirrorCount = if (mirrorRaw == 0) null else mirrorRaw - 1
          val flags = r.readVarLong().toInt()
          // A missing tvgName falls back to the channel number. Only bit 0 of flags is used, and
          // it becomes the last Channel argument.
          channels.put(
            key,
            Channel(
              name, number, streamUrl, group, logo, tvgId, tvgName ?: number, timeshiftHours,
              catchupEnabled, catchupType, catchupSource, catchupDays, rawTvgId, headers, referer, origin,
              userAgent, streamId, drm, mirrorCount, (flags and 1) != 0,
            ),
          )
        }
        // Groups carry their own LiveChannel entries and are decoded separately from the channels
        // map.
        val groupCount = r.readVarLong().toInt()
        val groups = ArrayList<LiveChannelGroup>(groupCount)
        for (g in 0 until groupCount) {
          val name = r.readString()
          val groupChannelCount = r.readVarLong().toInt()
          val groupChannels = ArrayList<LiveChannel>(groupChannelCount)
          for (c in 0 until groupChannelCount) {
            val channelName = r.readString()
            val displayNumber = r.readString()
            val streamUrl = r.readString()
            val groupNameCount = r.readVarLong().toInt()
            val groupNames = ArrayList<kotlin.String>(groupNameCount)
            for (n in 0 until groupNameCount) {
              groupNames.add(r.readString())
            }
            val aliasCount = r.readVarLong().toInt()
            val aliases = ArrayList<kotlin.String>(aliasCount)
            for (n in 0 until aliasCount) {
              aliases.add(r.readInternedString())
            }
            val logo = r.readNullableString()
            val tvgIds = LinkedHashMap<kotlin.String, kotlin.String>()
            val tvgIdCount = r.readVarLong().toInt()
            for (n in 0 until tvgIdCount) {
              tvgIds.put(r.readInternedString(), r.readString())
            }
            // favorite is a bit field: bit 0 and bit 1 become two separate booleans, so 3 sets
            // both and 2 sets only the second.
            val favorite = r.readVarLong().toInt()
            val catchup = LinkedHashMap<kotlin.String, LiveChannelCatchup>()
            val catchupCount = r.readVarLong().toInt()
            for (n in 0 until catchupCount) {
              // Each catchup entry is an interned key, followed by an int and a string.
              catchup.put(r.readInternedString(), LiveChannelCatchup(r.readVarLong().toInt(), r.readString()))
            }
            val userAgent = r.readNullableString()
            val epgChannelId = r.readNullableString()
            groupChannels.add(
              LiveChannel(
                channelName, displayNumber, streamUrl, groupNames, aliases, logo, tvgIds,
                (favorite and 1) != 0, (favorite and 2) != 0, catchup, userAgent, epgChannelId,
              ),
            )
          }
          groups.add(LiveChannelGroup(name, groupChannels))
        }
        // A false presence flag means no id entries follow, and the map is empty.
        val hasProviderIds = r.readBoolean()
        val providerIds = if (!hasProviderIds) {
          emptyMap<kotlin.String, kotlin.String>()
        } else {
          val ids = HashMap<kotlin.String, kotlin.String>()
          val idCount = r.readVarLong().toInt()
          for (n in 0 until idCount) {
            ids.put(r.readString(), r.readString())
          }
          ids
        }
        // The first list is kept only as a set, so duplicate entries collapse. The two lists after
        // it keep their order and duplicates.
        var appProfileId: CollectionItem? = if (!r.readBoolean()) {
          null
        } else {
          val memberCount = r.readVarLong().toInt()
          val members = ArrayList<kotlin.String>(memberCount)
          for (n in 0 until memberCount) {
            members.add(r.readString())
          }
          val memberSet = members.toHashSet()
          val members3Count = r.readVarLong().toInt()
          val members3 = ArrayList<kotlin.String>(members3Count)
          for (n in 0 until members3Count) {
            members3.add(r.readString())
          }
          val displayOrderCount = r.readVarLong().toInt()
          val displayOrder = ArrayList<kotlin.String>(displayOrderCount)
          for (n in 0 until displayOrderCount) {
            displayOrder.add(r.readString())
          }
          CollectionItem(members3, displayOrder, memberSet)
        }
        var marks = ChannelMarks.EMPTY
        // The && short-circuits, so the version varint is read only when the presence flag is
        // true. If the varint is anything but 1, nothing more of this section is read and marks
        // stays EMPTY.
        if (r.readBoolean() && r.readVarLong().toInt() == 1) {
          // Bit 0 of this flags varint discards the collection item decoded earlier.
          appProfileId = if ((r.readVarLong().toInt() and 1) != 0) null else appProfileId
          val name = r.readString()
          val providerOrder = HashMap<kotlin.String, kotlin.String>()
          val providerCount = r.readVarLong().toInt()
          for (n in 0 until providerCount) {
            providerOrder.put(r.readString(), r.readString())
          }
          val memberCount = r.readVarLong().toInt()
          val members = ArrayList<kotlin.String>(memberCount)
          for (n in 0 until memberCount) {
            members.add(r.readString())
          }
          val membershipRevision = members.toHashSet()
          val primaryAppProfileId = HashMap<kotlin.String, HashSet<kotlin.String>>()
          val groupCount2 = r.readVarLong().toInt()
          for (n in 0 until groupCount2) {
            val groupKey = r.readString()
            val keyCount = r.readVarLong().toInt()
            val keys = ArrayList<kotlin.String>(keyCount)
            for (k in 0 until keyCount) {
              keys.add(r.readString())
            }
            primaryAppProfileId.put(groupKey, keys.toHashSet())
          }
          // Both maps sit behind a presence flag, and true means present in both cases, despite
          // the different if forms.
          val ingestedAt = if (!r.readBoolean()) emptyMap() else readStringMap(r)
          val variantWatermark = if (r.readBoolean()) readStringMap(r) else emptyMap()
          val groupChanges = if (!r.readBoolean()) {
            emptyList<ChannelMarks2>()
          } else {
            val changeCount = r.readVarLong().toInt()
            val changes = ArrayList<ChannelMarks2>(changeCount)
            for (n in 0 until changeCount) {
              val groupKey = r.readString()
              val labelKey = r.readString()
              val memberKeyCount = r.readVarLong().toInt()
              val memberKeys = ArrayList<kotlin.String>(memberKeyCount)
              for (k in 0 until memberKeyCount) {
                memberKeys.add(r.readString())
              }
              changes.add(ChannelMarks2(groupKey, labelKey, memberKeys))
            }
            changes
          }
          marks = ChannelMarks(
            name, providerOrder, membershipRevision, primaryAppProfileId, ingestedAt, variantWatermark, groupChanges,
          )
        }
        // The two Ref.ObjectRef captures supply their current elements at the moment decoding
        // finishes.
        CacheResult(
          groups, channels, (source as Ref.ObjectRef<*>).element, (target as Ref.ObjectRef<*>).element,
          providerIds, appProfileId, marks,
        )
      }
      // Appends p1 only while fewer than 40 lines are held and fewer than 4,000 characters are
      // counted, with 1 added per line for a separator. The check runs before adding, so the last
      // accepted line can overshoot: at 3,990, a 100-character line brings the total to 4,091, and
      // every later line is dropped silently.
      2 -> {
        val s = p1 as kotlin.String
        val lines = source as ArrayList<kotlin.String>
        if (lines.size < 40) {
          val used = target as Ref.IntRef
          if (used.element < 4_000) {
            lines.add(s)
            used.element += s.length + 1
          }
        }
        Unit
      }
      3 -> {
        // Top-level navigation; routes the profile may not open fall back to home.
        val capabilities = source as ProfileCapabilities
        val navController = target as NavController
        var route = p1 as kotlin.String
        // && binds tighter than ||, so each route test is paired only with its own permission
        // check.
        if (route.startsWith("tv") && !capabilities.liveTvAllowed ||
          route.startsWith("settings") && !capabilities.settingsAllowed ||
          route == "calendar" && !CalendarAvailability.isAvailable()
        ) {
          route = "home"
        }
        // For any non-tv route, the exit hook is taken and cleared under its lock. The callback
        // then runs after the lock is released.
        if (!route.startsWith("tv")) {
          val callback = synchronized(ExitHook.lock) {
            val pendingCallback = ExitHook.callback
            ExitHook.pending = null
            ExitHook.callback = null
            ExitHookState.setActive(false)
            pendingCallback
          }
          callback?.invoke("navigate_top_level")
        }
        // Pops back to the most recent home or top-level entry and keeps that entry, so repeated
        // top-level switches do not pile up on the back stack.
        val topLevelEntry = navController.currentBackStack.value.lastOrNull { entry ->
          val baseRoute = entry.destination.route?.substringBefore('?')
          baseRoute == "home" || baseRoute in TopLevelRoutes.routes
        }
        if (topLevelEntry != null) {
          navController.popBackStack(topLevelEntry.destination.id, false)
        }
        // This discards any saved back stack for the settings route pattern, so settings opens
        // with the new arguments.
        if (route.startsWith("settings?")) {
          navController.clearBackStack("settings?autoCloudAuth={autoCloudAuth}&initialSection={initialSection}")
        }
        navController.navigate(route, NavBuilderAction(25))
        val baseRoute = route.substringBefore('?')
        val currentRoute = navController.currentDestination?.route?.substringBefore('?')
        // If navigating with the query string did not land on the matching base route, the bare
        // route is tried. For example, "settings?initialSection=x" falls back to "settings".
        if (currentRoute != baseRoute) {
          navController.navigate(baseRoute)
        }
        Unit
      }
      // p1 is the retry delay in milliseconds as a Long.
      4 -> waitBeforeRetry(p1)
      5 -> {
        val scope = p1 as CacheDrawScope
        // The center is at the middle of the canvas, and the radius is 38% of the smaller side: a
        // 200 by 100 canvas gives center (100, 50) and radius 38.
        val half = scope.size.width / 2
        val center = Offset(half, scope.size.height / 2)
        val radius = scope.size.minDimension * 0.38f
        // A null list or one with fewer than two colors is replaced by the first three accent
        // gradient colors.
        val colors = source as List<Color>?
        val list = if (colors != null && colors.size >= 2) {
          colors
        } else {
          val defaults = AppColors.accentGradient
          listOf(defaults[0], defaults[1], defaults[2])
        }
        val backdrop = io.sentry.hints.j.M(list, 0.0f, 0.0f, 14)
        // The branch result is the value onDrawBehind returns.
        scope.onDrawBehind(ProgressBackdrop(center, target as State<*>, backdrop, radius, list))
      }
      6 -> {
        // The cause is ignored, so cancellation, failure and normal completion are treated alike.
        p1 as Throwable?
        val sched = source as PlaybackScheduler
        // The identity check means a late completion from an earlier job cannot clear a newer job
        // or its pending request.
        if (sched.job === target as Job?) {
          sched.job = null
          sched.pendingRequest = null
        }
        Unit
      }
      7 -> {
        val configuration = p1 as SemanticsConfiguration
        d2.q_2.g(configuration, 0)
        // The StateActions wraps target, and source is the string passed with it to the
        // configuration.
        val action = StateActions(18, target as q0.u0_2)
        d2.q_2.d(configuration, source as kotlin.String, action)
        Unit
      }
      8 -> {
        with(p1 as LazyListScope) {
          // One lazy item is registered per profile item, with null keys, so items are identified
          // by position. The content type wraps the same list.
          val rowItems = (source as Profile).items
          val size = rowItems.size
          val contentType = ItemContentType(12, rowItems)
          val itemContent = RowItemContent(rowItems, 1, target as lg.f_2)
          items(size, null, contentType, y0.d_2(itemContent, true, -1_091_073_711))
        }
        Unit
      }
      9 -> {
        with(p1 as TvLazyListScope) {
          // This is the same registration for a TV lazy list, and the item content also receives
          // the profile itself.
          val profile = source as Profile
          val rowItems = profile.items
          val size = rowItems.size
          val contentType = ItemContentType(13, rowItems)
          val itemContent = ListItemContent(rowItems, profile, target as q0.y0_2, 1)
          items(size, null, contentType, y0.d_2(itemContent, true, -906_771_355))
        }
        Unit
      }
      else -> {
        val d = p1 as DrawScope
        // The state's number is read as the horizontal shift for this frame.
        val value = ((source as State<*>).value as kotlin.Number).toFloat()
        // Translating by value and then drawing at -value keeps the rectangle exactly over the
        // canvas, while a gradient brush's coordinates move with the translation. For example, a
        // value of 120 shifts the gradient 120 pixels right, and the fill still spans 0 to the
        // width.
        d.drawContext.transform.translate(value, 0.0f)
        val shifted = -value
        val position = Offset(shifted, 0.0f)
        val size = d.size
        d.drawRect(target as Brush, position, size)
        // Undoing the translation keeps later drawing in the same scope unshifted.
        d.drawContext.transform.translate(shifted, -0.0f)
        Unit
      }
    }
  }
}
