/*
 * Four result values; entries lists them in declaration order, with WAIT_LIVE_TV first.
 */
package com.zenvaria.tv.data.repository;

public enum LiveTvApplyResult {
    WAIT_LIVE_TV,
    RETRY_LATER,
    APPLIED,
    ALREADY_CURRENT;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    LiveTvApplyResult() {
    }
}
