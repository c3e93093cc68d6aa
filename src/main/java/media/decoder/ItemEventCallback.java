/*
 * Carries one source-loading report and delivers it to either listener type. accept treats payload
 * as an IndexedPair and calls SourceEventListener.onSourceLoading with its index and
 * MediaPeriodId, while invoke treats payload as a MediaItemSnapshot for SessionListener. The
 * method called fixes the payload's expected type, so a wrong pairing fails with
 * ClassCastException.
 */
package media.decoder;

import app.replay.ListenerEvent;
import app.replay.ValueConsumer;

import app.source.MediaPeriodId;
import app.source.SourceEventListener;
import app.source.SourceInfo;
import app.source.TrackInfo;

import app.util.pair.IndexedPair;

public final class ItemEventCallback implements ListenerEvent, ValueConsumer {
    public final Object payload;
    public final SourceInfo source;
    public final TrackInfo track;
    public final int flags;

    public ItemEventCallback(Object payload, SourceInfo sourceInfo, TrackInfo trackInfo, int flags) {
        this.payload = payload;
        this.source = sourceInfo;
        this.track = trackInfo;
        this.flags = flags;
    }

    @Override // app.replay.ValueConsumer
    public void accept(Object obj) {
        SourceEventListener listener = (SourceEventListener) obj;
        listener.onSourceLoading(((IndexedPair) this.payload).index, (MediaPeriodId) ((IndexedPair) this.payload).value, this.source, this.track, this.flags);
    }

    @Override // app.replay.ListenerEvent
    public void invoke(Object obj) {
        SessionListener listener = (SessionListener) obj;
        listener.onSourceLoading((MediaItemSnapshot) this.payload, this.source, this.track, this.flags);
    }
}
