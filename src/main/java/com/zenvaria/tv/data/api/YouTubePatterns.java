/*
 * Holds two shared precompiled Regex objects behind static getters.
 */
package com.zenvaria.tv.data.api;

import kotlin.text.Regex;

/**
 * Precompiled regexes for YouTube video ids and quality labels.
 */
final class YouTubePatterns {
    public static final YouTubePatterns INSTANCE = new YouTubePatterns();

    /**
     * Matches exactly 11 characters from letters, digits, _ and -, anchored at both ends.
     */
    private static final Regex VIDEO_ID_REGEX = new Regex("^[a-zA-Z0-9_-]{11}$");
    /**
     * Unanchored, so in 1080p60 it finds 1080p, with group 1 holding 1080.
     */
    private static final Regex QUALITY_LABEL_REGEX = new Regex("(\\d{2,4})p");

    private YouTubePatterns() {
    }

    public static Regex getQualityLabelRegex() {
        return QUALITY_LABEL_REGEX;
    }

    public static Regex getVideoIdRegex() {
        return VIDEO_ID_REGEX;
    }
}
