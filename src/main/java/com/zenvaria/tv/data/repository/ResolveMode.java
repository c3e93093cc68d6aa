package com.zenvaria.tv.data.repository;

/**
 * values() order sets the ordinals, so reordering these constants changes any stored or mapped
 * ordinal.
 */
public enum ResolveMode {
    DIRECT,
    CHOOSE,
    MISSING;

    private static final dg.a_2 entries = androidx.leanback.transition.c_2.n(values());

    ResolveMode() {
    }
}
