/*
 * Runs one of many deferred actions chosen by the selector p, casting the receiver q and argument
 * r to whatever types that branch expects. The actions include writing scope data to JSON files,
 * forwarding tags and trace ids to the native scope, completing futures, and updating playlist and
 * track maps. The object holds no state beyond its three fields. p must agree with the kinds of q
 * and r, because every branch casts without checking and a mismatch throws ClassCastException.
 */
package io.sentry.android.ndk

import ad.h0_2
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.StrictMode
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.i0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import async.AccountStatus
import app.bridge.Delegate
import app.callbacks.MultiModeCallback
import app.callbacks.TrackKey
import checks.ListGuard
import clock.Action
import clock.Sleeper
import common.FileOps
import common.RetryResult
import concurrent.CancellationMarker
import concurrent.ExchangeKey
import details.audioManager
import devices.DlnaDeviceCollector
import events.CategoryType
import util.concurrent.FutureBase
import app.holder.MultiTypeHolder
import app.holder.TaggedHolder
import app.util3.k_2
import io.sentry.Breadcrumb
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.replay.capture.h
import io.sentry.android.replay.util.d_2
import io.sentry.android.replay.util.e_2
import io.sentry.cache.PersistingScopeObserver
import io.sentry.ndk.NativeScope
import io.sentry.protocol.Contexts
import io.sentry.protocol.SentryId
import io.sentry.u6
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import launch.ChannelCatalog
import playback.ContentTypes
import playback.ExchangeException
import playback.PlaybackCoordinator
import playback.PlaybackEngine
import playlists.PlaylistEntry
import playlists.PlaylistGroup
import playlists.PlaylistRegistry
import playlists.SourceEntry
import providers.PrimeHubSettings
import providers.ProvisionSlot
import work.p_2
import replay.ReplayConsumer
import replay.ReplaySession
import streams.ByteLimitedStream
import tasks.BinaryReader
import tasks.Confidence
import tasks.GridRow
import tasks.PlaybackTask
import threads.AccountDataSnapshot
import threads.ThreadConfig
import timing.DelayedRelease
import versions.Version

