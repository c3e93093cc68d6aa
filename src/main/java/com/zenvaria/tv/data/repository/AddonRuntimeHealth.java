/*
 * Mutable record of one addon's runtime statistics: fetch successes and failures, playback starts
 * and failures, a consecutive-failure count, and average fetch latency and startup time in
 * milliseconds. Callers read and write each value through plain getters and setters. Nothing here
 * updates a counter or recomputes an average, so that arithmetic belongs to whoever calls the
 * setters. Value equality, hashing and text output all cover the same seven fields.
 */
package com.zenvaria.tv.data.repository;

import app.database.DatabaseUtils;
import formatting.KeyFormatter;

public final class AddonRuntimeHealth {
    private long avgFetchLatencyMs;
    private long avgStartupMs;
    private int consecutiveFailures;
    private int fetchFailures;
    private int fetchSuccesses;
    private int playbackFailures;
    private int playbackStarts;

    /**
     * A new instance starts with every counter and average at zero, because the int constructor it
     * delegates to ignores its argument and zeroes all seven fields.
     */
    public AddonRuntimeHealth() {
        this(0);
    }

    /**
     * Two instances are equal only when all seven fields match exactly. The class is final, so the
     * instanceof test cannot be fooled by a subclass with extra state.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddonRuntimeHealth)) {
            return false;
        }
        AddonRuntimeHealth addonRuntimeHealth = (AddonRuntimeHealth) obj;
        return this.fetchSuccesses == addonRuntimeHealth.fetchSuccesses && this.fetchFailures == addonRuntimeHealth.fetchFailures && this.playbackStarts == addonRuntimeHealth.playbackStarts && this.playbackFailures == addonRuntimeHealth.playbackFailures && this.avgFetchLatencyMs == addonRuntimeHealth.avgFetchLatencyMs && this.avgStartupMs == addonRuntimeHealth.avgStartupMs && this.consecutiveFailures == addonRuntimeHealth.consecutiveFailures;
    }

    public final long getAvgFetchLatencyMs() {
        return this.avgFetchLatencyMs;
    }

    public final long getAvgStartupMs() {
        return this.avgStartupMs;
    }

    public final int getConsecutiveFailures() {
        return this.consecutiveFailures;
    }

    public final int getFetchFailures() {
        return this.fetchFailures;
    }

    public final int getFetchSuccesses() {
        return this.fetchSuccesses;
    }

    public final int getPlaybackFailures() {
        return this.playbackFailures;
    }

    public final int getPlaybackStarts() {
        return this.playbackStarts;
    }

    /**
     * Standard 31-multiplier chain in field order. Example: fetchSuccesses 1 with every other
     * field 0 gives 1 × 31^6 = 887503681, and an all-zero instance hashes to 0.
     */
    public final int hashCode() {
        // Each long average is folded to an int by xoring its upper and lower 32 bits, the same
        // result as Long.hashCode.
        int hash = ((((((((this.fetchSuccesses * 31) + this.fetchFailures) * 31) + this.playbackStarts) * 31) + this.playbackFailures) * 31) + ((int) (this.avgFetchLatencyMs ^ (this.avgFetchLatencyMs >>> 32)))) * 31;
        long avgStartupMs = this.avgStartupMs;
        return ((hash + ((int) (avgStartupMs ^ (avgStartupMs >>> 32)))) * 31) + this.consecutiveFailures;
    }

    /**
     * Setters accept any value, including negatives, without checks. Every field feeds hashCode,
     * so changing an instance while it sits in a HashSet or serves as a HashMap key makes it
     * unfindable there.
     */
    public final void setAvgFetchLatencyMs(long avgFetchLatencyMs) {
        this.avgFetchLatencyMs = avgFetchLatencyMs;
    }

    public final void setAvgStartupMs(long avgStartupMs) {
        this.avgStartupMs = avgStartupMs;
    }

    public final void setConsecutiveFailures(int consecutiveFailures) {
        this.consecutiveFailures = consecutiveFailures;
    }

    public final void setFetchFailures(int fetchFailures) {
        this.fetchFailures = fetchFailures;
    }

    public final void setFetchSuccesses(int fetchSuccesses) {
        this.fetchSuccesses = fetchSuccesses;
    }

    public final void setPlaybackFailures(int playbackFailures) {
        this.playbackFailures = playbackFailures;
    }

    public final void setPlaybackStarts(int playbackStarts) {
        this.playbackStarts = playbackStarts;
    }

    public final String toString() {
        int fetchSuccesses = this.fetchSuccesses;
        int fetchFailures = this.fetchFailures;
        int playbackStarts = this.playbackStarts;
        int playbackFailures = this.playbackFailures;
        long avgFetchLatencyMs = this.avgFetchLatencyMs;
        long avgStartupMs = this.avgStartupMs;
        int consecutiveFailures = this.consecutiveFailures;
        // The label strings go to the helpers in field order, from fetchSuccesses first to the
        // closing ")" last, so the text lists the fields in that order.
        StringBuilder sbBuildWithParts = RepositoryHelpers.buildWithParts(fetchSuccesses, "AddonRuntimeHealth(fetchSuccesses=", ", fetchFailures=", ", playbackStarts=", fetchFailures);
        RepositoryHelpers.appendAllParts(sbBuildWithParts, playbackStarts, ", playbackFailures=", playbackFailures, ", avgFetchLatencyMs=");
        sbBuildWithParts.append(avgFetchLatencyMs);
        KeyFormatter.appendLabeledLong(sbBuildWithParts, ", avgStartupMs=", avgStartupMs, ", consecutiveFailures=");
        return DatabaseUtils.appendPair(consecutiveFailures, ")", sbBuildWithParts);
    }

    /**
     * The int parameter is never read, and each field is set explicitly to zero.
     */
    public AddonRuntimeHealth(int ignored) {
        this.fetchSuccesses = 0;
        this.fetchFailures = 0;
        this.playbackStarts = 0;
        this.playbackFailures = 0;
        this.avgFetchLatencyMs = 0L;
        this.avgStartupMs = 0L;
        this.consecutiveFailures = 0;
    }
}
