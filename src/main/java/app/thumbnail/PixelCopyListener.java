/*
 * Handles the end of one PixelCopy started by SeekGrabTask. It releases the cache slot for the
 * target and clears the grabber's copying flag, so the next grab can start. It then feeds a fresh
 * descriptor sample into the leak window of DescriptorLeakChecker. Last, it decides whether the
 * copied bitmap is usable. A usable bitmap goes to onDone. A failed or blank copy is recycled and
 * reported through noteFrameValue.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

import app.database.DatabaseUtils;
import app.delegate.CaptureLambda;
import app.functions.StringHelpers;
import app.playback2.ValueMapper;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final SeekGrabber grabber;
    public final GrabLevel seekTarget;
    public final Bitmap bitmap;
    public final int frameId;
    public final CaptureLambda onDone;

    public PixelCopyListener(SeekGrabber grabber, GrabLevel seekTarget, Bitmap bitmap, int frameId, CaptureLambda onDone) {
        this.grabber = grabber;
        this.seekTarget = seekTarget;
        this.bitmap = bitmap;
        this.frameId = frameId;
        this.onDone = onDone;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        boolean rising;
        SeekGrabber grabber = this.grabber;
        GrabLevel seekTarget = this.seekTarget;
        Bitmap bitmap = this.bitmap;
        int frameId = this.frameId;
        CaptureLambda onDone = this.onDone;

        // These two steps must run on every path, including when the leak check ends early, or no
        // further grab could start.
        grabber.cache.finish(seekTarget);
        grabber.copying = false;
        DescriptorLeakChecker stats = grabber.stats;
        String targetName = seekTarget != null ? seekTarget.name() : null;
        // Once a leak has been recorded, the descriptor tracking is skipped, but the bitmap is
        // still checked below.
        if (!stats.leakDetected) {
            Sample last = stats.lastDescriptors;
            Sample current = stats.sampleDescriptors();
            if (current == null) {
                stats.reset();
            } else {
                Sample first = stats.baselineDescriptors;
                // If there is no last or baseline sample yet, a new window starts at the current
                // count.
                if (last == null || first == null) {
                    stats.restartWindow(current);
                } else {
                    int fdCount = current.fdCount;
                    int delta = fdCount - last.fdCount;
                    boolean warned = stats.warned;
                    // Before the first warning, a drop in the count throws the window away. After
                    // a warning, drops are kept and added to failCount as negative amounts.
                    if (warned || delta >= 0) {
                        stats.lastDescriptors = current;
                        int sampleCount = stats.sampleCount + 1;
                        stats.sampleCount = sampleCount;
                        if (warned) {
                            // In the confirming window every per-copy change is summed, and only a
                            // rise of two or more counts as a rising photo.
                            stats.failCount += delta;
                            if (delta >= 2) {
                                stats.okCount++;
                            }
                        } else if (delta > 0) {
                            stats.okCount++;
                        }
                        // The window is judged after six samples. Example: baseline 100, current
                        // 113, okCount 5, not warned gives delta2 = 13, so the window is rising. A
                        // confirming window also needs failCount of at least 12.
                        if (sampleCount >= 6) {
                            int first1 = first.fdCount;
                            int delta2 = fdCount - first1;
                            if (delta2 < 12 || stats.okCount < 5 || (warned && stats.failCount < 12)) {
                            	rising = false;
                            } 
                            else
                            	rising = true;
                            ValueMapper logger = stats.logger;

                            // The log line shows the baseline and current counts, the signed rise,
                            // the per-copy sum while confirming, the rising-photo count, the
                            // trend, and the last and slowest sample times.
                            String confirmSuffix = warned ? " (confirmação, medindo cada cópia)" : "";
                            String riseText = DescriptorLeakChecker.formatSigned(delta2);
                            String copiesText = stats.warned 
                            		? StringHelpers.concatThree(", ",  
                            				DescriptorLeakChecker.formatSigned(stats.failCount), " nas cópias") 
                            		: "";
                            int cameraSettingAltRatio1 = stats.okCount;
                            String trend = rising ? "subindo" : "normal";
                            String lastTime = DescriptorLeakChecker.formatMegabytes(stats.lastSampleNanos);
                            String slowestTime = DescriptorLeakChecker.formatMegabytes(stats.maxSampleNanos);
                            StringBuilder builder = StringHelpers.buildIndexedString("janela de 6 fotos", confirmSuffix, ": ", first1, " -> ");
                            DatabaseUtils.appendFour(builder, fdCount, " descritores (", riseText, copiesText);
                            builder.append("), ");
                            builder.append(cameraSettingAltRatio1);
                            builder.append(" fotos com subida: ");
                            builder.append(trend);
                            StringHelpers.appendStrings(builder, "; contagem em ", lastTime, " ms (a mais lenta: ", slowestTime);
                            builder.append(" ms)");
                            String msg = builder.toString();
                            logger.log(msg);


                            if (!rising) {
                                stats.restartWindow(current);
                            } else if (!stats.warned) {
                                stats.restartWindow(current);
                                stats.warned = true;
                                stats.lastSample = first;
                            } else {
                                Sample lastSample = stats.lastSample;
                                if (lastSample != null) {
                                    // The report therefore starts from the first window's
                                    // baseline, which is why the message speaks of twelve photos.
                                    first = lastSample;
                                }
                                int leakDelta = stats.failCount;
                                stats.leakDetected = true;
                                try {
                                    // The camera id, sdk and a fixed number are stored as
                                    // newline-separated lines. A failed write is passed to c_2.l
                                    // and the method goes on.
                                    String value = stats.cameraId + "\n" + stats.sdk + "\n809";
                                    stats.store.put("seek_grab_vaza", value);
                                } catch (Throwable e) {
                                	androidx.leanback.transition.c_2.l(e);
                                }

                                ValueMapper logger2 = stats.logger;

                                int fromCount = first.fdCount;
                                int toCount = current.fdCount;
                                String leakText = DescriptorLeakChecker.formatSigned(leakDelta);
                                String msg2 = RepositoryHelpers.buildWithParts(fromCount, "VAZAMENTO: em 12 fotos seguidas os descritores foram de ", " a ", " sem descer (", toCount)
                                        .append(leakText)
                                        .append(" medidos nas últimas 6 cópias): a foto do quadro fica desligada neste aparelho")
                                        .toString();
                                logger2.log(msg2);

                                try {
                                    // A failure while reporting is also absorbed, so the reset
                                    // below still runs.
                                    stats.fallbackLogger.report(new PhotoReport(first.fdCount, current.fdCount, leakDelta, stats.descriptorCap(), first.vmSizeMb, current.vmSizeMb, stats.sdk, targetName));
                                } catch (Throwable e) {
                                	androidx.leanback.transition.c_2.l(e);
                                }
                                stats.reset();
                            }
                        }
                    } else {
                        stats.restartWindow(current);
                    }
                }
            }
        }
        // Zero is PixelCopy.SUCCESS. Any other result skips the pixel check and is handled as a
        // failure below.
        if (copyResult == 0) {
            // Sample an 8x8 grid; a copy whose sampled pixels are all transparent or near black counts as blank.
            int stepW = bitmap.getWidth() / 8;
            // The step is clamped to 1 so that an image narrower than 8 pixels still moves
            // forward. For a width of 1920 the step is 240, and x takes the values 120, 360, …
            // 1800.
            int dx = stepW < 1 ? 1 : stepW;
            int stepH = bitmap.getHeight() / 8;
            int dy = stepH < 1 ? 1 : stepH;
            for (int y = dy / 2; y < bitmap.getHeight(); y += dy) {
                for (int x = dx / 2; x < bitmap.getWidth(); x += dx) {
                    int pixel = bitmap.getPixel(x, y);
                    // A pixel counts as content when its alpha is non-zero and any colour channel
                    // is above 6.
                    if (pixel >>> 24 > 0 && (((pixel >> 16) & 255) > 6 || ((pixel >> 8) & 255) > 6 || (pixel & 255) > 6)) {

                        // A good frame clears the failure tracker and sets the static leaked flag,
                        // which stops noteFrameValue from ever disabling grabs. The bitmap goes to
                        // onDone and is not recycled.
                        grabber.sampler.changes = 0;
                        SeekGrabber.leaked = true;
                        onDone.invoke(bitmap);

                        return;
                    }
                }
            }

            // A copy where every sampled pixel is blank is counted the same way as a failed copy.
            bitmap.recycle();
            grabber.noteFrameValue(frameId);

            return;
        }

        bitmap.recycle();
        grabber.noteFrameValue(frameId);
    }
}
