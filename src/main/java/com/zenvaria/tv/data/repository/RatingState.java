/*
 * Pairs a rating string with a flag saying whether it was answered, both set once in the
 * constructor.
 */
package com.zenvaria.tv.data.repository;

public final class RatingState {
    private final String rating;
    private final boolean answered;

    /**
     * The rating can be any string, including null, and the flag is stored separately from it.
     */
    public RatingState(String rating, boolean answered) {
        this.rating = rating;
        this.answered = answered;
    }

    public final boolean isAnswered() {
        return answered;
    }

    public final String getRating() {
        return rating;
    }
}
