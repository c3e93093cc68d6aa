/*
 * Runs one of two teardowns when a() is called. The constructor used picks the teardown and fixes
 * what the four shared Object slots hold. Variant 0 ends a lifecycle observation tied to a
 * HomeViewModel. Variant 1 unregisters a memory-trim listener and clears a shared AtomicReference,
 * then stops a SeekPreviewManager along with its pending session, its thumbnailer executor and its
 * on-disk cache.
 */
package app.home;

import android.content.Context;
import androidx.leanback.transition.c_2;
import androidx.lifecycle.x_2;
import app.details.ResumeLifecycleObserver;
import app.playback2.MemoryTrimListener;
import app.thumbnail.CodecThumbnailer;
import app.thumbnail.RemoteVideoSource;
import app.thumbnail.ScheduledTask;
import app.thumbnail.SeekPreviewManager;
import app.thumbnail.ThumbnailCleanupJob;
import app.thumbnail.RefreshCoroutine;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import lg.a_2;
import q0.c0_2;
import q0.d0_2;
import q0.u0_2;
import wg.b0_2;
import wh.h;

/**
 * Disposal callback: variant 0 detaches the lifecycle observer, variant 1 shuts down a seek preview manager.
 */
public final class CleanupRunnable implements c0_2 {
    /**
     * Every value other than 0 takes the variant 1 branch of a().
     */
    public final int variant;
    /**
     * Read by cast in a(): subject holds the owner or the manager, link the observer or the
     * AtomicReference, host the HomeViewModel or Context, and callback the mutable state or the
     * listener.
     */
    public final Object subject;
    public final Object link;
    public final Object host;
    public final Object callback;

    public CleanupRunnable(x_2 lifecycleOwner, ResumeLifecycleObserver observer, HomeViewModel homeViewModel, u0_2 mutableState) {
        this.variant = 0;
        this.subject = lifecycleOwner;
        this.link = observer;
        this.host = homeViewModel;
        this.callback = mutableState;
    }

    public CleanupRunnable(SeekPreviewManager seekPreviewManager, d0_2 effectScope, AtomicReference atomicReference, Context context, MemoryTrimListener memoryTrimListener) {
        this.variant = 1;
        this.subject = seekPreviewManager;
        this.link = atomicReference;
        this.host = context;
        this.callback = memoryTrimListener;
    }

    @Override
    public final void a() {
        switch (this.variant) {
            // The mutable state's value is read here at disposal time, after setActive(false), so
            // d() is called on whatever it holds at that moment.
            case 0:
                ((x_2) this.subject).i().l((ResumeLifecycleObserver) this.link);
                ((HomeViewModel) this.host).setActive(false);
                ((a_2) ((u0_2) this.callback).getValue()).d();
                return;
            default:
                if (this.subject != null) {
                    try {
                        ((Context) this.host).unregisterComponentCallbacks((MemoryTrimListener) this.callback);
                    } catch (Throwable th) {
                        c_2.l(th);
                    }
                }
                // Clear the shared reference only while it still points at this manager
                while (true) {
                    AtomicReference atomicReference = (AtomicReference) this.link;
                    SeekPreviewManager seekPreviewManager = (SeekPreviewManager) this.subject;
                    if (atomicReference.compareAndSet(seekPreviewManager, null)) {
                        break;
                    } else if (atomicReference.get() != seekPreviewManager) {
                        break;
                    }
                }
                SeekPreviewManager manager = (SeekPreviewManager) this.subject;
                // Setting stopped before the other steps makes a later run return here instead of
                // repeating the shutdown.
                if (manager == null || manager.stopped) {
                    return;
                }
                manager.stopped = true;
                manager.currentTrack = null;
                manager.cancelPending(true);
                RemoteVideoSource remoteVideoSource = manager.pendingSession;
                if (remoteVideoSource != null) {
                    remoteVideoSource.source.cancelled = true;
                    h call = remoteVideoSource.source.call;
                    if (call != null) {
                        call.cancel();
                    }
                }
                b0_2.w(manager.scope, null, 0, new RefreshCoroutine(manager, null), 3);
                CodecThumbnailer codecThumbnailer = manager.thumbnailer;
                // execute comes before shutdown, so the ScheduledTask is submitted while the
                // executor still accepts work.
                if (codecThumbnailer != null) {
                    codecThumbnailer.closed = true;
                    try {
                        codecThumbnailer.executor.execute(new ScheduledTask(codecThumbnailer, 0));
                    } catch (Throwable th) {
                        c_2.l(th);
                    }
                    codecThumbnailer.executor.shutdown();
                }
                File file = manager.cacheDir;
                if (file != null) {
                    // Cache size limit: 20 MiB when lightTier is set, 60 MiB otherwise
                    b0_2.w(SeekPreviewManager.CLEANUP_CONTEXT, null, 0, new ThumbnailCleanupJob(manager, file, manager.lightTier ? 20971520L : 62914560L, null), 3);
                    return;
                }
                return;
        }
    }
}
