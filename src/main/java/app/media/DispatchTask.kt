/*
 * Runs one of several unrelated jobs, chosen by taskId, and reads each job's inputs from the three
 * untyped slots dispatcher, future and listener. Each branch casts those slots to the types it
 * expects, so a caller must pair each taskId with matching arguments, or the cast throws
 * ClassCastException inside run. Values 0 to 18 each select a branch, and any other value falls to
 * the emoji font load at the end. Branches 4 and 8 call private helpers, and the rest do their
 * work inline.
 */
package app.media

import analytics.AudioFormatEvent
import analytics.VideoFormatEvent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.AudioTrack
import android.os.Handler
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import async.PendingTask
import async.TaskSource
import audio.PlatformCalls
import audio.TrackRelease
import callbacks.NoOpRunnable
import captions.CaptionForwarder
import checks.Checks
import collect.FrozenList
import collect.FrozenListBuilder
import common.TimelinePeriod
import common.TrackFormat
import compat.TransactionCompat
import concurrent.SettableResult
import drm.EventRoute
import drm.SessionListener
import emoji.DefaultConfigs
import emoji.ExecutorCallback
import emoji.FontMetadataLoader
import emoji.LoadCallback
import emoji.MetadataLoader
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.replay.ReplayIntegration
import io.sentry.ndk.NativeScope
import io.sentry.protocol.v_2
import io.sentry.u6
import io.sentry.w3_2
import io.sentry.x6_2
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import jobs.ForwardingListener
import jobs.TaskFactory
import loading.LoadData
import playback.ReleaseCallback
import shared.EventHolder
import shared.ListenerHolder
import source.MediaPeriodKey
import startup.DefaultLoaderTask
import surface.SurfaceSyncHelper
import text.CueBatch
import tracking.PeriodQueueTracker
import updates.Payload
import updates.RequestProcessor
import updates.StableHandler
import updates.UpdateRequest
import util.Platform
import app.util3.ExecutionListener
import app.util3.WorkProcessor
import work.WorkerRun
import workspec.SpecIds
import worklog.WorkLogger

/**
 * Runnable, выполняющий одно из действий, выбранное по [taskId].
 */
