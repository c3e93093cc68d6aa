/*
 * Value object that pairs a resolved playback target with the time it was stored and a confirmed
 * flag, with equality over all three.
 */
package app.dns;

import com.zenvaria.tv.data.model.ResolvedPlaybackTarget;

/**
 * One cached resolve result: the [target], the time it was stored at
 * ([storedAtMs]) and whether it has been [confirmed].
 */
public final class CacheEntry {
    public final ResolvedPlaybackTarget target;
    public final long storedAtMs;
    public final boolean confirmed;

    public CacheEntry(ResolvedPlaybackTarget target, long storedAtMs, boolean confirmed) {
        this.target = target;
        this.storedAtMs = storedAtMs;
        this.confirmed = confirmed;
    }

    @Override
    public final boolean equals(Object o) {
        // this.target is dereferenced for the comparison, so a non-null target is required for
        // equals to return rather than throw.
        if (this != o) {
            if (o instanceof CacheEntry) {
                CacheEntry other = (CacheEntry) o;
                ResolvedPlaybackTarget target = other.target;
                if (this.target.equals(target) && storedAtMs == other.storedAtMs && confirmed == other.confirmed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31. The long is folded as its high half xor its low
        // half, so a storedAtMs of 0x100000005 contributes 1 ^ 5 = 4. The flag adds 1231 or 1237,
        // the values Boolean.hashCode uses.
        int result = target.hashCode() * 31;
        long storedAtMs = this.storedAtMs;
        return (result + (int) (storedAtMs ^ storedAtMs >>> 32)) * 31 + (confirmed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return
                new StringBuilder("CacheEntry(target=").append(target).append(", storedAtMs=").append(storedAtMs)
                .append(", confirmed=").append(confirmed).append(")").toString();
    }
}
