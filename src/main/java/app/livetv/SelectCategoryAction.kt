/*
 * Binds the category screen's state into a one-argument function object. Each call forwards the
 * selected key to selectCategory with the category ids, tree, expanded keys, filter, callback,
 * query, and the loading, error and retry state holders.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * groupKey and channelQuery are values captured at construction. The MutableState holders and the
 * expanded-key set are shared by reference, so selectCategory sees their current contents.
 */
private class SelectCategoryAction(
    private val categoryIds: LongArray,
    private val selectedCategoryId: MutableLongState,
    private val categoryExpanded: MutableState<Boolean>,
    private val categoryFilter: MutableState<String>,
    private val onCategorySelected: (String) -> Unit,
    private val pendingCategory: MutableState<String?>,
    private val categoryTree: LiveCategoryTree,
    private val expandedKeys: MutableSet<String>,
    private val groupKey: String?,
    private val channelQuery: String,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val retryCount: MutableState<Int>
) : Function1<String, Unit> {
    override fun invoke(selectedKey: String) {
        selectCategory(this.categoryIds, this.selectedCategoryId, this.categoryExpanded, this.categoryFilter, this.onCategorySelected, this.pendingCategory, this.categoryTree, this.expandedKeys, this.groupKey, this.channelQuery, this.loadingState, this.errorState, this.retryCount, selectedKey)
    }
}
