/*
 * Function1 that sends a ContentValues argument to LauncherRepository's insert, update or delete
 * handler, picked by the index fixed at construction.
 */
package com.zenvaria.tv.data.repository;

import android.content.ContentValues;

import kotlin.jvm.functions.Function1;

public final class ContentValuesMapper implements Function1 {
    public final int index;
    public final LauncherRepository owner;

    public ContentValuesMapper(LauncherRepository launcherRepository, int i) {
        this.index = i;
        this.owner = launcherRepository;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 goes to insert and 1 to update; any other index, negative ones included, goes to
        // delete.
        switch (this.index) {
            case 0:
                // An argument that is not ContentValues throws ClassCastException in every case.
                return LauncherRepository.access$handleInsert(this.owner, (ContentValues) obj);
            case 1:
                return LauncherRepository.access$handleUpdate(this.owner, (ContentValues) obj);
            default:
                return LauncherRepository.access$handleDelete(this.owner, (ContentValues) obj);
        }
    }
}
