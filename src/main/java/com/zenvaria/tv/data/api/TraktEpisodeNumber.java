/*
 * Immutable holder of one episode number with value equality: two instances with number 5 are
 * equal, both hash to 5, and toString prints TraktEpisodeNumber(number=5).
 */
package com.zenvaria.tv.data.api;


public final class TraktEpisodeNumber {

    public static final int $stable = 0;
    private final int number;
    public TraktEpisodeNumber(int number) {
        this.number = number;
    }

    public final String toString() {
        return "TraktEpisodeNumber(number=" + this.number + ")";
    }

    public final boolean equals(Object other) {
        return this == other || ((other instanceof TraktEpisodeNumber) && this.number == ((TraktEpisodeNumber) other).number);
    }

    public final int hashCode() {
        return this.number;
    }
}
