/*
 * Accepts a file whose name starts with prefix or equals fileName exactly.
 */
package app.epg

import java.io.File
import java.io.FileFilter

class PrefixFileFilter(private val prefix: String, private val fileName: String) : FileFilter {
    override fun accept(file: File): Boolean {
        if (file.name.startsWith(prefix)) {
            return true
        }
        return file.name == fileName
    }
}
