/*
 * Packs the arguments of three composable screens into one class, and its invoke draws the screen
 * chosen by kind. Kind 0 forwards to HomeContent. Kind 1 forwards to CollectionScreen with
 * remembered action wrappers built from the controller and the callbacks. Kind 2 draws a dimmed
 * overlay with a card that lists menu options. Each public constructor fixes one kind and stores
 * its arguments in the shared untyped fields, and invoke casts them back, so a constructor's field
 * mapping must match the casts in its branch.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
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
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import app.actions.AdaptedAction
import app.actions.ChainedAction
import app.actions.ControllerAction
import app.actions.ControllerBiAction
import app.control.Controller
import app.events.WrappedAction
import app.input.IndexedAction
import app.input.OptionKeyHandler
import app.menu.ContentState
import app.menu.MenuOption
import app.menu.OptionRow
import app.theme.BodyStyle
import app.theme.CaptionStyle
import app.theme.CardBackground
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.TitleStyle
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.ui.screens.collections.CollectionScreen

/**
 * The primary constructor is private, so callers can pick a kind only through the three secondary
 * constructors. This keeps each kind paired with values of the types its branch casts to.
 */
class CollectionsScreenLambda private constructor(
    val kind: Int,
    val owner: Any?,
    val onDismiss: () -> Unit,
    val items: Any?,
    val onChange: Any?,
    val state: Any?,
    val label: Any?,
    val detail: Any?,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Any kind other than 0 or 1 falls to the overlay branch, and the third constructor uses
        // 2.
        when (kind) {
            0 -> HomeContent(
                items as List<Any?>,
                owner as ContentState,
                onChange as Map<Any?, Any?>,
                state as Profile,
                onDismiss,
                label as () -> Unit,
                detail as (Any?, Any?, Any?) -> Unit,
            )
            1 -> {
                val controller = owner as Controller
                val onItemAction = onChange as (Any?) -> Unit
                val onPairAction = detail as (Any?, Any?) -> Unit
                val onAction = label as () -> Unit
                // Each wrapper is remembered and keyed on what it wraps, so CollectionScreen gets
                // the same instances across recompositions until the controller or that callback
                // changes. The four IndexedAction wrappers share onItemAction and differ only in
                // their integer.
                CollectionScreen(
                    items as String,
                    state as Profile,
                    null,
                    remember(controller) { ControllerBiAction(controller, 0) },
                    remember(onDismiss) { WrappedAction(9, onDismiss) },
                    remember(onItemAction) { IndexedAction(20, onItemAction) },
                    remember(onItemAction) { IndexedAction(21, onItemAction) },
                    remember(onPairAction) { AdaptedAction(onPairAction, 1) },
                    remember(onItemAction) { IndexedAction(22, onItemAction) },
                    remember(onItemAction) { IndexedAction(23, onItemAction) },
                    remember(onAction, controller) { ChainedAction(onAction, controller, 4) },
                    remember(controller) { ControllerAction(controller, 2) },
                )
            }
            else -> {
                // These come from the third constructor: owner holds the FocusRequester, items the
                // options, onChange the selection callback, state the selected index, and label
                // and detail the title and subtitle.
                val focusRequester = owner as FocusRequester
                val options = items as List<MenuOption>
                val onSelect = onChange as (Int) -> Unit
                val selectedIndex = state as MutableIntState
                val title = label as String
                val subtitle = detail as String?
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.56f))
                        .focusRequester(focusRequester)
                        .focusable()
                        .onKeyEvent(
                            remember(onDismiss, options, onSelect) {
                                // The handler sits after focusRequester and focusable, so the box
                                // gets key events once focus is requested. It holds the
                                // MutableIntState object itself, so index changes reach it without
                                // a rebuild, and it is recreated only when onDismiss, options or
                                // onSelect change.
                                OptionKeyHandler(onDismiss, options, selectedIndex, onSelect)
                            }
                        ),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // The card sits 110dp below the top edge and is centred by the Box's TopCenter
                    // alignment. It has a fixed 360dp width, and its 20dp padding is applied
                    // inside the rounded background.
                    Column(
                        modifier = Modifier
                            .padding(top = 110.dp)
                            .width(360.dp)
                            .background(CardBackground, RoundedCornerShape(18.dp))
                            .padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(title, color = TextPrimary, style = TitleStyle)
                        // With a null subtitle, both the 8dp spacer and the text are skipped, so
                        // the 16dp gap follows the title directly.
                        if (subtitle != null) {
                            Spacer(Modifier.height(8.dp))
                            Text(subtitle, color = TextSecondary, style = BodyStyle)
                        }
                        Spacer(Modifier.height(16.dp))
                        // Divider line between the header and the options
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Color.White.copy(alpha = 0.1f))
                        )
                        Spacer(Modifier.height(12.dp))
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Reading intValue here recomposes the list when the index changes.
                            // With intValue 1, only the second option is highlighted, and an index
                            // outside 0 until options.size highlights none.
                            options.forEachIndexed { index, option ->
                                OptionRow(option, index == selectedIndex.intValue)
                            }
                        }
                        Spacer(Modifier.height(14.dp))
                        Row(
                            modifier = Modifier
                                .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon is decorative, so contentDescription is null and
                            // accessibility services do not announce it.
                            Icon(
                                io.sentry.config.a_2.s(),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = TextSecondary,
                            )
                            Spacer(Modifier.width(8.dp))
                            // This hint is only text. The key handling is done by the
                            // OptionKeyHandler on the outer Box, which receives onDismiss.
                            Text("Pressione Voltar para cancelar", color = TextSecondary, style = CaptionStyle)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 puts contentState in owner, entries in onChange, onAction in label and onItemAction
     * in detail, matching the casts in the HomeContent branch.
     */
    constructor(
        items: List<Any?>,
        contentState: ContentState,
        entries: Map<Any?, Any?>,
        profile: Profile,
        onDismiss: () -> Unit,
        onAction: () -> Unit,
        onItemAction: (Any?, Any?, Any?) -> Unit,
    ) : this(
        kind = 0, owner = contentState, onDismiss = onDismiss, items = items, onChange = entries,
        state = profile, label = onAction, detail = onItemAction,
    )

    /**
     * Kind 1 stores the collection id in items, the controller in owner and onBack in onDismiss.
     */
    constructor(
        collectionId: String,
        profile: Profile,
        controller: Controller,
        onBack: () -> Unit,
        onItemAction: (Any?) -> Unit,
        onPairAction: (Any?, Any?) -> Unit,
        onAction: () -> Unit,
    ) : this(
        kind = 1, owner = controller, onDismiss = onBack, items = collectionId, onChange = onItemAction,
        state = profile, label = onAction, detail = onPairAction,
    )

    /**
     * Kind 2 keeps the title and nullable subtitle in label and detail, which are read back as
     * String and String?.
     */
    constructor(
        focusRequester: FocusRequester,
        onDismiss: () -> Unit,
        options: List<MenuOption>,
        onSelect: (Int) -> Unit,
        selectedIndex: MutableIntState,
        title: String,
        subtitle: String?,
    ) : this(
        kind = 2, owner = focusRequester, onDismiss = onDismiss, items = options, onChange = onSelect,
        state = selectedIndex, label = title, detail = subtitle,
    )
}
