/*
 * Immutable pair of two millisecond longs, engagementMs and dismissedAtMs, compared field by
 * field; equals and hashCode agree because both use exactly these two values.
 */
package com.zenvaria.tv.data.repository;

public final class LauncherDismissal {
    public static final int $stable = 0;
    private final long dismissedAtMs;
    private final long engagementMs;

    /**
     * The constructor takes engagementMs first, even though the dismissedAtMs field is declared
     * first.
     */
    public LauncherDismissal(long engagementMs, long dismissedAtMs) {
        this.engagementMs = engagementMs;
        this.dismissedAtMs = dismissedAtMs;
    }

    public final long getDismissedAtMs() {
        return this.dismissedAtMs;
    }

    public final long getEngagementMs() {
        return this.engagementMs;
    }

    @Override
    public final int hashCode() {
        long engagementMs = this.engagementMs;
        // Each long is folded to an int by XORing its high and low 32 bits, as Long.hashCode does;
        // e.g. engagementMs 5 and dismissedAtMs 7 give 5*31+7 = 162.
        int hash = ((int) (engagementMs ^ (engagementMs >>> 32))) * 31;
        long dismissedAtMs = this.dismissedAtMs;
        return hash + ((int) (dismissedAtMs ^ (dismissedAtMs >>> 32)));
    }

    @Override
    public final String toString() {
        return new StringBuilder("LauncherDismissal(engagementMs=").append(this.engagementMs).append(", dismissedAtMs=").append(this.dismissedAtMs).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LauncherDismissal)) {
            return false;
        }
        LauncherDismissal launcherDismissal = (LauncherDismissal) obj;
        if (this.engagementMs != launcherDismissal.engagementMs) {
            return false;
        }
        return this.dismissedAtMs == launcherDismissal.dismissedAtMs;
    }
}
