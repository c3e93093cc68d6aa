package com.zenvaria.tv.data.repository;

/**
 * Constant order fixes ordinals; append new statuses at the end to keep the existing ordinals.
 */
public enum SyncStatus {
    RESTORED,
    UNCHANGED,
    NO_BACKUP,
    FAILED;

    private static final dg.a_2 $ENTRIES = androidx.leanback.transition.c_2.n(values());
}
