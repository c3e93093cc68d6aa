/*
 * Selects files by kind: 0 matches versioned live TV health XML files by name, any other kind
 * matches regular .tmp files.
 */
package com.zenvaria.tv.data.repository

import java.io.File
import java.io.FileFilter

private class HealthFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = when (kind) {
        0 -> {
            file.name.startsWith("live_tv_health_stable_v2_") && file.name.endsWith(".xml")
        }
        else -> file.isFile && file.name.endsWith(".tmp")
    }
}
