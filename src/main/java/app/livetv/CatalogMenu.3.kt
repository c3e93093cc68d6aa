/*
 * Shows a dimmed, full-screen options menu for one category or group, driven entirely by D-pad and
 * keyboard keys, plus a small fixed-width indicator slot. CategoryOptionsMenu turns its flags into
 * an ordered list of QuickZapChannelAction rows and keeps the selected row in state. Up and down
 * move that selection, and Enter or center runs the selected row's onClick. Left, right and back
 * are passed to the caller's callbacks instead. Focus is requested whenever the menu's target
 * changes, so key events reach the overlay. OptionsSection draws one of two bar indicators in its
 * slot.
 */
package app.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenvaria.tv.data.repository.RepositoryUtils
import favorites.FavoriteIcons
import icons.FocusIcons
import icons.HideIcons
import locks.LockIcons
import playback.PlaybackState
import sorting.SortIcons

/**
 * With no key, remember keeps the first PlaybackState read for as long as this call stays in
 * composition. Callers who need later playback changes must pass playing themselves.
 */
@Composable
fun OptionsSection(
    visible: Boolean,
    highlighted: Boolean,
    playing: Boolean = remember { PlaybackState.current().isPlaying }
) {
    // The 22dp box is laid out even when visible is false, so the slot takes the same width
    // whether or not bars are drawn.
    Box(modifier = Modifier.width(22.dp), contentAlignment = Alignment.Center) {
        if (visible) {
            // When playing is true PreviewBars is drawn, otherwise NowPlayingBars; highlighted is
            // passed to either one unchanged.
            if (playing) PreviewBars(highlighted) else NowPlayingBars(highlighted)
        }
    }
}

/**
 * categories holds the names of hidden categories and feeds only the show-hidden row. isGroup
 * picks group wording for the favorite and hide rows and removes the lock row.
 */
