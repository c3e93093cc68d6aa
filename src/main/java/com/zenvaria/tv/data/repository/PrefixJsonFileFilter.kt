/*
 * Accepts regular files whose names begin with prefix and end in ".json", both matched
 * case-sensitively; directories are rejected.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.io.FileFilter

class PrefixJsonFileFilter(val prefix: String) : FileFilter {
    override fun accept(pathname: File): Boolean {
        return pathname.isFile && pathname.name.startsWith(prefix, ignoreCase = false) && pathname.name.endsWith(".json", ignoreCase = false)
    }
}
