/*
 * Adapts three LauncherRepository static operations to a two-argument function, with the operation
 * code fixed at construction choosing which one each invoke call runs.
 */
package com.zenvaria.tv.data.repository;

import android.content.ContentValues;

public final class ContentValuesWriter implements lg.Function2 {
    public final int operation;
    public final LauncherRepository database;

    public ContentValuesWriter(LauncherRepository database, int operation) {
        super();
        this.operation = operation;
        this.database = database;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // The first argument is unboxed as a Long, so a null or non-Long value throws before any
        // database call.
        long arg1Value = (Long) arg1;
        ContentValues arg2Values = (ContentValues) arg2;
        switch (this.operation) {
            case 0: {
                return LauncherRepository.insertValues(this.database, arg1Value, arg2Values);
            }
            case 1: {
                return LauncherRepository.updateValues(this.database, arg1Value, arg2Values);
            }
            // Codes 0 and 1 are insert and update; every other code, including negative ones,
            // deletes.
            default: {
                return LauncherRepository.deleteValues(this.database, arg1Value, arg2Values);
            }
        }
    }
}
