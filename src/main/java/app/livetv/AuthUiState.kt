/*
 * Handles a click on a category entry by toggling the selection. Either way it first clears the
 * pending value. Only a different category also gets loaded.
 */
package app.livetv

private class AuthUiState(
    private val selectedState: q0.u0_2<String?>,
    private val onSelected: (String?) -> Unit,
    private val category: CategoryItem,
    private val pendingState: q0.u0_2<String?>,
    private val tokens: Array<String>,
    private val onFailure: (String) -> Unit,
    private val jobs: Array<wg.d1_2>,
) : () -> Unit {
    override fun invoke() {
        val name = selectedState.value
        val id = category.id
        // Selecting the already selected category clears the selection.
        if (name == id) {
            pendingState.value = null
            onSelected(null)
        } else {
            // The pending value is cleared before the callback runs in both branches.
            pendingState.value = null
            onSelected(id)
            loadCategory(tokens, onFailure, jobs, id)
        }
    }
}