@Composable
fun CategoryOptionsMenu(
    title: String,
    subtitle: String?,
    groupKey: String,
    isLocked: Boolean,
    isFavorite: Boolean,
    canFavorite: Boolean,
    categories: ArrayList<String>,
    sortMode: LoadOptions?,
    onDismiss: () -> Unit,
    onNavigate: () -> Unit,
    onSortSelected: (LoadOptions?) -> Unit,
    onToggleFavorite: () -> Unit,
    onHide: () -> Unit,
    onShowHidden: () -> Unit,
    onToggleLock: () -> Unit,
    isGroup: Boolean
) {
    // This requester is attached to the outer Box and is asked for focus in the LaunchedEffect
    // below.
    val focusRequester = remember { FocusRequester() }
    // Identifies the menu's target; the selection starts over whenever it changes.
    val menuKey = remember(subtitle, groupKey) { (subtitle ?: "") + "|" + groupKey }
    // The index resets only when menuKey changes. If the action list shrinks under the same key,
    // the index can point past the end, and the Enter handler's getOrNull then does nothing.
    var selectedIndex by remember(menuKey) { mutableIntStateOf(0) }
    // The list is rebuilt only when one of these keys changes. The callback lambdas are not keys,
    // so the rows keep the callbacks captured when the list was built.
    val actions = remember(
        menuKey,
        isLocked,
        isFavorite,
        canFavorite,
        categories,
        sortMode,
        isGroup
    ) {
        // Row order is fixed: three sort rows, then favorite and hide when canFavorite, then
        // show-hidden when any category is hidden, then lock for categories only. That gives at
        // least 3 rows, at most 6 for a group and 7 for a category.
        buildList {
            // A null sortMode means list order. The subtitle reports it as the current order when
            // sortMode is null, and otherwise offers to return to it.
            add(QuickZapChannelAction(
                "Ordenação padrão",
                if (sortMode == null) "Ordem atual: a da lista, em todas as listas"
                else "Volta para a ordem da lista, em todas as listas",
                FocusIcons.defaultSortIcon()
            ) { onSortSelected(null) })
            // The subtitle marks this row as the current order only when sortMode is already AZ.
            add(QuickZapChannelAction(
                "Ordenar categorias A-Z",
                if (sortMode == LoadOptions.AZ) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo",
                SortIcons.alphabeticalIcon()
            ) { onSortSelected(LoadOptions.AZ) })
            // Same as the A-Z row, but matched against ZA.
            add(QuickZapChannelAction(
                "Ordenar categorias Z-A",
                if (sortMode == LoadOptions.ZA) "Ordem atual das categorias" else "Em todas as listas; as favoritas ficam no topo",
                SortIcons.alphabeticalIcon()
            ) { onSortSelected(LoadOptions.ZA) })
            // For groups, favorite and hide use group wording; both rows call the same callbacks
            // as the category branch.
            if (canFavorite && isGroup) {
                add(QuickZapChannelAction(
                    if (isFavorite) "Remover o grupo das favoritas" else "Favoritar grupo",
                    if (isFavorite) "Volta para o lugar dele" else "Sobe para o topo, com as categorias dele",
                    FavoriteIcons.favoriteIcon(),
                    onToggleFavorite
                ))
                add(QuickZapChannelAction(
                    "Ocultar grupo",
                    "Some com as categorias dele, da busca e de Todos canais",
                    HideIcons.hideIcon(),
                    onHide
                ))
            } else if (canFavorite) {
                // For categories, the rows have category wording and call the same
                // onToggleFavorite and onHide.
                add(QuickZapChannelAction(
                    if (isFavorite) "Remover das favoritas" else "Favoritar categoria",
                    if (isFavorite) "Volta para o lugar dela" else "Sobe para o topo das categorias",
                    FavoriteIcons.favoriteIcon(),
                    onToggleFavorite
                ))
                add(QuickZapChannelAction(
                    "Ocultar categoria",
                    "Some das categorias, da busca e de Todos canais",
                    HideIcons.hideIcon(),
                    onHide
                ))
            }
            // For example, three hidden names give the title with the count 3, and the subtitle
            // lists the three names joined by ", ".
            if (categories.isNotEmpty()) {
                add(QuickZapChannelAction(
                    if (categories.size == 1) "Mostrar a categoria oculta"
                    else "Mostrar as ${categories.size} categorias ocultas",
                    categories.joinToString(", "),
                    FocusIcons.showHiddenIcon(),
                    onShowHidden
                ))
            }
            // When the category is locked, the lock row switches both its text and its icon to the
            // unlock form.
            if (!isGroup) add(QuickZapChannelAction(
                if (isLocked) "Remover bloqueio da categoria" else "Bloquear categoria",
                if (isLocked) "Solicita a senha adulto para liberar todos os canais" else "Passa a pedir a senha adulto em todos os canais desta categoria",
                if (isLocked) LockIcons.unlockIcon() else RepositoryUtils.lockIcon(),
                onToggleLock
            ))
        }
    }
    // For example, a favoritable category with hidden categories and the lock row has 3+2+1+1 = 7
    // rows, which gives 46dp rows and 6dp gaps. A group with no hidden categories has 5 rows and
    // keeps 58dp rows and 10dp gaps.
    val denseRows = actions.size > 5
    val actionHeight = if (denseRows) 46.dp else 58.dp
    val actionGap = if (denseRows) 6.dp else 10.dp
    // Focus is requested again for each new target, so key handling keeps working when the menu is
    // reused for another category.
    LaunchedEffect(menuKey) {
        focusRequester.requestFocus()
    }
    // focusRequester comes before focusable, so the request lands on this focusable node and
    // onKeyEvent receives the keys.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.54f))
            // Swallows taps so they don't reach the content behind the menu.
            .pointerInput(Unit) { detectTapGestures { } }
            .focusRequester(focusRequester)
            .focusable()
            .onKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only KeyDown is handled, so one press moves the selection once. Returning true
                // consumes the key; other keys fall through with false.
                when (event.key) {
                    Key.DirectionUp -> {
                        // Stops at the first row instead of wrapping.
                        selectedIndex = (selectedIndex - 1).coerceAtLeast(0)
                        true
                    }
                    Key.DirectionDown -> {
                        // Stops at the last row. The list always has at least three rows, so
                        // lastIndex is never negative.
                        selectedIndex = (selectedIndex + 1).coerceAtMost(actions.lastIndex)
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // Returns null, and does nothing, if the index no longer fits the list.
                        actions.getOrNull(selectedIndex)?.onClick?.invoke()
                        true
                    }
                    Key.DirectionLeft, Key.DirectionRight -> {
                        // Left and right do not change the selection; they hand control back to
                        // the caller.
                        onNavigate()
                        true
                    }
                    Key.Back, Key.Escape -> {
                        onDismiss()
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // The panel is a fixed 430dp wide. Dense menus also use smaller inner padding, 14dp
        // instead of 18dp.
        Column(
            modifier = Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(SurfaceColor.copy(alpha = 0.98f))
                .border(1.dp, AccentColor.copy(alpha = 0.38f), RoundedCornerShape(20.dp))
                .padding(if (denseRows) 14.dp else 18.dp),
            verticalArrangement = Arrangement.spacedBy(actionGap)
        ) {
            // A long title is cut to one line with an ellipsis, so it does not push the rows down.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TitleStyle.copy(
                    color = TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // The caption checks group first, then favorite. A favorite group shows the
            // favorite-group caption rather than the favorite-category one.
            Text(
                text = if (isGroup && isFavorite) "Grupo favorito"
                       else if (isGroup) "Opções do grupo"
                       else if (isFavorite) "Categoria favorita"
                       else "Opções da categoria",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = CaptionStyle.copy(
                    color = TextSecondary,
                    fontSize = 11.sp
                )
            )
            // This adds 2dp to the column's normal actionGap above the first row.
            Spacer(modifier = Modifier.height(2.dp))
            // Rows have no click handling. Actions run only through the Enter and center key path,
            // and the highlight follows selectedIndex.
            actions.forEachIndexed { index, action ->
                val isSelected = index == selectedIndex
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(actionHeight)
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isSelected) HighlightColor.copy(alpha = 0.18f) else Color.Transparent)
                        .border(
                            if (isSelected) 1.5.dp else 1.dp,
                            if (isSelected) AccentColor else OutlineColor.copy(alpha = 0.28f),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon is decorative, so it has no content description; only its tint
                    // shows the selection.
                    Icon(
                        imageVector = action.icon,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (isSelected) HighlightColor else TextSecondary
                    )
                    // weight(1f) gives the text column the width left after the 22dp icon and the
                    // 14dp spacing.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = action.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BodyStyle.copy(
                                color = if (isSelected) TextPrimary else TextBody,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        // The subtitle is kept to one line, so a long list of hidden category
                        // names is cut with an ellipsis.
                        Text(
                            text = action.subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = BodyStyle.copy(
                                color = TextSecondary,
                                fontSize = 10.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
