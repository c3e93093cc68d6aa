package app.livetv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ChangeCategoryDelayed(
    private val profile: QuickZapMenuItem,
    private val store: QuickZapOverlayActions,
    private val action: ChangeCategory,
    private val selectedCategoryState: MutableState<String>
) {
    suspend fun invoke() {
        // After 100 ms this fires only if the selection still equals profile.id. A selection that
        // changed during the wait is dropped.
        delay(100)
        if (selectedCategoryState.value == profile.id) {
            store.onCategorySelected.invoke(action.categoryId)
        }
    }
}
