/*
 * Codec cleanup job. Kind 0 releases the codec at once; any other kind releases it only when
 * nothing is pending and the codec has been unused for at least 8000 ms.
 */
package app.thumbnail;

import android.os.SystemClock;

public final class ScheduledTask implements Runnable {

    public final int kind;
    public final CodecThumbnailer owner;

    public ScheduledTask(CodecThumbnailer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.owner.releaseCodec();
                return;
            default:
                CodecThumbnailer owner = this.owner;
                // Example: lastUseTime 10,000 and now 17,999 give 7,999 ms, so the codec stays.
                if (owner.pendingCount.get() == 0 && SystemClock.elapsedRealtime() - owner.lastUseTime >= 8000) {
                    owner.releaseCodec();
                }
                return;
        }
    }
}
