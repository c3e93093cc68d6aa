/*
 * Replays a tag start or finish on a SessionListener: kind 0 calls onTagStarted and any other kind
 * calls onTagFinished, both with the stored snapshot, tag and first time value.
 */
package media.decoder;

import app.replay.ListenerEvent;

public final class StringEventCallback implements ListenerEvent {
    public final int kind;
    public final String tag;
    public final long time;
    public final MediaItemSnapshot session;

    /**
     * kind is taken from the caller, so any value other than 0 means finished.
     */
    public StringEventCallback(MediaItemSnapshot mediaItemSnapshot, String tag, long time, long secondTime, int kind) {
        this.kind = kind;
        this.session = mediaItemSnapshot;
        this.tag = tag;
        this.time = time;
    }

    @Override // app.replay.ListenerEvent
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SessionListener listener = (SessionListener) obj;
                listener.onTagStarted(this.session, this.tag, this.time);
                return;
            default:
                SessionListener listener2 = (SessionListener) obj;
                listener2.onTagFinished(this.session, this.tag, this.time);
                return;
        }
    }
}
