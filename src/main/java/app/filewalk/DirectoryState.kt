/*
 * Per-directory cursor: nextFile returns the next file for this root, or null once it is
 * exhausted.
 */
package app.filewalk

import java.io.File

internal abstract class DirectoryState(@JvmField val root: File) {

    abstract fun nextFile(): File?
}
