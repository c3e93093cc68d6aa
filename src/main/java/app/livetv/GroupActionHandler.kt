/*
 * Routes a name and value pair by the constructor mode. Mode 0 opens the group named by value.
 * Mode 1 launches a visibility update with value as the hidden flag. Other modes launch a rename
 * of group value to the trimmed name. Updates run as coroutines in viewModelScope.
 */
package app.livetv

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.sync.GroupRenameUpdate
import app.sync.GroupVisibilityUpdate
import app.sync.TvViewModel

class GroupActionHandler(
    private val viewModel: TvViewModel,
    private val mode: Int,
) : (String?, Any?) -> Unit {
    override fun invoke(name: String?, value: Any?) {
        when (mode) {
            0 -> {
                val groupName = value as String
                viewModel.openGroup(name, groupName, false)
            }

            1 -> {
                val hidden = value as Boolean
                // In mode 1 a null name throws NullPointerException.
                val groupName = name!!
                viewModel.viewModelScope.launch(block = GroupVisibilityUpdate(viewModel, groupName, hidden))
            }

            else -> {
                val groupName = value as String
                val newName = name?.trim() ?: ""
                // A null, empty or whitespace-only name launches nothing.
                if (!newName.isBlank()) {
                    viewModel.viewModelScope.launch(block = GroupRenameUpdate(viewModel, newName, groupName))
                }
            }
        }
    }
}
