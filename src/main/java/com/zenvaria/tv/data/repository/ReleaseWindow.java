/*
 * Ten constants, each with a fixed level read through getLevel: the first four have 1, the next
 * four 2 and the two FOREIGN_ONLY entries 3, so a level alone does not identify a constant.
 */
package com.zenvaria.tv.data.repository;

public enum ReleaseWindow {
    MOVIE_NOT_RELEASED(1),
    SERIES_NOT_RELEASED(1),
    EPISODE_NOT_RELEASED(1),
    EPISODE_AIRS_TODAY(1),
    IN_THEATERS(2),
    FESTIVAL_ONLY(2),
    THEATRICAL_NO_DIGITAL(2),
    SOURCES_ALL_CAM(2),
    FOREIGN_ONLY(3),
    SERIES_FOREIGN_ONLY(3);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int level;

    ReleaseWindow(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return this.level;
    }
}
