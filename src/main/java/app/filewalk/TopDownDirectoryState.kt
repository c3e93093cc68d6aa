/*
 * Returns root first, then its children in listFiles order, then null. The listing happens on the
 * second call. For a directory holding a and b, the calls return root, a, b, null.
 */
package app.filewalk

import java.io.File

internal class TopDownDirectoryState(
    private val walker: FileTreeWalkIterator,
    rootDir: File
) : RootDirectoryState(rootDir) {

    private var rootVisited = false

    private var children: Array<File>? = null

    private var childIndex = 0

    override fun nextFile(): File? {
        if (!rootVisited) {
            rootVisited = true
            return root
        }
        val localChildren = children
        if (localChildren == null || childIndex < localChildren.size) {
            if (localChildren == null) {
                children = root.listFiles()
                val firstLoad = children
                // A null or empty listing ends the cursor right after root.
                if (firstLoad == null || firstLoad.isEmpty()) {
                    return null
                }
            }
            val freshChildren = children!!
            val nextChild = freshChildren[childIndex]
            childIndex++
            return nextChild
        }
        return null
    }
}
