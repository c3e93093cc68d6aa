/*
 * Two composables for a TV catalog screen: a rounded quick-zap column and a full-screen channel
 * options overlay. quickZapList draws the entries of a menu list, showing all of them or a
 * wrapping window of seven centered on the selection, and marks which one is selected, focused and
 * active. channelOptionsMenu builds its action list from flags passed in, takes focus, and reads
 * D-pad keys. Up and down move a local highlight, and pressing past either end calls onMoveUp or
 * onMoveDown. Center or Enter runs the highlighted action's callback.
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
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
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
import favorite.MiscUtils
import lock.LockUtils
import app.tv.lists.ListUtils
import app.util3.AppUtils

@Composable
fun quickZapList(
    list: List<QuickZapMenuItem>,
    selectedIndex: Int,
    providerId: String,
    hasFocus: Boolean,
    onClick: (QuickZapMenuItem) -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black, RectangleShape)
            .border(1.dp, AppColors.Outline.copy(alpha = 0.58f), RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // An empty list leaves the column blank, so nothing below indexes into it.
            if (list.isNotEmpty()) {
                // Short lists show every entry; longer ones show a window of 7 around the selection, wrapping around.
                val indices = if (list.size <= 7) {
                    list.indices.toList()
                } else {
                    (-3..3).map { offset -> (selectedIndex + offset + list.size * 10) % list.size }
                }
                indices.forEach { index ->
                    val item = list[index]
                    // Each key is built from the item's identity rather than its slot, so an entry
                    // keeps its composition state as the window slides and its position changes.
                    key(ItemKeys.build("quick-zap-menu", item.id, item.providerId, item.category, ItemKeyScope.QUICK_ZAP)) {
                        val selected = index == selectedIndex
                        // Focus is drawn only on the selected entry while the whole list has
                        // focus. Active means a Provider entry whose providerId matches the
                        // current one, whether or not it is selected. The click lambda is
                        // remembered per item and callback so it is not rebuilt on every
                        // recomposition.
                        CategoryItem(
                            item = item,
                            isSelected = selected,
                            isFocused = hasFocus && selected,
                            isActive = item.type == QuickZapItemType.Provider && item.providerId == providerId,
                            onClick = remember(item, onClick) { { onClick(item) } },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The caller supplies the channel state and callbacks. onMoveUp and onMoveDown are called only
 * when the highlight is already at the first or last action, which hands navigation back to the
 * caller.
 */
