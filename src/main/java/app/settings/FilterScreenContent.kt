/*
 * Renders two settings composables: a modal panel listing quality filters with Close and Add
 * buttons, and one catalog option row. The panel keeps no focus state of its own; callers pass
 * MutableState holders that handleFilterModalKey and qualityFilterItems read and update, and the
 * chips derive their highlight from the same holders. The option row forwards its click and open
 * actions to selectOption and openOption, together with the job array, id arrays and busy flag it
 * receives.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.device.LocalDeviceLayout
import app.theme.BodyStyle
import app.theme.CaptionStyle
import app.theme.SurfaceElevated
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle
import app.ui.OptionEntry
import app.ui.OptionRow
import app.ui.displayTitle
import app.ui.optionIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// Device-local quality filter manager shown inside the modal scrim.
@Composable
fun <T> FilterScreenContent(
    listState: LazyListState,
    focusRequester: FocusRequester,
    filters: List<T>,
    onClose: () -> Unit,
    onAddFilter: () -> Unit,
    onToggleFilter: (T) -> Unit,
    onEditFilter: (T) -> Unit,
    onDeleteFilter: (T) -> Unit,
    buttonsFocused: MutableState<Boolean>,
    focusedFilterIndex: MutableIntState,
    focusedFilterAction: MutableIntState,
    focusedButtonIndex: MutableIntState,
    isActive: Boolean
) {
    // On compact layouts the 760 dp width is passed to adaptiveWidth instead of being applied
    // directly as a fixed width.
    val widthModifier = if (LocalDeviceLayout.current.isCompact) {
        adaptiveWidth(760.dp)
    } else {
        Modifier.width(760.dp)
    }
    // The column itself takes focus and intercepts keys in the preview phase, before its children
    // see them, so key handling for the modal goes through handleFilterModalKey first; isActive is
    // passed along with each key event.
    Column(
        modifier = widthModifier
            .heightIn(max = 760.dp)
            .background(SurfaceElevated, RoundedCornerShape(16.dp))
            .padding(if (LocalDeviceLayout.current.isCompact) 20.dp else 24.dp)
            .focusRequester(focusRequester)
            .focusable()
            .onPreviewKeyEvent { event ->
                handleFilterModalKey(
                    event, onClose, isActive, filters, onAddFilter, onToggleFilter, onEditFilter,
                    onDeleteFilter, buttonsFocused, focusedFilterIndex, focusedButtonIndex, focusedFilterAction
                )
            }
    ) {
        Text(
            text = "Filtros de qualidade", color = TextPrimary, style = TitleStyle
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Filtros locais deste aparelho. Transmissões correspondentes serão excluídas.", color = TextSecondary, style = CaptionStyle
        )
        Spacer(modifier = Modifier.height(16.dp))
        // An empty list shows a placeholder message in place of the LazyColumn.
        if (filters.isEmpty()) {
            Text(
                text = "Nenhum filtro configurado ainda.", color = TextSecondary, style = BodyStyle
            )
            Spacer(modifier = Modifier.height(16.dp))
        } else {
            // heightIn caps the list at 460 dp, and weight with fill = false lets it shrink to the
            // space left for the buttons under the 760 dp column cap instead of pushing them out.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().heightIn(max = 460.dp).weight(1.0f, fill = false),
                state = listState
            ) {
                qualityFilterItems(
                    filters, onToggleFilter, onEditFilter, onDeleteFilter,
                    buttonsFocused, focusedFilterIndex, focusedFilterAction
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Button focus index 0 is Fechar and 1 is Adicionar filtro; a chip is highlighted only
            // while buttonsFocused is true and the index matches.
            SettingsChip(
                label = "Fechar", selected = true, onClick = onClose,
                isFocused = buttonsFocused.value && focusedButtonIndex.intValue == 0,
                modifier = Modifier.weight(1.0f)
            )
            SettingsChip(
                label = "Adicionar filtro", selected = true, onClick = onAddFilter,
                isFocused = buttonsFocused.value && focusedButtonIndex.intValue == 1,
                modifier = Modifier.weight(1.0f)
            )
        }
    }
}

/**
 * Each row wires both of its actions through helpers: a click goes to selectOption, and an open
 * goes to openOption, which also receives the scope and busyState.
 */
@Composable
fun CatalogOptionItem(
    option: OptionEntry,
    selectedId: String?,
    focusRequester: FocusRequester,
    enabled: Boolean,
    pendingJobs: Array<Job?>,
    primaryIds: Array<String>,
    onSelect: (OptionEntry) -> Unit,
    onOpen: (OptionEntry) -> Unit,
    secondaryIds: Array<String>,
    onResult: (OptionEntry) -> Unit,
    scope: CoroutineScope,
    busyState: MutableState<Boolean>,
    focusedIndex: MutableIntState
) {
    val title = displayTitle(option)
    val icon = optionIcon(option)
    val isSelected = selectedId == option.id
    // The focused index is read once per composition and handed to OptionRow as a plain Int.
    val focusedRow = focusedIndex.intValue
    // The shared focusRequester is attached only to the row whose id matches selectedId, so
    // requesting focus lands on the selected option; every other row gets null.
    val requester = if (selectedId == option.id) focusRequester else null
    OptionRow(
        title, option.description, icon, isSelected, enabled,
        { selectOption(option, primaryIds, onSelect, pendingJobs) },
        {
            openOption(
                option, onOpen, secondaryIds, primaryIds, selectedId, onResult, pendingJobs, scope, busyState
            )
        },
        focusRequester = requester,
        focusedIndex = focusedRow
    )
}
