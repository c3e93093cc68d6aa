/*
 * Immutable value holding a rating string, an IMDb id and two flags, answered and definitive, set
 * once in the constructor and read through getters.
 */
package com.zenvaria.tv.data.repository;

public final class RatingResult {
    private final boolean answered;
    private final boolean definitive;
    private final String imdbId;
    private final String rating;

    /**
     * Argument order differs from field order: rating, imdbId, then answered, definitive.
     */
    public RatingResult(String rating, String imdbId, boolean answered, boolean definitive) {
        this.rating = rating;
        this.answered = answered;
        this.imdbId = imdbId;
        this.definitive = definitive;
    }

    public final boolean isAnswered() {
        return answered;
    }

    public final boolean isDefinitive() {
        return definitive;
    }

    public final String getImdbId() {
        return imdbId;
    }

    public final String getRating() {
        return rating;
    }
}
