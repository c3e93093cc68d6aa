/*
 * Wraps one SettingsViewModel action as a single-argument function, choosing the action by kind
 * and casting the argument to the type that action expects; an argument of the wrong type throws
 * ClassCastException. Kinds 0 and 3 do nothing while the view model is busy.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.CatalogInfo
import com.zenvaria.tv.data.repository.ProgressUpdate
import kotlinx.coroutines.launch

class ViewModelCallback(
    private val viewModel: SettingsViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val catalogId = (p1 as CatalogInfo).id
                if (!viewModel.isBusy()) {
                    viewModel.viewModelScope.launch { viewModel.toggleCatalog(catalogId) }
                }
            }
            1 -> viewModel.onToggleChanged(p1 as Boolean)
            2 -> viewModel.onTextChanged(p1 as String)
            3 -> {
                val value = p1 as String
                if (!viewModel.isBusy()) {
                    viewModel.viewModelScope.launch { viewModel.applySelection(value) }
                }
            }
            4 -> viewModel.onSwitchChanged(p1 as Boolean)
            5 -> viewModel.onCheckChanged(p1 as Boolean)
            6 -> viewModel.onFlagChanged(p1 as Boolean)
            7 -> {
                val update = p1 as ProgressUpdate
                val uiState = viewModel._uiState
                val current = uiState.value
                val message = update.message
                val percent = update.percent
                // Progress updates mark IPTV as loading and copy the message; a null percent keeps
                // the last shown percent, e.g. 40 followed by null stays at 40.
                uiState.value = current.copy(
                    isIptvLoading = true,
                    iptvProgressMessage = message,
                    iptvProgressPercent = percent ?: viewModel._uiState.value.iptvProgressPercent
                )
            }
            else -> {
                // Any other kind, negatives included, launches handleSelection with a nullable
                // string.
                val value = p1 as String?
                viewModel.viewModelScope.launch { viewModel.handleSelection(value) }
            }
        }
    }
}
