/*
 * Typed access to one SharedPreferences file, where each value is stored as a string under prefix
 * plus a reference and converted by decode on read.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import android.os.Build

class PreferenceStore<T>(
    private val context: Context,
    private val name: String,
    private val prefix: String,
    private val decode: (String) -> T,
) : ValueStore {
    /**
     * Missing keys give null without calling decode.
     */
    operator fun get(ref: String): T? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(prefix + ref, null)?.let(decode)

    fun remove(ref: String) {
        val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val target = prefix + ref
        // commit writes synchronously on the calling thread.
        if (prefs.contains(target)) prefs.edit().remove(target).commit()
    }

    fun clear() {
        // Both branches remove every key in the file, ignoring prefix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences(name)
        } else {
            val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
            if (prefs.all.isNotEmpty()) prefs.edit().clear().commit()
        }
    }
}
