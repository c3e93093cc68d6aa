/*
 * Groups the small composables of the collections screen: overlays for confirmation and options, a
 * watchlist row wrapper, and effect helpers tied to composition keys. Callers own every state
 * holder passed in, such as focus requesters, selected indexes, menu state and job arrays, so
 * focus and selection survive recomposition in the caller's scope. The effect helpers restart
 * their work when their keys change: a new query reruns applyQuery, and a new key or source reruns
 * reloadSource. Pending jobs are cancelled when SourceEffects leaves composition.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import buttons.DialogButton
import com.zenvaria.tv.data.model.CatalogRow
import components.MediaRow
import components.MenuState
import components.RowSection
import device.LocalDeviceInfo
import dialogs.ModalDialog
import effects.applyQuery
import effects.reloadSource
import kotlinx.coroutines.Job
import prompts.ConfirmDialogContent
import state.ScreenState

/** Watchlist row; fully transparent while scrolling unless the row itself holds focus. */
@Composable
internal fun WatchlistRow(
    watchlist: CatalogRow,
    focusState: CollectionsFocusState,
    rowFocused: MutableState<Boolean>,
    focusedIndex: MutableIntState,
) {
    // Alpha drops to 0 only while scrolling and only when the row lacks focus. For example,
    // scrolling with rowFocused true keeps the row at 1.
    MediaRow(
        RowSection.WATCHLIST,
        rowFocused.value,
        focusedIndex.intValue,
        watchlist,
        alpha = if (focusState.isScrolling.value && !rowFocused.value) 0f else 1f,
    )
}

/** Confirmation overlay shown before a profile is deleted. */
@Composable
internal fun DeleteProfileDialog(
    profileName: String,
    onCancel: () -> Unit,
    cancelFocus: FocusRequester,
    onConfirm: () -> Unit,
) {
    // The 0.85 black scrim fills the whole screen behind the centered dialog card.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f)),
        contentAlignment = Alignment.Center,
    ) {
        // The 16dp horizontal padding comes before the 420dp width and acts as an outer margin.
        // The clip comes before the dark background so the fill follows the 16dp rounded corners,
        // and the last padding insets the content by 24dp.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .width(420.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF141414))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = "Excluir o perfil \"$profileName\"?",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "A Biblioteca (Minha lista e hist\u00f3rico), os favoritos e as prefer\u00eancias deste perfil ser\u00e3o apagados em todos os aparelhos da conta. Isso n\u00e3o pode ser desfeito.",
                color = Color.White.copy(alpha = 0.72f),
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The two buttons split the row evenly through weight 1f. Only Cancelar carries
                // cancelFocus, so callers can move focus onto it.
                DialogButton("Cancelar", false, onCancel, Modifier.weight(1f).focusRequester(cancelFocus))
                DialogButton("Excluir", false, onConfirm, Modifier.weight(1f), true)
            }
        }
    }
}

/** Modal confirmation; [onDismiss] both closes the dialog and backs out of its content. */
@Composable
internal fun ConfirmOverlay(
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    onConfirm: () -> Unit,
    selectedIndex: MutableIntState,
) {
    // The same onDismiss goes to both the modal and its content, so dismissing the modal and
    // backing out of the content run the same callback.
    ModalDialog(onDismiss) {
        ConfirmDialogContent(focusRequester, onDismiss, onConfirm, selectedIndex)
    }
}

/** Re-runs the query handlers whenever the query text changes. */
@Composable
internal fun QueryEffect(
    query: MutableState<String>,
    results: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    listeners: Array<(String) -> Unit>,
) {
    // This effect is keyed on query.value, so each text change cancels the running applyQuery
    // coroutine before starting a new one. Only the latest query runs to completion.
    LaunchedEffect(query.value) {
        applyQuery(listeners, query, results, loading)
    }
}

/** Cancels the pending jobs on dispose and reloads whenever the key or the source changes. */
@Composable
internal fun SourceEffects(
    jobs: Array<Job?>,
    key: String,
    uiState: MutableState<ScreenState>,
    target: MutableState<String>,
) {
    // Keyed on Unit, this cleanup runs once, when the composable leaves composition, and cancels
    // every non-null job in the array.
    DisposableEffect(Unit) {
        onDispose { jobs.forEach { it?.cancel() } }
    }
    // When key or uiState.value.source changes, the previous reload coroutine is cancelled before
    // a new one starts.
    LaunchedEffect(key, uiState.value.source) {
        reloadSource(jobs, target)
    }
}

/** Dimmed full-screen options menu; tapping outside dismisses it. */
@Composable
internal fun OptionsOverlay(
    onDismiss: () -> Unit,
    options: ArrayList<String>,
    menuState: MenuState,
    onSelect: (String) -> Unit,
) {
    // pointerInput(Unit) never restarts its tap detector, so the handler reads onDismiss through
    // this state to always call the latest lambda.
    val currentOnDismiss = rememberUpdatedState(onDismiss)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.72f))
            .pointerInput(Unit) { detectTapGestures { currentOnDismiss.value() } },
        contentAlignment = Alignment.Center,
    ) {
        // Whether the device is touch-capable is read from LocalDeviceInfo at composition and
        // passed to the menu.
        OptionsMenu(options, menuState, LocalDeviceInfo.current.isTouch(), onSelect, null)
    }
}
