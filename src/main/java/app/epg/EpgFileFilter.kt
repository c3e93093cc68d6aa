/*
 * Accepts only files named with the epg- prefix whose last modification time is strictly before
 * cutoffTime.
 */
package app.epg

import java.io.File
import java.io.FileFilter

class EpgFileFilter(private val cutoffTime: Long) : FileFilter {
    override fun accept(file: File): Boolean {
        val starts = file.name.startsWith("epg-")
        if (starts) {
            return file.lastModified() < cutoffTime
        }
        return starts
    }
}
