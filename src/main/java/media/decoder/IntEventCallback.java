/*
 * Stores one int with a MediaItemSnapshot and replays them on a SessionListener. The two-argument
 * constructor sets kind 0 for onIntValue, and the constructor taking a time sets kind 1 for
 * onTimedIntValue.
 */
package media.decoder;

import app.replay.ListenerEvent;

public final class IntEventCallback implements ListenerEvent {
    public final int kind;
    public final int value;
    public final MediaItemSnapshot session;

    public IntEventCallback(int value, long time, MediaItemSnapshot mediaItemSnapshot) {
        this.kind = 1;
        this.session = mediaItemSnapshot;
        this.value = value;
    }

    public IntEventCallback(MediaItemSnapshot mediaItemSnapshot, int value) {
        this.kind = 0;
        this.session = mediaItemSnapshot;
        this.value = value;
    }

    @Override // app.replay.ListenerEvent
    public final void invoke(Object obj) {
        // Any kind other than 0, not just 1, is routed to onTimedIntValue.
        switch (this.kind) {
            case 0:
                SessionListener listener = (SessionListener) obj;
                listener.onIntValue(this.session, this.value);
                return;
            default:
                SessionListener listener2 = (SessionListener) obj;
                listener2.onTimedIntValue(this.session, this.value);
                return;
        }
    }
}
