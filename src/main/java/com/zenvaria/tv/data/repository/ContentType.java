/*
 * Groups fixed timeouts, one in seconds and the rest in milliseconds, and builds
 * AddonQueryDeadlines from an answer time and a slot time.
 */
package com.zenvaria.tv.data.repository;

public final class ContentType {
    public static final int $stable = 0;
    public static final long CONNECT_TIMEOUT_SECONDS = 5L;
    public static final long EPISODE_ANSWER_MS = 20000L;
    public static final long EPISODE_REQUEST_MS = 12000L;
    public static final long EPISODE_SLOT_MS = 10000L;
    public static final long MOVIE_ANSWER_MS = 15000L;
    public static final long MOVIE_SLOT_MS = 6000L;
    public static final long QUERY_CAP_MS = 90000L;
    public static final ContentType INSTANCE = new ContentType();

    public static AddonQueryDeadlines create(Long answerMs, Long slotMs) {
        // The answer time fills the first two constructor arguments; e.g. create(15000L, 6000L)
        // builds (15000, 15000, 6000).
        return new AddonQueryDeadlines(answerMs, answerMs, slotMs);
    }
}
