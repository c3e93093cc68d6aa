/*
 * Carries a kind number, a target and a payload, and when run casts target and payload to the
 * types that kind expects and performs one action on them. The actions include delivering a font
 * or bitmap, applying a batched player update, delivering a player message, forwarding media
 * metrics events, reacting to audio route changes, accepting and serving proxy connections, and
 * several io.sentry SDK hooks. The three fields are all the state an instance has, so callers must
 * pair each kind with objects of the right types or the casts throw ClassCastException. Several
 * kinds create further instances to run work on another thread or later: 12 posts 13, 19 hands
 * each accepted socket to 20, and 25 installs a 26 as a callback.
 */
package app.runner;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.ui.PlayerView;

import com.zenvaria.tv.data.repository.CatalogRepository2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.media.ClearDataLambda;
import app.media.DecoderStats;
import app.media.DeliveryException;
import app.media.ExoPlayerImpl;
import app.media.FilterState;
import app.media.PlaybackUpdate;
import app.media.PlayerImpl;
import app.media.PlayerMessage;
import app.media.PlaylistEntry;
import app.media.TimelineWithTracks;

import app.details.ProgressCache;

import app.replay.ActionSet;
import app.replay.ReplayLog;

import app.cast.StreamProxy;
import app.cast.StateListener;

import app.holder.ExecutionRecord;
import app.holder.MixedHolder;
import app.holder.TaggedHolder;

import app.media3.DelegatingWrapper;

import app.tv.lists.PrimeHubSettings;

import app.util.AudioUtils;

import app.util3.AppUtils;
import app.util3.ExecutionListener;
import app.util3.GridRow;
import app.util3.WorkProcessor;

import app.ui.image.ImageLifecycleObserver;

import app.fonts.TypefaceHolder;

import app.session.FlushTask;
import app.session.PlaybackSlot;

import app.futures.Cancelable;
import app.futures.Job;
import app.futures.Suspended;

import app.strings.StringUtils;

import app.focus.ItemFocusHandler;

import app.playback.AudioAttributes;
import app.playback.Format;
import app.playback.Period;
import app.playback.Timeline;

import worker.tasks.AccountApi;
import worker.tasks.HdmiAudio;
import worker.tasks.HdmiAudioState;

import media.decoder.DecoderMetrics;
import media.decoder.MediaItemSnapshot;
import media.decoder.MetricsEvent;
import media.decoder.MetricsReporter;

