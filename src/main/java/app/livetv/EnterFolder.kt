/*
 * Holds the id of a folder to be entered.
 */
package app.livetv

data class EnterFolder(
    val folderId: String
)
