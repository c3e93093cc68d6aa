/*
 * Tries to grab one preview frame from a SurfaceView into a new bitmap with PixelCopy. It runs
 * only on API 24 and above, and the checks go in this order: no copy in flight, grabbing not
 * disabled, the cache allows the target, the surface is valid with a non-zero size, no leak
 * recorded, and the descriptor count is within limit. Every early return happens before copying is
 * set and leaves the grabber free. Once a copy is requested, PixelCopyListener or the catch block
 * at the end takes over clean-up.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceView;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import app.delegate.CaptureLambda;
import app.playback2.ValueMapper;
import results.Failure;

public final class SeekGrabTask implements Runnable {
    public final SeekGrabber grabber;
    public final SurfaceView view;
    public final int frameId;
    public final GrabLevel seekTarget;
    public final Handler handler;
    public final CaptureLambda onDone;

    public SeekGrabTask(SeekGrabber grabber, SurfaceView view, int frameId, GrabLevel seekTarget, Handler handler, CaptureLambda onDone) {
        this.grabber = grabber;
        this.view = view;
        this.frameId = frameId;
        this.seekTarget = seekTarget;
        this.handler = handler;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        Object attempt;
        SeekGrabber grabber = this.grabber;
        SurfaceView view = this.view;
        int frameId = this.frameId;
        GrabLevel seekTarget = this.seekTarget;
        Handler handler = this.handler;
        CaptureLambda onDone = this.onDone;
        // Below API 24 nothing is done except a null check on the grabber.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!grabber.copying && !SeekGrabber.disabled) {
                if (grabber.cache.canGrab(seekTarget)) {
                    Surface surface = view.getHolder().getSurface();
                    if (surface != null && surface.isValid() && view.getWidth() > 0 && view.getHeight() > 0) {
                        DescriptorLeakChecker stats = grabber.stats;
                        if (!stats.leakDetected) {
                            Sample sample;
                            // While stalled, a new sample is taken only when 60000 timeSupplier
                            // units have passed since the last attempt, and that attempt restarts
                            // the wait.
                            if (stats.stalled) {
                                long nowNanos = ((Number) stats.timeSupplier.call()).longValue();
                                if (nowNanos - stats.stallStartNanos < 60000L) return;
                                stats.stallStartNanos = nowNanos;
                                sample = stats.sampleDescriptors();
                                // The limit is 60% of the cap, worked out in long to avoid
                                // overflow. With a cap of 1024, a count of 614 passes (61400 ≤
                                // 61440) but 615 is blocked.
                                if (sample == null || sample.fdCount * (long)100 > (long) stats.descriptorCap() * 60) return;
                                stats.stalled = false;
                                stats.restartWindow(sample);
                                stats.logger.log(RepositoryHelpers.joinWithIntsAndStrings(sample.fdCount, "descritores abaixo do teto de novo (", " de ", "): a foto do quadro volta", stats.descriptorCap()));
                            } else {
                                // Normally the cached sample from the last copy is reused. A fresh
                                // read happens only when there is no sample yet, which sets the
                                // baseline, or while a leak warning is being confirmed.
                                sample = stats.lastDescriptors;
                                if (sample == null) {
                                    sample = stats.sampleDescriptors();
                                    if (sample == null) {
                                        // Without any earlier sample the grab goes ahead unchecked.
                                        if (stats.sampled) {
                                            // Sampling that worked before but now fails blocks the
                                            // grab.
                                            stats.markOverLimit(null);
                                            return;
                                        }
                                    } else {
                                        stats.restartWindow(sample);
                                        ValueMapper logger = stats.logger;
                                        int fdCount = sample.fdCount;
                                        int cap = stats.descriptorCap();
                                        // The logged limit uses integer division, so a cap of 1024
                                        // shows as 614.
                                        long limit = (long) stats.descriptorCap() * 60 / 100L;
                                        long nowNanos = stats.lastSampleNanos;
                                        String formattedNow = DescriptorLeakChecker.formatMegabytes(nowNanos);
                                        logger.log(RepositoryHelpers.buildWithParts(fdCount, "base: ", " descritores (limite ", ", teto ", cap) .append(limit) .append("); contagem em ").append(formattedNow) .append(" ms").toString());
                                    }
                                } else if (stats.warned) {
                                    sample = stats.sampleDescriptors();
                                    if (sample == null) {
                                        stats.markOverLimit(null);
                                        return;
                                    }
                                    stats.lastDescriptors = sample;
                                }
                                // The same 60% check applies to the baseline, the fresh confirming
                                // sample and the cached sample alike.
                                if (sample != null && sample.fdCount * (long)100 > (long) stats.descriptorCap() * 60) {
                                    stats.markOverLimit(sample);
                                    return;
                                }
                            }
                            Bitmap bitmap = null;
                            try {
                                attempt = Bitmap.createBitmap(grabber.width, grabber.height, Bitmap.Config.ARGB_8888);
                            } catch (Throwable e) {
                                // If allocation throws, the error becomes a Failure result, the
                                // bitmap stays null and no grab is made.
                                attempt = androidx.leanback.transition.c_2.l(e);
                            }
                            if (!(attempt instanceof Failure)) bitmap = (Bitmap) attempt;
                            if (bitmap != null) {
                                SeekGrabMonitor cache = grabber.cache;
                                if (seekTarget != null) {
                                    try {
                                        // The target's description is stored before the copy
                                        // starts. If that write fails, the bitmap is recycled and
                                        // no copy is requested.
                                        cache.store.put("seek_grab_tentando", cache.describe(seekTarget));
                                        attempt = Boolean.TRUE;
                                    } catch (Throwable e) {
                                        attempt = androidx.leanback.transition.c_2.l(e);
                                    }
                                    boolean ok;
                                    if (attempt instanceof Failure) {
                                        attempt = Boolean.FALSE;
                                    }
                                    ok = ((Boolean) attempt);
                                    if (ok) {
                                        // Copying is set before the request because the listener
                                        // clears it when the copy finishes.
                                        grabber.copying = true;
                                        try {
                                            PixelCopyListener listener = new PixelCopyListener(grabber, seekTarget, bitmap, frameId, onDone);
                                            io.sentry.android.core.internal.util.l_2.r(view, bitmap, listener , handler );
                                        } catch (Throwable e) {
                                            grabber.cache.finish(seekTarget);
                                            grabber.copying = false;
                                            bitmap.recycle();
                                            grabber.noteFrameValue(frameId);
                                        }
                                    } else {
                                        bitmap.recycle();
                                    }
                                } else {
                                    bitmap.recycle();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            grabber.getClass();
        }
        return;
    }
}
