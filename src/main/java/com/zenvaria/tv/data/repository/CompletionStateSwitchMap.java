package com.zenvaria.tv.data.repository;

public abstract class CompletionStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Indexed by LookupOutcome ordinal; FINAL, PRIMARY_THEN_COMPLETE and MISS get 1 to 3, and any
        // other slot stays 0.
        int[] iArr = new int[LookupOutcome.values().length];
        try {
            iArr[LookupOutcome.FINAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[LookupOutcome.PRIMARY_THEN_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[LookupOutcome.MISS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}
