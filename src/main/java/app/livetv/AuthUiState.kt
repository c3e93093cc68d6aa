package app.livetv

private class AuthUiState(
    private val selectedState: androidx.compose.runtime.MutableState<String?>,
    private val onSelected: (String?) -> Unit,
    private val category: LiveCategory,
    private val pendingState: androidx.compose.runtime.MutableState<String?>,
    private val tokens: Array<String>,
    private val onFailure: (String) -> Unit,
    private val jobs: Array<kotlinx.coroutines.Job>,
) : () -> Unit {
    /**
     * The pending value is cleared on both paths before onSelected runs.
     */
    override fun invoke() {
        val name = selectedState.value
        val id = category.id
        // Selecting the already selected category clears the selection.
        if (name == id) {
            pendingState.value = null
            onSelected(null)
        } else {
            pendingState.value = null
            onSelected(id)
            // Only a newly chosen category is loaded; deselecting never starts a load.
            loadCategory(tokens, onFailure, jobs, id)
        }
    }
}
