/*
 * Works like DispatchTask but carries an int value instead of an object payload. run casts target
 * per kind to report a font retrieval failure, record a player analytics event, queue an indexed
 * value on the player's listener queue, poll a stall monitor, or pass on an audio focus change.
 * Kind 3 is a long-lived loop that keeps its thread busy until the monitor's generation changes or
 * the thread is interrupted.
 */
package app.runner;

import android.os.Looper;

import app.media.ClearDataLambda;
import app.media.IndexValue;
import app.media.PlayerImpl;

import app.replay.AccountSyncPayloadStore;
import app.replay.ActionSet;

import app.tv.lists.PrimeHubSettings;

import app.diagnostics.StallMonitor;

import app.dns.BackgroundTask;

import app.ui.details.FocusListenerHolder;

import app.holder.TaggedHolder;

import app.fonts.TypefaceHolder;

import app.events.EventCall;

import app.queue.SequenceQueue;

import media.decoder.DecoderMetrics;
import media.decoder.MediaItemSnapshot;

public final class ValueTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Both value and kind are int and the order is target, value, kind, so a call that swaps them
     * still compiles.
     */
    public ValueTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TypefaceHolder) this.target).onFontRetrievalFailed(this.value);
                return;

            case 1: {
                DecoderMetrics decoderMetrics = ((PlayerImpl) this.target).analytics;
                MediaItemSnapshot snapshot = decoderMetrics.currentEventTime();
                // Records event code 1034 carrying the value, using the snapshot from
                // currentEventTime.
                decoderMetrics.sendEvent(snapshot, 1034, new EventCall(snapshot, this.value, 19, '\0'));
                return;
            }

            case 2: {
                TaggedHolder taggedHolder = (TaggedHolder) this.target;
                taggedHolder.getClass();
                String deviceInfo = ActionSet.DEVICE_INFO;
                SequenceQueue sequenceQueue = ((ClearDataLambda) taggedHolder.second).player.listenerQueue;
                int index;
                IndexValue indexValue = new IndexValue(index = this.value, 2);
                sequenceQueue.getClass();
                // Must run on the queue handler's looper; any other thread makes checkState
                // receive false.
                PrimeHubSettings.checkState(Looper.myLooper() == ((AccountSyncPayloadStore) sequenceQueue.handlerWrapper).handler.getLooper());
                // pending is raised before the background task is posted, and only then is the
                // index dispatched.
                sequenceQueue.pending++;
                sequenceQueue.post(new BackgroundTask(sequenceQueue, 1, indexValue));
                Integer lastValue = (Integer) sequenceQueue.lastValue;
                sequenceQueue.dispatch(index);
                return;
            }

            case 3: {
                StallMonitor stallMonitor = (StallMonitor) this.target;
                int generation = this.value;
                // Polls until the monitor moves to another generation or the thread is interrupted.
                while (stallMonitor.generation == generation) {
                    try {
                        stallMonitor.poll();
                    } catch (Throwable e) {
                        // a failed pass must not stop the polling
                    }
                    try {
                        boolean busy;
                        synchronized (stallMonitor.lock) {
                            busy = stallMonitor.pendingWork != 0L;
                        }
                        // Sleeps 250 ms while pendingWork is non-zero and 1000 ms otherwise, since
                        // min(250, 1000) is 250.
                        long delay = 1000L;
                        if (busy) {
                            delay = Math.min(250L, 1000L);
                        }
                        Thread.sleep(delay);
                        continue;
                    } catch (InterruptedException e) {
                    }
                    // Reached only when sleep is interrupted, so an interrupt ends polling.
                    break;
                }
                return;
            }

            // Any kind other than 0 through 3 lands here.
            default:
                ((FocusListenerHolder) this.target).listener.onAudioFocusChange(this.value);
                return;
        }
    }
}
