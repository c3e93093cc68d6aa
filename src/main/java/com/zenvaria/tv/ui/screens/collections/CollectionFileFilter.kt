/*
 * FileFilter whose rule is chosen by matcher. Values 0, 5 and 7 accept regular .json files, 1
 * accepts .tmp, 2 accepts .thumbs, 6 accepts any regular file, 8 accepts .apk in any letter case,
 * and any other value accepts .preferences_pb.
 */
package com.zenvaria.tv.ui.screens.collections

import java.io.File
import java.io.FileFilter

class CollectionFileFilter(
    val matcher: Int
) : FileFilter {
    override fun accept(file: File): Boolean {
        return when (matcher) { 0 -> { file.isFile && file.name.endsWith(".json") }
            1 -> { file.isFile && file.name.endsWith(".tmp") }
            2 -> { file.isFile && file.name.endsWith(".thumbs") }
            // Rules 3 and 4 match on the name prefix alone, with no isFile check, so directories
            // with that prefix are accepted too.
            3 -> { file.name.startsWith("regras-lista-") }
            4 -> { file.name.startsWith("montada-") }
            5 -> { file.isFile && file.name.endsWith(".json") }
            6 -> { file.isFile }
            7 -> { file.isFile && file.name.endsWith(".json") }
            8 -> { file.isFile && file.name.endsWith(".apk", ignoreCase = true) }
            else -> { file.isFile && file.name.endsWith(".preferences_pb") }
        }
    }
}
