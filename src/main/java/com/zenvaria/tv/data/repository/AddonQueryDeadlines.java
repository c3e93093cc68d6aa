/*
 * Immutable value holding three millisecond limits (slot, answer, request), with value-based
 * equality, hashing and a readable toString. Two instances are equal only when all three fields
 * match.
 */
package com.zenvaria.tv.data.repository;

public final class AddonQueryDeadlines {
    public static final int $stable = 0;
    private final long answerMs;
    private final long requestMs;
    private final long slotMs;

    public final long getSlotMs() {
        return this.slotMs;
    }

    /**
     * The parameter order is slot, answer, request, which differs from the order the fields are
     * declared in.
     */
    public AddonQueryDeadlines(long slotMs, long answerMs, long requestMs) {
        this.slotMs = slotMs;
        this.answerMs = answerMs;
        this.requestMs = requestMs;
    }

    public final long getAnswerMs() {
        return this.answerMs;
    }

    public final long getRequestMs() {
        return this.requestMs;
    }

    @Override
    public final String toString() {
        return "AddonQueryDeadlines(slotMs=" + this.slotMs + ", answerMs=" + this.answerMs + ", requestMs=" + this.requestMs + ")";
    }

    /**
     * Each long is folded to an int by XOR-ing its high and low 32 bits, then the three are
     * combined with multiplier 31; for example slot 1 with the other two 0 gives (1*31+0)*31+0 =
     * 961.
     */
    @Override
    public final int hashCode() {
        return (((int) (this.slotMs ^ (this.slotMs >>> 32)) * 31) + (int) (this.answerMs ^ (this.answerMs >>> 32))) * 31
                + (int) (this.requestMs ^ (this.requestMs >>> 32));
    }

    /**
     * Only another AddonQueryDeadlines can be equal, so a subclass or null returns false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddonQueryDeadlines)) {
            return false;
        }
        AddonQueryDeadlines other2 = (AddonQueryDeadlines) other;
        if (this.slotMs != other2.slotMs) {
            return false;
        }
        if (this.answerMs != other2.answerMs) {
            return false;
        }
        return this.requestMs == other2.requestMs;
    }
}