import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.FeedbackShakeIntegration;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.anr.AnrProfilingIntegration;
import io.sentry.ndk.NativeScope;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Runs one of several small callbacks, chosen by {@code kind}, on a target with a payload.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run. Values 0 through 28 each have their own case; any other value,
     * including a negative one, reaches the default breadcrumb branch.
     */
    public final int kind;
    /**
     * Declared as Object and cast per kind. Kinds that call getClass on it do so only to throw
     * NullPointerException early when it is null.
     */
    public final Object target;
    public final Object payload;

    /**
     * The argument order is owner, kind, payload, whereas ValueTask takes its int value second and
     * its kind last.
     */
    public DispatchTask(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.target = owner;
        this.payload = payload;
    }

    /**
     * Calls every listener while holding owner.lock, so code that takes the same lock cannot
     * change the list mid-iteration, and a slow listener keeps that lock held. The second argument
     * is always false here.
     */
    private final void notifyListeners() {
        WorkProcessor owner = (WorkProcessor) target;
        ExecutionRecord record = (ExecutionRecord) payload;
        synchronized (owner.lock) {
            for (ExecutionListener listener : (ArrayList<ExecutionListener>) owner.listeners) {
                listener.onExecuted(record, false);
            }
        }
    }

    @Override
    public final void run() {
        // Used only by kind 2, where it becomes the discontinuity flag passed to
        // updatePlaybackInfo. It starts true and is cleared when no real position change is found.
        boolean changed = true;
        // Used only by the default branch; it stays null when the breadcrumb has no data or
        // serializing the data fails.
        String serializedData = null;
        switch (this.kind) {
            case 0: {
                Typeface typeface = (Typeface) payload;
                ((TypefaceHolder) target).onFontRetrieved(typeface);
                return;
            }

            case 1: {
                SharedPreferences sharedPreferences = (SharedPreferences) payload;
                CatalogRepository2.pruneExpiredRefs((CatalogRepository2) target, sharedPreferences);
                return;
            }

            case 2: {
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) target;
                PlaybackUpdate playbackUpdate = (PlaybackUpdate) payload;
                // Each update acknowledges some outstanding operations. Only when the count
                // reaches zero is the update applied; otherwise it is dropped after any
                // discontinuity it carries is recorded.
                exoPlayerImpl.pendingOperationAcks -= playbackUpdate.operationAcks;
                // A discontinuity from an intermediate update is kept in the player's fields so it
                // still counts when the final update arrives. A later reason overwrites an earlier
                // one.
                if (playbackUpdate.hasDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = playbackUpdate.discontinuityReason;
                    exoPlayerImpl.pendingDiscontinuity = true;
                }
                if (exoPlayerImpl.pendingOperationAcks == 0) {
                    Timeline timeline = ((FilterState) playbackUpdate.info).timeline;
                    int windowIndex = -1;
                    // Going from a non-empty timeline to an empty one discards the masked window
                    // index and position.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingWindowIndex = -1;
                        exoPlayerImpl.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((TimelineWithTracks) timeline).timelines);
                        // The new timeline must split into exactly one child per playlist entry;
                        // this is checked before each entry receives its own child timeline.
                        PrimeHubSettings.checkState(timelines.size() == exoPlayerImpl.playlist.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((PlaylistEntry) exoPlayerImpl.playlist.get(i)).timeline = (Timeline) timelines.get(i);
                        }
                    }
                    boolean pendingDiscontinuity = exoPlayerImpl.pendingDiscontinuity;
                    // Sentinel kept when no position is computed; the else branch assigns the same
                    // value.
                    long positionMs = -9223372036854775807L;
                    if (pendingDiscontinuity) {
                        boolean bothEmpty = ((FilterState) playbackUpdate.info).timeline.isEmpty() && exoPlayerImpl.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = ((FilterState) playbackUpdate.info).periodId.matches(exoPlayerImpl.playbackInfo.periodId);
                        boolean samePosition = ((FilterState) playbackUpdate.info).discontinuityStartUs == exoPlayerImpl.playbackInfo.positionUs;
                        // The discontinuity is dropped when both timelines are empty, or when the
                        // update reports the same period and a start equal to the current
                        // positionUs. In that case windowIndex stays -1 and the sentinel is passed
                        // on.
                        if (bothEmpty || samePeriod && samePosition) {
                            changed = false;
                        }
                        if (changed) {
                            // Read before updatePlaybackInfo is called, so it reflects the player
                            // state from before this update.
                            windowIndex = exoPlayerImpl.currentWindowIndex();
                            // Empty timelines and ad periods use the raw discontinuityStartUs.
                            // Otherwise the period's windowOffsetUs is added; for example, a start
                            // of 2,000,000 with an offset of 500,000 passes 2,500,000.
                            if (timeline.isEmpty() || ((FilterState) playbackUpdate.info).periodId.isAd()) {
                                positionMs = ((FilterState) playbackUpdate.info).discontinuityStartUs;
                            } else {
                                FilterState filterState = (FilterState) playbackUpdate.info;
                                Object periodUid = filterState.periodId.periodUid;
                                Period period = exoPlayerImpl.period;
                                // The return value is ignored and windowOffsetUs is then read from
                                // the shared exoPlayerImpl.period, so this relies on periodByUid
                                // filling that object in place.
                                timeline.periodByUid(periodUid, period);
                                positionMs = filterState.discontinuityStartUs + period.windowOffsetUs;
                            }
                        }
                    } else {
                        windowIndex = -1;
                        positionMs = -9223372036854775807L;
                        changed = false;
                    }
                    // Cleared before the update is applied so the next batch starts without a
                    // stale discontinuity. The stored reason is left as it is and passed along.
                    exoPlayerImpl.pendingDiscontinuity = false;
                    exoPlayerImpl.updatePlaybackInfo((FilterState) playbackUpdate.info, 1, changed, exoPlayerImpl.pendingDiscontinuityReason, positionMs, windowIndex, false);
                    return;
                }
                return;
            }

            case 3: {
                PlayerMessage playerMessage = (PlayerMessage) payload;
                ((PlayerImpl) target).getClass();
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.target.handleMessage(playerMessage.type, playerMessage.payload);
                    } finally {
                        // Runs whether or not handleMessage throws, so the message is marked
                        // processed on every path.
                        playerMessage.markAsProcessed(true);
                    }
                    return;
                } catch (DeliveryException e) {
                    ReplayLog.error("Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }

            // Kinds 4 through 8 each hand one android.media.metrics event to the reporter's
            // playbackSession, using the report method that matches the event type.
            case 4: {
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) payload;
                ((MetricsReporter) target).playbackSession.reportTrackChangeEvent(trackChangeEvent);
                return;
            }

            case 5: {
                NetworkEvent networkEvent = (NetworkEvent) payload;
                ((MetricsReporter) target).playbackSession.reportNetworkEvent(networkEvent);
                return;
            }

            case 6: {
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) payload;
                ((MetricsReporter) target).playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            }

            case 7: {
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) payload;
                ((MetricsReporter) target).playbackSession.reportPlaybackMetrics(playbackMetrics);
                return;
            }

            case 8: {
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) payload;
                ((MetricsReporter) target).playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                return;
            }

            case 9: {
                ((ProgressCache) target).persist((String) payload);
                return;
            }

            case 10: {
                TaggedHolder taggedHolder = (TaggedHolder) target;
                taggedHolder.getClass();
                String deviceInfo = ActionSet.DEVICE_INFO;
                DecoderMetrics decoderMetrics = ((ClearDataLambda) taggedHolder.second).player.analytics;
                MediaItemSnapshot snapshot = decoderMetrics.readingEventTime();
                // Records event code 1012 carrying the payload string. The same snapshot from
                // readingEventTime is used for both the send and the event object.
                decoderMetrics.sendEvent(snapshot, 1012, new MetricsEvent(snapshot, (String) payload, 15));
                return;
            }

            case 11: {
                TaggedHolder taggedHolder2 = (TaggedHolder) target;
                taggedHolder2.getClass();
                String deviceInfo = ActionSet.DEVICE_INFO;
                // Merges the payload stats into the audio decoder stats of the player reached
                // through second.
                TaggedHolder.updateFilteredState(((ClearDataLambda) taggedHolder2.second).player.audioDecoderStats, (DecoderStats) payload);
                return;
            }

            case 12: {
                AudioRouting audioRouting = (AudioRouting) payload;
                MixedHolder mixedHolder = (MixedHolder) target;
                mixedHolder.getClass();
                AudioDeviceInfo audioDeviceInfo = AudioUtils.getRoutedDevice(audioRouting);
                // Nothing is posted when no device is currently routed. Otherwise kind 13 runs
                // later on the handler kept in third, with the device as its payload.
                if (audioDeviceInfo != null) {
                    ((Handler) mixedHolder.third).post(new DispatchTask(mixedHolder, 13, audioDeviceInfo));
                }
                return;
            }

            case 13: {
                MixedHolder mixedHolder2 = (MixedHolder) target;
                // Does nothing unless fourth is set and the wrapped target has an audio state.
                if (mixedHolder2.fourth != null) {
                    HdmiAudioState audioState = ((AccountApi) ((DelegatingWrapper) mixedHolder2.second).target).audioState;
                    if (audioState != null) {
                        AudioDeviceInfo device = (AudioDeviceInfo) payload;
                        // Capabilities are recomputed only when the routed device differs from the
                        // stored one, so repeated reports of the same device are ignored.
                        if (!device.equals(audioState.routedDevice)) {
                            audioState.routedDevice = device;
                            AudioAttributes attributes = audioState.attributes;
                            List devices = audioState.deviceList();
                            ItemFocusHandler defaults = HdmiAudio.DEFAULTS;
                            IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
                            Context context = audioState.context;
                            // registerReceiver with a null receiver registers nothing and returns
                            // the current sticky HDMI plug intent, which is passed along with the
                            // attributes, the device and the device list.
                            audioState.onCapabilitiesChanged(HdmiAudio.capabilitiesOf(context, context.registerReceiver(null, filter), attributes, device, devices));
                        }
                    }
                }
                return;
            }

            // Passing false to jobFinished tells the job scheduler that the job does not need
            // rescheduling.
            case 14: {
                int serviceFlag = JobInfoSchedulerService.p;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            }

            case 15: {
                FlushTask flushTask = (FlushTask) target;
                PlaybackSlot playbackSlot = flushTask.owner;
                // A slot with no active users, or a task that is already released, gets no session
                // and is not queued.
                if (playbackSlot.activeCount != 0 && !flushTask.released) {
                    Looper looper = playbackSlot.playbackLooper;
                    looper.getClass();
                    Format format = (Format) payload;
                    // Acquires a session on the slot's playback looper, then queues this task in
                    // pendingTasks. The getClass call above throws early if the slot has no
                    // looper.
                    flushTask.session = playbackSlot.acquire(looper, flushTask.eventDispatcher, format, false);
                    playbackSlot.pendingTasks.add(flushTask);
                }
                return;
            }

            case 16: {
                PlayerView.a((PlayerView) target, (Bitmap) payload);
                return;
            }

            case 17: {
                notifyListeners();
                return;
            }

            case 18: {
                GridRow gridRow = (GridRow) target;
                Cancelable cancelable = (Job) payload;
                // The job is cancelled, with interruption allowed, only while the row's future
                // still holds a Suspended value.
                if (gridRow.future.value instanceof Suspended) {
                    cancelable.cancel(true);
                }
                return;
            }

            case 19: {
                StreamProxy streamProxy = (StreamProxy) target;
                ServerSocket serverSocket = (ServerSocket) payload;
                streamProxy.getClass();
                // Accept loop for the proxy's server socket. It runs until the socket is closed;
                // an IOException from accept, which closing the socket causes, ends it.
                while (!serverSocket.isClosed()) {
                    Socket socket;
                    try {
                        socket = serverSocket.accept();
                    } catch (IOException e) {
                        return;
                    }
                    // Only IPv4 peers (also IPv4-mapped IPv6) are identified; anything else stays null.
                    InetAddress inetAddress = socket.getInetAddress();
                    String address;
                    String hostAddress;
                    // Strips the IPv4-mapped prefix in either letter case, so "::ffff:" followed
                    // by a dotted IPv4 address yields the bare dotted address. A peer left in any
                    // other form fails the IPv4 check.
                    if (inetAddress == null || (hostAddress = inetAddress.getHostAddress()) == null
                            || !AppUtils.isIpv4Address(address = StringUtils.removePrefix(StringUtils.removePrefix(hostAddress, "::ffff:"), "::FFFF:"))) {
                        address = null;
                    }
                    boolean allowed;
                    // An exact targetAddress takes precedence over targetPrefix. With neither set,
                    // or for a non-IPv4 peer, every connection is refused.
                    if (address != null) {
                        String targetAddress = streamProxy.targetAddress;
                        if (targetAddress != null) {
                            allowed = address.equals(targetAddress);
                        } else {
                            String targetPrefix = streamProxy.targetPrefix;
                            if (targetPrefix != null) {
                                allowed = AppUtils.sameSubnet(address, targetPrefix);
                            } else {
                                allowed = false;
                            }
                        }
                    } else {
                        allowed = false;
                    }
                    if (!allowed) {
                        // reportedHosts.add returns true only the first time a host is seen, so
                        // each refused host produces one message. All non-IPv4 peers share the
                        // empty-string key and are reported once, as "IPv6".
                        if (streamProxy.reportedHosts.add(address == null ? "" : address)) {
                            StateListener stateListener = streamProxy.listener;
                            if (address == null) {
                                address = "IPv6";
                            }
                            stateListener.showMessage("Repetidor recusou um pedido de " + address + ": não é a TV escolhida");
                        }
                        // Refused peers get a 403, and the loop moves on to the next connection.
                        StreamProxy.sendError(socket, 403, "Forbidden");
                        continue;
                    }
                    // permits caps the number of concurrent handlers. When none is free, the peer
                    // gets a 503 at once instead of waiting.
                    if (!streamProxy.permits.tryAcquire()) {
                        StreamProxy.sendError(socket, 503, "Service Unavailable");
                        continue;
                    }
                    ((Collection) streamProxy.activeSockets).add(socket);
                    // The socket is tracked and its permit held before submission. Kind 20 undoes
                    // both when handling ends; a rejected submission undoes them here and closes
                    // the socket.
                    try {
                        streamProxy.executor.execute(new DispatchTask(streamProxy, 20, socket));
                    } catch (Exception e) {
                        ((Collection) streamProxy.activeSockets).remove(socket);
                        streamProxy.permits.release();
                        try {
                            socket.close();
                        } catch (Throwable th) {
                            androidx.leanback.transition.c_2.l(th);
                        }
                    }
                }
                return;
            }

            case 20: {
                StreamProxy streamProxy2 = (StreamProxy) target;
                Socket socket2 = (Socket) payload;
                try {
                    // The finally block pairs with the tracking and permit taken in kind 19, and
                    // releases both even when handle throws.
                    streamProxy2.handle(socket2);
                    return;
                } finally {
                    ((Collection) streamProxy2.activeSockets).remove(socket2);
                    streamProxy2.permits.release();
                }
            }

            case 21: {
                long shutdownTimeoutMillis = ((io.sentry.b4_2) target).n().getShutdownTimeoutMillis();
                ((io.sentry.e1_2) payload).b(shutdownTimeoutMillis);
                return;
            }

            case 22: {
                SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) payload;
                AnrIntegration anrIntegration = (AnrIntegration) target;
                io.sentry.s_2 token = anrIntegration.r.a();
                // The token is closed on both paths. If closing after an error also fails, that
                // failure is attached as suppressed to the original error, which is then rethrown.
                try {
                    if (!anrIntegration.q) {
                        anrIntegration.c(sentryAndroidOptions);
                    }
                } catch (Throwable th) {
                    try {
                        token.close();
                    } catch (Throwable suppressed) {
                        th.addSuppressed(suppressed);
                    }
                    throw th;
                }
                token.close();
                return;
            }

            case 23: {
                ((io.sentry.android.core.d0_2) target).g((ILogger) payload);
                return;
            }

            case 24: {
                ((io.sentry.android.core.d0_2) target).getClass();
                ImageLifecycleObserver imageLifecycleObserver = (ImageLifecycleObserver) payload;
                if (imageLifecycleObserver != null) {
                    ProcessLifecycleOwner.x.u.l(imageLifecycleObserver);
                }
                return;
            }

            case 25: {
                FeedbackShakeIntegration feedbackShakeIntegration = (FeedbackShakeIntegration) target;
                Activity activity = (Activity) payload;
                // Returns early when t is already set or the activity is finishing or destroyed,
                // so no dialog is opened on a dying activity.
                if (feedbackShakeIntegration.t || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    feedbackShakeIntegration.t = true;
                    Runnable previous = feedbackShakeIntegration.u = feedbackShakeIntegration.r.getFeedbackOptions().h;
                    // The feedback options' current runnable is saved and replaced by a kind 26
                    // task wrapping it, which later restores and runs it.
                    feedbackShakeIntegration.r.getFeedbackOptions().h = new DispatchTask(feedbackShakeIntegration, 26, previous);
                    new io.sentry.android.core.j1_2(activity).show();
                    return;
                } catch (Throwable th) {
                    // On failure, t, the installed runnable and the saved copy are all rolled back
                    // before logging, leaving the options as they were.
                    feedbackShakeIntegration.t = false;
                    feedbackShakeIntegration.r.getFeedbackOptions().h = feedbackShakeIntegration.u;
                    feedbackShakeIntegration.u = null;
                    feedbackShakeIntegration.r.getLogger().log(SentryLevel.ERROR, "Failed to show feedback dialog on shake.", th);
                    return;
                }
            }

            case 26: {
                FeedbackShakeIntegration feedbackShakeIntegration2 = (FeedbackShakeIntegration) target;
                Runnable runnable = (Runnable) payload;
                feedbackShakeIntegration2.t = false;
                // The saved runnable is put back before it runs, so it is in place even if running
                // it throws. A null saved runnable is restored but not run.
                feedbackShakeIntegration2.r.getFeedbackOptions().h = runnable;
                if (runnable != null) {
                    runnable.run();
                }
                feedbackShakeIntegration2.u = null;
                return;
            }

            case 27: {
                AnrProfilingIntegration anrProfilingIntegration = (AnrProfilingIntegration) target;
                io.sentry.android.core.anr.d_2 profileManager = (io.sentry.android.core.anr.d_2) payload;
                anrProfilingIntegration.getClass();
                if (profileManager != null) {
                    try {
                        profileManager.close();
                    } catch (IOException e) {
                        // A failure to close is only logged as a warning and goes no further.
                        anrProfilingIntegration.x.b(SentryLevel.WARNING, "Failed to close AnrProfileManager");
                    }
                }
                return;
            }

            case 28: {
                io.sentry.android.core.internal.util.q_2 collector = (io.sentry.android.core.internal.util.q_2) target;
                collector.getClass();
                try {
                    // Choreographer.getInstance throws on a thread without a Looper, so this kind
                    // must run on a looper thread. On failure the error is reported through the
                    // payload and the field is left unassigned.
                    collector.y = Choreographer.getInstance();
                } catch (Throwable th) {
                    ((io.sentry.android.core.t_2) payload).h(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th);
                }
                return;
            }

            default: {
                io.sentry.android.ndk.c_2 scopeObserver = (io.sentry.android.ndk.c_2) target;
                SentryOptions options = scopeObserver.a;
                Breadcrumb breadcrumb = (Breadcrumb) payload;
                SentryLevel level = breadcrumb.x;
                // Lowercased with Locale.ROOT so the level name does not change with the device
                // locale; a null level is passed as null.
                String lowerCase = level != null ? level.name().toLowerCase(Locale.ROOT) : null;
                String timestamp = io.sentry.config.a_2.C(breadcrumb.b());
                try {
                    ConcurrentHashMap data = breadcrumb.u;
                    // Data is serialized only when present. A serialization failure is logged, and
                    // the breadcrumb is still sent, with null data.
                    if (!data.isEmpty()) {
                        serializedData = options.getSerializer().d(data);
                    }
                } catch (Throwable th) {
                    options.getLogger().log(SentryLevel.ERROR, th, "Breadcrumb data is not serializable.");
                }
                scopeObserver.b.getClass();
                NativeScope.nativeAddBreadcrumb(lowerCase, breadcrumb.s, breadcrumb.v, breadcrumb.t, timestamp, serializedData);
                return;
            }
        }
    }
}