/** Runs one of several deferred tasks, selected by [p], on the receiver [q] with the argument [r]. */
class b_2(@JvmField val q: Any?, @JvmField val p: Int, @JvmField val r: Any?) : Runnable {
    /**
     * Exactly one branch runs per call; any selector not listed falls to the else branch, which
     * treats q as a ConstraintTrackingWorker.
     */
    override fun run() {
        when (p) {
            26 -> {
                val release = q as DelayedRelease
                val sleeper = r as Sleeper
                try {
                    // Time left is the deadline minus the clock's current value: a deadline of
                    // 1500 with the clock at 1200 sleeps 300, while a clock at 1600 gives -100 and
                    // skips the sleep.
                    val remaining = release.deadline - ((release.clock as Action).call() as Number).toLong()
                    // A set cancellation flag skips the wait, so finish() runs straight away.
                    if (remaining > 0L && !(release.cancelled as AtomicBoolean).get()) {
                        sleeper.sleep(remaining)
                    }
                } catch (e: InterruptedException) {
                    // Interrupted while waiting; finish below.
                } finally {
                    // Placed in finally so finish() runs whether the wait completed, was
                    // interrupted or was skipped.
                    release.finish()
                }
            }
            8 -> { val observer = q as PersistingScopeObserver; val m = r as ConcurrentHashMap<*, *>; observer.e("tags.json", m) }
            1 -> NativeScope.nativeRemoveTag(r as String)
            // Only one provide is allowed: any current value other than the EMPTY sentinel makes
            // this throw before anything changes.
            15 -> { val slot = q as ProvisionSlot; val provider = r as CategoryType; if (slot.current !== ProvisionSlot.EMPTY) throw IllegalStateException("provide() can be called only once.")
                // The pending listener is swapped out and the provider stored under the slot's
                // lock, but the listener is notified after the lock is released.
                val l = synchronized(slot) { val old = slot.pending; slot.pending = null; slot.current = provider; old }; l.onEvent(provider) }
            16 -> { val lazySet = q as PrimeHubSettings; val provider = r as CategoryType
                // Until values exists, providers are queued in pendingProviders; after that, each
                // provider is resolved at once with get() and its value added.
                synchronized(lazySet) { if (lazySet.values == null) lazySet.pendingProviders.add(provider) else lazySet.values!!.add(provider.get()) } }
            // The computed result, with a start argument of 0, replaces the counter's value.
            20 -> { val row = q as GridRow; val c = row.counter; val l = row.options; c.set(row.compute(r as MultiTypeHolder, l, 0)) }
            // Any Throwable from the task is logged at ERROR and not rethrown, so it never escapes
            // run().
            7 -> { val task = r as Runnable; val observer = q as PersistingScopeObserver; try { task.run() } catch (e: Throwable) { observer.a.logger.log(SentryLevel.ERROR, "Serialization task failed", e) } }
            10 -> (q as PersistingScopeObserver).e("contexts.json", r as Contexts)
            // After the read, the confidence is reset and the chained b_2 runs, both while m.lock
            // is held.
            19 -> { val task = q as PlaybackTask; (task.reader as BinaryReader).read(); val m = task.confidence as Confidence; val next = r as b_2
                synchronized(m.lock) { m.reset(); next.run() } }
            // The log message gets the task's p appended only when the task is an e_2; otherwise
            // the suffix is empty.
            4 -> { val task = q as Runnable; val m = r as d_2; try { task.run() } catch (e: Throwable) { m.q.logger.log(SentryLevel.ERROR, "Failed to execute task " + (if (task is e_2) task.p else ""), e) } }
            13 -> { val catalog = q as ChannelCatalog; val m = r as k_2; (catalog.scheduler as TaggedHolder).scheduleWorkSpec(m, 3) }
            2 -> { val x = q as File; FileOps.deleteRecursively(x); (r as h).l(-1) }
            25 -> { val runnable = q as p_2; val future = r as ExchangeKey
                // A live value completes the future from fetch(); a CancellationMarker cancels it
                // with interruption allowed.
                if (runnable.p.value !is CancellationMarker) future.setFuture(runnable.s.fetch()) else future.cancel(true) }
            9 -> (q as PersistingScopeObserver).e("replay.json", r as SentryId)
            // The audio service is stored in audioManager before start() is called on the session.
            27 -> { audioManager = (q as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager; val m = r as ReplaySession; m.start() }
            0 -> { val m = r as u6; val traceId = m.p.toString(); val spanId = m.q.toString(); NativeScope.nativeSetTrace(traceId, spanId) }
            // A null transaction removes transaction.json through a(), and a non-null one rewrites
            // it.
            6 -> { val observer = q as PersistingScopeObserver; val s = r as String?; if (s == null) observer.a("transaction.json") else observer.e("transaction.json", s) }
            3 -> { val task = q as i0_2; try { task.run() } catch (e: Throwable) { (r as SentryOptions).logger.log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", e) } }
            12 -> { val a = r as PlaybackCoordinator
                val b = q as ContentTypes; val registry = b.registry; val cs = (registry.engine as PlaybackEngine).playlists.entriesByUri
                // Only a URI already present in entriesByUri is reloaded, with the flag true; an
                // unknown URI does nothing.
                val uri = a.uri; val e = cs.get(uri) as PlaylistGroup?; if (e != null) PlaylistGroup.reload(e, uri, true) }
            23 -> (q as ReplayConsumer).accept(r)
            // Focus is requested first, then SHOW_IMPLICIT is tried; a false result leads to a
            // retry with SHOW_FORCED, and a null manager leaves only the focus change.
            21 -> { val view: View = q as EditText; view.requestFocus(); val m = r as InputMethodManager?; if ((m == null || !m.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) && m != null) m.showSoftInput(view, InputMethodManager.SHOW_FORCED) }
            // The key is removed from pendingLoads, and rescheduling happens only when an
            // activeKey is set.
            11 -> { val exchange = q as ExchangeException; val a = r as String; ListGuard.checkState(exchange.ready); exchange.pendingLoads.remove(a); if (exchange.activeKey != null) exchange.schedule(-9223372036854775807L) }
            24 -> (q as DlnaDeviceCollector).collect(r as ByteLimitedStream)
            // The priority and any thread policy are applied to the current thread before r runs,
            // so the task runs under them.
            17 -> { val config = q as ThreadConfig; android.os.Process.setThreadPriority(config.priority); val s = config.threadPolicy; s?.let { StrictMode.setThreadPolicy(it) }; (r as Runnable).run() }
            // Every listener, in list order, receives the same listenerState.
            22 -> { val listeners = q as List<*>; val m = r as o8.f_2; (listeners as List<n8.b_2>).forEach { it.onChanged(m.listenerState) } }
            // loadPending is cleared first; the load runs only when the entry's URI equals the
            // tracker's primary URI or the entry is forced.
            14 -> { val entry = q as PlaylistEntry; entry.loadPending = false; entry.tracker.primaryUri.let { if (entry.uri.equals(it) || entry.forced) entry.load(r as Uri) } }
            // Only IOException is caught and logged; any other exception propagates out of run().
            5 -> { val x = r as Breadcrumb; val observer = q as PersistingScopeObserver; try { (observer.b.a() as io.sentry.cache.tape.f_2<Breadcrumb>).g(x) } catch (e: IOException) { observer.a.logger.log(SentryLevel.ERROR, "Failed to add breadcrumb to file queue", e) } }
            18 -> { val task = q as Callable<*>; val s = r as Delegate
                // A null result is replaced by AccountStatus.nullValue so a compare-and-set from
                // null can still succeed; completion runs only for the winning set, and any
                // exception goes to fail().
                try { val result = task.call(); val st = s.target as AccountDataSnapshot; val v = result ?: AccountStatus.nullValue; if (AccountStatus.helper.compareAndSetValue(st, null, v)) AccountStatus.complete(st) } catch (e: Exception) { s.fail(e) } }
            28 -> { val dl = (q as MultiModeCallback).owner as u5.f_2; val dw = dl.playlistRef
                val et = dw.target as ExchangeException; ListGuard.checkState(et.ready)
                val a = r as u5.c_2
                // Walks endKey from index 0; a pair is handled only when its group is already
                // processed and its track is not.
                val keys = a.endKey.listIterator(0); while (keys.hasNext()) { val pair = keys.next() as TrackKey
                    if (!et.processedIds.contains(pair.groupId)) continue
                    val trackId = pair.trackId
                    if (et.processedIds.contains(trackId)) continue
                    val groupUris = h0_2<Uri>(4); val srcUris = h0_2<Uri>(4); val info = pair.info
                    val sources = et.sources.iterator(); while (sources.hasNext()) { val e = sources.next() as SourceEntry; val initial = e.uris.get(pair.groupId) as Uri; val key = e.variant.id
                        val overrides = info.overrides
                        // An override keyed by the variant id wins; otherwise a URI is built from
                        // the source's URI for the group plus the pair's info.
                        val u: Uri? = if (overrides.containsKey(key)) overrides.get(key) as Uri else ExchangeException.buildUri(initial, info).build()
                        // Both lists grow together, so index t in groupUris pairs with the source
                        // URI at t in srcUris.
                        if (u != null) { groupUris.c(u); srcUris.c(initial) } }
                    // The same two URI lists are merged into the primary, secondary and tertiary
                    // targets, in that order.
                    ExchangeException.mergeInto(pair, et.primaryTargets, groupUris, srcUris); ExchangeException.mergeInto(pair, et.secondaryTargets, groupUris, srcUris); ExchangeException.mergeInto(pair, et.tertiaryTargets, groupUris, srcUris)
                    // Marking the track processed here means a repeat of the same trackId later in
                    // endKey is skipped.
                    et.processedIds.add(trackId)
                    val dc = et.delegate
                    // Checks that the two parallel lists still match in size before they are
                    // walked by index.
                    if (dc != null) { val s = groupUris.f(); val o = srcUris.f(); ListGuard.checkState(s.s == o.s)
                        var t = 0; while (t < s.s) { val registry = dc.target as PlaylistRegistry; val ce = registry.entriesByUri.get(o.get(t)) as PlaylistGroup; val m = s.get(t) as Uri
                            // The derived URI gets the new track in its source map; an unseen URI
                            // gets a new PlaylistEntry, and a known one adds trackId to its
                            // groupIds.
                            ce.source.uris.put(trackId, m); val bundles = ce.bundlesByUri; val old = bundles.get(m) as PlaylistEntry?
                            if (old == null) bundles.put(m, PlaylistEntry(ce.context, m, trackId)) else old.groupIds.add(trackId)
                            // The derived URI is registered to the same group as its source URI.
                            registry.entriesByUri.put(m, ce); t++ } } }
                // Once all pairs are handled, activeKey moves to startKey and the exchange is
                // rescheduled.
                et.activeKey = a.startKey; et.schedule(-9223372036854775807L) }
            else -> { val worker = q as ConstraintTrackingWorker; val result = r as FutureBase
                // Under the worker's lock, a set v completes w with a RetryResult; otherwise w
                // follows the result future.
                synchronized(worker.u) { if (worker.v) { val future = worker.w; Version.code; future.set(RetryResult()) } else worker.w.setFuture(result) } }
        }
    }
}
