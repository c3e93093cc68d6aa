package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ChangeCategoryDelayed(
    private val item: QuickZapMenuItem,
    private val actions: QuickZapOverlayActions,
    private val action: ChangeCategory,
    private val selectedCategoryState: MutableState<String>
) {
    suspend fun invoke() {
        // After 100 ms this fires only if the selection still equals item.id. A selection that
        // changed during the wait is dropped.
        delay(100)
        if (selectedCategoryState.value == item.id) {
            actions.onCategorySelected.invoke(action.categoryId)
        }
    }
}
