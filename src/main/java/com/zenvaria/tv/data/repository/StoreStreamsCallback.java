/*
 * Callback bound to a StreamRepository, a key and a millisecond value. b casts its argument to
 * CachedStreamResult, passes it with the key and millis to StreamRepository.access$storeStreams,
 * then returns vf.b0_2.a.
 */
package com.zenvaria.tv.data.repository;

public final class StoreStreamsCallback implements lg.d_2 {
    public final int kind;
    public final String key;
    public final long millis;
    public final StreamRepository owner;

    public StoreStreamsCallback(StreamRepository streamRepository, String str, long j, int i) {
        this.kind = i;
        this.owner = streamRepository;
        this.key = str;
        this.millis = j;
    }

    @Override
    public final Object b(Object obj) {
        // Kind 0 and every other kind make the same call, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                StreamRepository.access$storeStreams(this.owner, this.key, (CachedStreamResult) obj, this.millis);
                return vf.b0_2.a;
            default:
                StreamRepository.access$storeStreams(this.owner, this.key, (CachedStreamResult) obj, this.millis);
                return vf.b0_2.a;
        }
    }
}
