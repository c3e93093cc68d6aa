/*
 * Answers whether a request is stale: it returns true when the owner's pending count differs from
 * the captured count, its current track is no longer the captured holder, or the owner is stopped.
 * Both switch branches run the same test, so mode does not change the result.
 */
package app.thumbnail;

import app.holder.MixedHolder;

// True once the request this check was made for is no longer the current one.
public final class ChangeCheck implements callbacks.Callback0 {
    public final int mode;
    public final SeekPreviewManager owner;
    public final int expected;
    public final MixedHolder expectedToken;

    public ChangeCheck(SeekPreviewManager owner, int expected, MixedHolder expectedToken, int mode) {
    	this.mode = mode;
        this.owner = owner;
        this.expected = expected;
        this.expectedToken = expectedToken;
    }

    @Override
    public final Object call() {
    	switch(mode) {
    	case 0:
    		SeekPreviewManager owner = this.owner;
            int expected = this.expected;
            MixedHolder expectedToken = this.expectedToken;
            // The track test compares references, so an equal but different holder still counts as
            // changed.
            return owner.pendingCount.get() != expected || owner.currentTrack != expectedToken || owner.stopped;
    	default: 
    		SeekPreviewManager owner1 = this.owner;
            int expected1 = this.expected;
            MixedHolder expectedToken1 = this.expectedToken;
            return owner1.pendingCount.get() != expected1 || owner1.currentTrack != expectedToken1 || owner1.stopped;
    	}
    }
}
