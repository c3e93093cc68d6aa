/*
 * Immutable pairing of a long epoch and a string user id, both set in the constructor and exposed
 * through getters.
 */
package com.zenvaria.tv.data.repository;

/** Pairs an epoch with a user id. */
public final class EpochUserKey {
    public static final int $stable = 0;

    private final long epoch;

    private final String userId;

    public EpochUserKey(long epoch, String userId) {
        this.epoch = epoch;
        this.userId = userId;
    }

    public final long getEpoch() {
        return epoch;
    }

    public final String getUserId() {
        return userId;
    }
}
