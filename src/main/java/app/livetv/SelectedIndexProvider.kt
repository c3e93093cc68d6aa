/*
 * Supplies the quick-zap index to highlight. While the overlay is hidden or sorting is locked, it
 * follows the selected key. Otherwise it returns defaultIndex.
 */
package app.livetv

class SelectedIndexProvider(
    private val overlayInput: QuickZapOverlayInput,
    private val sortLocked: androidx.compose.runtime.MutableState<Boolean>,
    private val defaultIndex: Int,
    private val items: List<QuickZapMenuItem>,
    private val fallbackIndex: Int,
    private val selectedKey: androidx.compose.runtime.MutableState<String?>
) : () -> Int {
    override fun invoke(): Int {
        return if (!overlayInput.visible || sortLocked.value) {
            val index = items.indexOfFirst { it.id == selectedKey.value }
            // indexOfFirst gives -1 when no item id matches, which is then replaced by
            // fallbackIndex.
            if (index < 0) {
                fallbackIndex
            } else index
        } else {
            defaultIndex
        }
    }
}
