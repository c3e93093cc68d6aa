/*
 * Depth-first walk over a stack of directory cursors. Init pushes the start state. computeNext
 * then asks the top state for files: null pops the state, a directory other than that state's root
 * gets its own state pushed, and anything else is emitted. walk.option sets the direction.
 */
package app.filewalk

import java.io.File
import java.util.ArrayDeque

internal class FileTreeWalkIterator(private val walk: FileTreeWalk) : AbstractIterator<File>() {

    private val stack: ArrayDeque<DirectoryState> = ArrayDeque()

    init {
        val start = walk.source as File
        if (start.isDirectory) {
            stack.push(newDirectoryState(start))
        } else if (start.isFile) {
            stack.push(SingleFileState(start))
        } else {
            done()
        }
    }

    override fun computeNext() {
        while (true) {
            val topState = stack.peek()
            if (topState == null) {
                break
            } else {
                val file = topState.nextFile()
                if (file == null) {
                    stack.pop()
                } else if (file == topState.root || !file.isDirectory || stack.size >= Int.MAX_VALUE) {
                    setNext(file)
                    return
                } else {
                    stack.push(newDirectoryState(file))
                }
            }
        }
        done()
    }

    fun newDirectoryState(file: File): RootDirectoryState {
        // walk.option must be a FileWalkDirection, otherwise this cast throws.
        return when (walk.option as FileWalkDirection) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(this, file)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(this, file)
        }
    }
}
