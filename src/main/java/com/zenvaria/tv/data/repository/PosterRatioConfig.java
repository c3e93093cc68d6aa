package com.zenvaria.tv.data.repository;

/**
 * Poster ratio configuration.
 */
public final class PosterRatioConfig {
    /**
     * Single shared instance; every value here is a compile-time constant, so the object carries
     * no state.
     */
    public static final int $stable = 0;

    /**
     * Minimum acceptable poster aspect ratio.
     */
    private static final float MIN_RATIO = 1.35f;

    /**
     * Maximum acceptable poster aspect ratio.
     */
    private static final float MAX_RATIO = 1.65f;

    /**
     * Minimum image width in pixels.
     */
    public static final int MIN_WIDTH_PX = 500;

    public static final PosterRatioConfig INSTANCE = new PosterRatioConfig();
}
