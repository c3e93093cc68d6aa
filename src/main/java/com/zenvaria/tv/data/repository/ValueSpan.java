/*
 * Immutable record of a value string and three int positions: where its member starts, and where
 * the value starts and ends. The constructor takes the string first, then memberStart, valueStart
 * and valueEnd. Nothing here checks how the three positions relate.
 */
package com.zenvaria.tv.data.repository;

public final class ValueSpan {
    private final int memberStart;
    private final int valueStart;
    private final int valueEnd;
    private final String value;

    public ValueSpan(String value, int memberStart, int valueStart, int valueEnd) {
        this.memberStart = memberStart;
        this.valueStart = valueStart;
        this.valueEnd = valueEnd;
        this.value = value;
    }

    public final int getMemberStart() {
        return this.memberStart;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getValueEnd() {
        return this.valueEnd;
    }

    public final int getValueStart() {
        return this.valueStart;
    }
}
