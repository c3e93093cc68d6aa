package app.epg;

public final class CacheKey {

    public final Channel spec;
    public final String key;

    public CacheKey(Channel channel) {
        this.spec = channel;
        LiveChannel liveChannel = channel.stream;
        // When no first URL is found, the hash part becomes 0, e.g. "News#0".
        String firstUrl = kotlin.collections.CollectionsKt.firstOrNull(liveChannel.urlList);
        // Channel name plus the hash of its first URL.
        this.key = liveChannel.name + "#" + (firstUrl != null ? firstUrl.hashCode() : 0);
    }
}
