/*
 * Adds one to the preferences counter, treating a missing value as zero.
 */
package com.zenvaria.tv.data.repository

fun androidx.datastore.preferences.core.MutablePreferences.incrementLongCounter() {
    this[CounterPreferences.COUNTER_KEY] = (this[CounterPreferences.COUNTER_KEY] ?: 0L) + 1L
}