@Composable
fun channelOptionsMenu(
    channel: EnrichedChannel,
    sourceIndex: Int,
    showSource: Boolean,
    isFavorite: Boolean,
    isBlocked: Boolean,
    sortOption: ChannelInfo?,
    canFavorite: Boolean,
    isCategoryLocked: Boolean,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onToggleFavorite: () -> Unit,
    onSortChange: (ChannelInfo?) -> Unit,
    onToggleBlock: () -> Unit,
) {
    val source = channel.source
    val first = remember { FocusRequester() }
    // The highlight is reset to the first action each time a different source is shown.
    val selectedIndex = remember(source.id) { mutableIntStateOf(0) }
    val subtitle = remember(source.id, sourceIndex, showSource) { SourceDetailCard.title(channel, sourceIndex, showSource) }
    // The list always holds the three sort entries and may hold five. The favorite entry appears
    // only when canFavorite is true, and the block entry only when the category is not locked. The
    // list is rebuilt only when one of the listed keys changes.
    val actions = remember(source.id, isFavorite, isBlocked, sortOption, canFavorite, isCategoryLocked) {
        buildList {
            if (canFavorite) add(NavigationAction(if (isFavorite) "Desfavoritar canal" else "Favoritar canal", if (isFavorite) "Remove este canal dos favoritos" else "Adiciona este canal aos favoritos", MiscUtils.favoriteIcon(), onToggleFavorite))
            // Passing null to onSortChange selects the list's own order. The detail text reports
            // whether that order is already in use.
            add(NavigationAction("Ordenação padrão", if (sortOption == null) "Ordem atual: a da lista" else "Volta para a ordem da lista, em todas as listas", ListUtils.defaultOrderIcon()) { onSortChange(null) })
            // When A-Z is already the sort option, its detail marks it as the current order.
            add(NavigationAction("Ordenar A-Z", if (sortOption == ChannelInfo.AZ) "Ordem atual desta categoria" else "Esta categoria em ordem alfabética, em todas as listas", AppUtils.sortIcon()) { onSortChange(ChannelInfo.AZ) })
            add(NavigationAction("Ordenar Z-A", if (sortOption == ChannelInfo.ZA) "Ordem atual desta categoria" else "Esta categoria em ordem reversa, em todas as listas", AppUtils.sortIcon()) { onSortChange(ChannelInfo.ZA) })
            // The icon and text follow isBlocked. Showing the unlock icon means this action will
            // ask for the adult password to unblock.
            if (!isCategoryLocked) add(NavigationAction(if (isBlocked) "Remover bloqueio" else "Adicionar bloqueio", if (isBlocked) "Solicita a senha adulto para liberar este canal" else "Passa a pedir a senha adulto para este canal", if (isBlocked) LockUtils.unlockIcon() else RepositoryUtils.lockIcon(), onToggleBlock))
        }
    }
    // Focus is requested each time the source changes, so key events reach onKey without the user
    // moving focus first.
    LaunchedEffect(source.id) { first.requestFocus() }
    // D-pad handling: up/down move the highlighted action, center/enter runs it.
    val onKey = remember(onMoveUp, onMoveDown, selectedIndex, actions) {
        { event: KeyEvent ->
            if (event.type != KeyEventType.KeyDown) {
                // Only key-down events are handled. Key-up and other events return false and pass
                // on to other handlers.
                false
            } else {
                when (event.key) {
                    Key.DirectionUp -> {
                        // From index 0, Up leaves the highlight where it is and calls onMoveUp
                        // instead. The event is consumed in both cases.
                        if (selectedIndex.intValue > 0) selectedIndex.intValue -= 1 else onMoveUp()
                        true
                    }
                    Key.DirectionDown -> {
                        // With five actions, Down from index 4 (the last index) calls onMoveDown
                        // and does not move past the end.
                        if (selectedIndex.intValue < actions.lastIndex) selectedIndex.intValue += 1 else onMoveDown()
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // getOrNull does nothing if the index is beyond the list, which can happen
                        // when a rebuild shortens actions while the highlight stays put.
                        actions.getOrNull(selectedIndex.intValue)?.onClick?.invoke()
                        true
                    }
                    else -> false
                }
            }
        }
    }
    // focusRequester comes before focusable in the chain, so the request from the effect targets
    // this box, which is the node that receives onKey.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.54f), RectangleShape)
            // Swallow taps so they don't reach the screen behind the overlay.
            .pointerInput(Unit) { detectTapGestures { } }
            .focusRequester(first)
            .focusable()
            .onKeyEvent(onKey),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier
                .width(430.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppColors.Surface.copy(alpha = 0.98f), RectangleShape)
                .border(1.dp, AppColors.FocusBorder.copy(alpha = 0.38f), RoundedCornerShape(20.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The subtitle is kept to one centered line, and longer text ends in an ellipsis.
            Text(subtitle, Modifier.fillMaxWidth(), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTextStyles.Title.copy(color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold))
            // The caption tells the user when blocking is controlled by the category, which is
            // also when the block action is left out.
            Text(if (isCategoryLocked) "Bloqueado pela categoria" else "Opções do canal", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = AppTextStyles.Caption.copy(color = AppColors.TextSecondary, fontSize = 11.sp))
            Spacer(Modifier.height(2.dp))
            // The highlight comes from selectedIndex, not from Compose focus. The rows have no
            // click handler, so actions run only through the key handler.
            actions.forEachIndexed { index, action ->
                val focused = index == selectedIndex.intValue
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (focused) AppColors.Primary.copy(alpha = 0.18f) else Color.Transparent, RectangleShape)
                        .border(if (focused) 1.5.dp else 1.dp, if (focused) AppColors.FocusBorder else AppColors.Outline.copy(alpha = 0.28f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon's content description is null, so only the title and detail text
                    // describe the action.
                    Icon(action.icon, null, Modifier.size(22.dp), tint = if (focused) AppColors.Primary else AppColors.TextSecondary)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                        Text(action.title, style = AppTextStyles.Body.copy(color = if (focused) AppColors.TextPrimary else AppColors.TextBody, fontSize = 14.sp, fontWeight = FontWeight.SemiBold), maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text(action.detail, style = AppTextStyles.Body.copy(color = AppColors.TextSecondary, fontSize = 10.sp), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
