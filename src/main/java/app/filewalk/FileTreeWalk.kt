/*
 * A file Sequence whose iterator depends on mode. Mode 0 walks a directory tree from a File, mode
 * 3 sorts the source sequence with a comparator, and the other modes delegate to tg functions.
 * Each constructor fixes the mode.
 */
package app.filewalk

import java.io.File

class FileTreeWalk private constructor(
    val mode: Int,
    val source: Any,
    val option: Any
) : Sequence<File> {

    constructor(sequence: Sequence<*>, option: Any, mode: Int) : this(mode, sequence, option)

    /**
     * A walk from a File defaults to bottom-up order.
     */
    constructor(start: File) : this(0, start, FileWalkDirection.BOTTOM_UP)

    constructor(sequence: Sequence<*>, transform: (File) -> Any?) : this(4, sequence, transform)

    constructor(getInitialValue: () -> File?, getNextValue: (File) -> File?) : this(2, getInitialValue, getNextValue)

    override fun iterator(): Iterator<File> {
        return when (mode) {
            0 -> FileTreeWalkIterator(this)
            1 -> tg.b_2((source as Sequence<*>).iterator(), option as (Any?) -> Any?)
            2 -> tg.j(this, 0.toByte())
            // The whole source is copied and sorted on every iterator() call, so a source that
            // never ends never yields.
            3 -> {
                val list = (source as Sequence<File>).toMutableList()
                val cmp = option as Comparator<File>
                list.sortWith(cmp)
                list.iterator()
            }
            4 -> tg.g_2(this)
            else -> tg.j(this)
        }
    }
}
