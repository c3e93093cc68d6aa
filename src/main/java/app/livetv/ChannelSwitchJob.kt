package app.livetv

internal class ChannelSwitchJob(
    private val lastFocusedMasterKey: Array<String?>,
    private val masterKey: String?,
    private val inputModeManager: androidx.compose.ui.input.InputModeManager,
    private val categoryTree: CategoryTree,
    private val lastFocusedWindowKey: Array<String?>,
    private val resolvedKey: String?,
    private val resolvedFocus: androidx.compose.ui.focus.FocusRequester,
    private val fallbackFocus: androidx.compose.ui.focus.FocusRequester
) {
    suspend fun run() {
        val previousKey = lastFocusedMasterKey[0]
        // Stored before any check, so the next run compares against this key.
        lastFocusedMasterKey[0] = masterKey
        // Acts only on a real switch from a known key while the input mode is Keyboard.
        if (previousKey != null && previousKey != masterKey && inputModeManager.inputMode == androidx.compose.ui.input.InputMode.Keyboard) {
            categoryTree.findCategory(previousKey)?.let { collection ->
                val prevBucket = lastFocusedWindowKey[0] ?: return@let
                // Restore focus only when the last focused window belongs to the previous category.
                if (collection.children.any { it.id == prevBucket }) {
                    lastFocusedWindowKey[0] = previousKey
                    // A failure in either state call is swallowed.
                    runCatching {
                        if (resolvedKey == previousKey) {
                            resolvedFocus.requestFocus()
                        } else {
                            fallbackFocus.requestFocus()
                        }
                    }
                }
            }
        }
    }
}
