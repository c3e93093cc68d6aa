package com.zenvaria.tv.data.repository;

import androidx.leanback.transition.c_2;

import dg.a_2;

public enum SourceKind {
    PLAYLIST,
    EPG;

    private static final a_2 ENTRIES = c_2.n(values());

    SourceKind() {
    }
}
