/*
 * Yields each child of root in listFiles order, then root itself, then null. Because the walker
 * descends into child directories first, a subdirectory's contents come before the subdirectory,
 * giving post-order output.
 */
package app.filewalk

import java.io.File

internal class BottomUpDirectoryState(
    private val walker: FileTreeWalkIterator,
    rootDir: File
) : RootDirectoryState(rootDir) {

    private var rootVisited = false

    private var children: Array<File>? = null

    private var listed = false

    private var childIndex = 0

    override fun nextFile(): File? {
        // A null listing, which happens when root is unreadable or not a directory, sets listed so
        // it is never retried. Root is then still returned once.
        if (!listed) {
            if (children == null) {
                children = root.listFiles()
                if (children == null) {
                    listed = true
                }
            }
        }
        val localChildren = children
        if (localChildren != null && childIndex < localChildren.size) {
            val child = localChildren[childIndex]
            childIndex++
            return child
        }
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        return null
    }
}
