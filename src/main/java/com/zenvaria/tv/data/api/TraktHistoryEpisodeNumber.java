/*
 * An immutable holder for one int episode number; equality, hash and text form all depend only on
 * that number.
 */
package com.zenvaria.tv.data.api;

public final class TraktHistoryEpisodeNumber {
    public static final int $stable = 0;
    private final int number;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false instead of throwing.
        return (other instanceof TraktHistoryEpisodeNumber) && this.number == ((TraktHistoryEpisodeNumber) other).number;
    }

    @Override
    public final int hashCode() {
        // The hash is the number itself, which keeps it consistent with equals; for example, 7
        // hashes to 7.
        return this.number;
    }

    public TraktHistoryEpisodeNumber(int number) {
        this.number = number;
    }

    @Override
    public final String toString() {
        return "TraktHistoryEpisodeNumber(number=" + this.number + ")";
    }
}