class DispatchTask(
    val dispatcher: Any?,
    val future: Any?,
    val listener: Any?,
    val taskId: Int,
) :
    Runnable {

    /**
     * Expects dispatcher to be the AudioTrack, future the Handler and listener the
     * ReleaseCallback; flush and release run first, and the finally block still posts the callback
     * and updates the shared counter if either throws.
     */
    private fun releaseAudioTrack() {
        val audioTrack = dispatcher as AudioTrack
        val handler = future as Handler
        val callback = listener as ReleaseCallback
        try {
            audioTrack.flush()
            audioTrack.release()
        } finally {
            // Posts only while the handler's looper thread is alive, so a dead thread never
            // receives the callback.
            if (handler.looper.thread.isAlive) {
                handler.post(androidx.lifecycle.i0_2(8, callback))
            }
            // The counter and executor live in TrackRelease and are shared across releases, so
            // they change only under releaseLock. For example, with two releases pending, the
            // first brings the count to 1 and leaves the executor running; the second brings it to
            // 0, shuts the executor down and clears the field.
            synchronized(TrackRelease.releaseLock) {
                if (--TrackRelease.pendingReleaseCount == 0) {
                    val executor: ExecutorService = TrackRelease.releaseExecutor
                    executor.shutdown()
                    TrackRelease.releaseExecutor = null
                }
            }
        }
    }

    /**
     * Waits for the worker's result, unregisters that worker and tells every execution listener
     * whether it needs rescheduling.
     */
    private fun completeRequest() {
        val processor = dispatcher as WorkProcessor
        val result = future as SettableResult
        val worker = listener as WorkerRun
        // Stays true when get throws InterruptedException or ExecutionException, so a failed or
        // interrupted result is reported as needing a reschedule.
        var needsReschedule = true
        try {
            needsReschedule = result.get() as Boolean
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
        synchronized(processor.lock) {
            val generationalId = SpecIds.generationalId(worker.spec)
            val workSpecId = generationalId.workSpecId
            // The identity check removes the entry only if it still maps to this exact worker, so
            // a different worker stored under the same id stays registered.
            if (processor.findWorker(workSpecId) === worker) {
                processor.removeWorker(workSpecId)
            }
            WorkLogger.get()
            @Suppress("UNCHECKED_CAST")
            for (executionListener in processor.listeners as ArrayList<ExecutionListener>) {
                executionListener.onExecuted(generationalId, needsReschedule)
            }
        }
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val invoker = dispatcher as PeriodQueue
                val periods = (future as FrozenListBuilder).build()
                val analytics = invoker.analytics
                val player = analytics.player!!
                val tracker = analytics.queueTracker
                tracker.queue = FrozenList.copyOf(periods)
                // With periods [A, B] and listener C, the playing period becomes A and the reading
                // period C. An empty list replaces the queue but leaves both periods unchanged.
                if (!periods.isEmpty()) {
                    tracker.playingPeriod = periods.get(0) as MediaPeriodKey
                    val adsPrimary = listener as MediaPeriodKey
                    tracker.readingPeriod = adsPrimary
                }
                // The current period is computed only when none is set yet, from the player, the
                // new queue, the playing period and the tracker's period.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(
                        player,
                        tracker.queue as FrozenList,
                        tracker.playingPeriod as MediaPeriodKey?,
                        tracker.period as TimelinePeriod
                    )
                }
                tracker.updateTimelines(player.currentTimeline)
            }

            1 -> {
                // Cases 1 and 2 take the window index from pair.first and the period key from
                // pair.second, then forward the load data or the exception to analytics.
                val analytics = (dispatcher as SourceEventForwarder).owner.analytics
                val pair = future as Pair<*, *>
                analytics.onLoadData(pair.first as Int, pair.second as MediaPeriodKey, listener as LoadData)
            }

            2 -> {
                val analytics = (dispatcher as SourceEventForwarder).owner.analytics
                val pair = future as Pair<*, *>
                analytics.onSessionError(pair.first as Int, pair.second as MediaPeriodKey, listener as Exception)
            }

            3 -> {
                val invoker = dispatcher as ListenerHolder
                val deviceInfo = Platform.DEVICE_INFO
                val player = (invoker.target as PlayerEventRelay).player
                val format = future as TrackFormat
                // The format is stored on the player first, then sent with the reading event time
                // and the evaluation from listener; case 18 does the same for video.
                player.audioFormat = format
                val analytics = player.analyticsCollector
                val eventTime = analytics.readingEventTime()
                val decoderExceptionEvent = listener as ReuseEvaluation
                analytics.sendEvent(eventTime, 1009, AudioFormatEvent(eventTime, format, decoderExceptionEvent))
            }

            4 -> releaseAudioTrack()

            5 -> {
                // Cases 5 and 6 take the window index and period key from the route and deliver
                // the error or load data to the SessionListener passed as future.
                val route = dispatcher as EventRoute
                val windowIndex = route.windowIndex
                val error = listener as Exception
                (future as SessionListener).onSessionError(windowIndex, route.periodKey, error)
            }

            6 -> {
                val route = dispatcher as EventRoute
                val windowIndex = route.windowIndex
                val loadData = listener as LoadData
                (future as SessionListener).onLoadData(windowIndex, route.periodKey, loadData)
            }

            7 -> {
                val task = dispatcher as SurfaceSyncHelper
                val rootSurfaceControl: AttachedSurfaceControl? = (future as SurfaceView).rootSurfaceControl
                // Without a root surface control, nothing happens: no group is created and
                // listener is never run.
                if (rootSurfaceControl != null) {
                    val group: SurfaceSyncGroup = SyncGroups.create()
                    task.syncGroup = group
                    // checkState fails if the group does not accept the root surface control, so
                    // listener runs only after a successful add, and the draw transaction is
                    // applied after it.
                    Checks.checkState(group.add(rootSurfaceControl, NoOpRunnable(1)))
                    (listener as androidx.lifecycle.i0_2).run()
                    PlatformCalls.applyOnDraw(rootSurfaceControl, TransactionCompat.create())
                }
            }

            8 -> completeRequest()

            9 -> {
                val callback = dispatcher as CaptionForwarder
                val currentCaptions = future as CueBatch
                val captionText = listener as String
                // A batch that is no longer the forwarder's current group is dropped, so late
                // results for replaced captions never reach output.
                if (callback.currentGroup === currentCaptions) {
                    val output = callback.output
                    val cues = currentCaptions.cues
                    val emptyBatch = CueBatch.EMPTY
                    // The cues are rewritten with the text from listener, and the new batch keeps
                    // the original batch's timeUs.
                    val rewritten = CaptionForwarder.rewriteCues(captionText, cues)
                    val timeUs = currentCaptions.timeUs
                    output.onCues(CueBatch(timeUs, rewritten))
                }
            }

            10 -> {
                // Passes the two strings from future and listener to the native call, in that
                // order.
                NativeScope.nativeSetTag(future as String, listener as String)
            }

            11 -> {
                val strategy = dispatcher as io.sentry.android.replay.screenshot.d_2
                val closed = (strategy.j as AtomicBoolean).get()
                val options = strategy.b as SentryOptions
                // Masking runs only when the flag read from j is false and the bitmap is still
                // usable; after it, the branch returns and skips the log.
                if (!closed) {
                    val bitmap = strategy.f as Bitmap
                    if (!bitmap.isRecycled) {
                        val matrix = (strategy.g as Lazy<*>).value as Matrix
                        val hierarchy = future as io.sentry.android.replay.viewhierarchy.f_2
                        (strategy.k as io.sentry.android.replay.util.c_2).c(bitmap, hierarchy, matrix)
                        options.replayController
                        (strategy.a as ReplayIntegration).Z(bitmap)
                        (strategy.h as AtomicBoolean).set(true)
                        (strategy.i as AtomicBoolean).set(false)
                        return
                    }
                }
                // Reached both when the strategy reports closed and when the bitmap has already
                // been recycled.
                options.logger.b(SentryLevel.DEBUG, "PixelCopyStrategy is closed, skipping masking")
            }

            12 -> {
                val observer = dispatcher as io.sentry.cache.f_2
                // A null future means no trace data was supplied, so one is built from the pair on
                // listener, with trace id first and span id second.
                val traceData = future as u6?
                if (traceData == null) {
                    val propagation = (listener as w3_2).H
                    val traceId = propagation.first as v_2
                    val spanId = propagation.second as x6_2
                    val spanContext = u6(traceId, spanId, "default", null)
                    spanContext.x = "auto"
                    observer.e("trace.json", spanContext)
                } else {
                    // A supplied trace data object is passed through unchanged under the same
                    // trace.json name.
                    observer.e("trace.json", traceData)
                }
            }

            13 -> {
                val request = dispatcher as UpdateRequest
                val handler = future as StableHandler
                val processor = listener as RequestProcessor
                // runCatching catches any exception from either path and drops it, so the task
                // finishes normally.
                runCatching {
                    // Only the exact channel string stable-v2 goes to StableHandler; any other
                    // channel, including an empty one, goes to the processor.
                    if (request.channel == "stable-v2") {
                        StableHandler.handle(handler, request)
                    } else {
                        processor.process(request)
                    }
                }
            }

            14 -> {
                val processor = dispatcher as RequestProcessor
                val ownerName = future as String
                val payload = listener as Payload
                // Any exception from submit is caught by runCatching and discarded.
                runCatching {
                    processor.submit(ownerName, payload)
                }
            }

            15 -> {
                val call = (dispatcher as EventHolder).target as HttpCall
                val canceled = call.state.isCanceled()
                val callback = future as HttpCallback
                // A canceled call reports an IOException to onFailure, and the response passed as
                // listener is never delivered.
                if (canceled) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, listener as HttpResponse)
                }
            }

            16 -> {
                val call = (dispatcher as EventHolder).target as HttpCall
                (future as HttpCallback).onFailure(call, listener as Throwable)
            }

            17 -> {
                val task = dispatcher as TaskFactory
                val executor = future as Executor
                val taskCompletionSource = listener as TaskSource
                // The TaskFactory's result must be a PendingTask; its completion is forwarded into
                // the task source on the given executor.
                try {
                    (task.call() as PendingTask).addListener(executor, ForwardingListener(2, taskCompletionSource))
                } catch (e: Exception) {
                    // Any Exception from call, from the cast or from addListener fails the task
                    // source instead of escaping run.
                    taskCompletionSource.fail(e)
                }
            }

            18 -> {
                val invoker = dispatcher as EventHolder
                val deviceInfo = Platform.DEVICE_INFO
                val player = (invoker.target as PlayerEventRelay).player
                val format = future as TrackFormat
                player.videoFormat = format
                val analytics = player.analyticsCollector
                val eventTime = analytics.readingEventTime()
                val decoderExceptionEvent = listener as ReuseEvaluation
                analytics.sendEvent(eventTime, 1017, VideoFormatEvent(eventTime, format, decoderExceptionEvent))
            }

            else -> {
                // Handles every taskId outside 0 to 18, including negative values.
                val manager = dispatcher as DefaultLoaderTask
                val callback = future as LoadCallback
                val executor = listener as ThreadPoolExecutor
                try {
                    // A null config is turned into a RuntimeException, so it reaches the same
                    // catch block as any other failure.
                    val setup = DefaultConfigs.create(manager.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = setup.loader as FontMetadataLoader
                    // The executor is set under the loader's lock before load is called, so the
                    // loader has it when loading starts.
                    synchronized(fontLoader.lock) {
                        fontLoader.executor = executor
                    }
                    (setup.loader as MetadataLoader).load(ExecutorCallback(callback, executor))
                } catch (e: Throwable) {
                    // On any failure, the callback is told and the executor passed in is shut
                    // down.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
        }
    }
}
