/*
 * Builds the Compose pieces of the authentication screens: a dimmed full-screen overlay that
 * handles back, text labels, pill buttons, input fields that can hide a password, a panel that
 * wraps its children on TV, and modifiers that request focus. Most interactive pieces keep their
 * own focus flag in remembered state, set through onFocusChanged, and use it to choose colours,
 * borders or scale. Remote-control selection is handled on key-up of center, Enter or NumPadEnter
 * rather than through clicks. Colours come from AppColorValues and text styles from
 * StorageAccessStyles. withKey gives any focusable element its initial focus.
 */
@file:JvmName("WidgetsKt")
package app.ui.auth

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import common.Container
import app.sync3.DeviceIdentityStore
import app.core.LocalDeviceType
import app.ui.draw.AppColorValues
import util.formatDeviceCode

// Background of a focused button: the palette's gradient colours in reverse order.
private val focusedButtonBrush: Brush = Brush.horizontalGradient(
    listOf(AppColorValues.gradientColors[3], AppColorValues.gradientColors[2], AppColorValues.gradientColors[1])
)

/**
 * Full-width caption in the palette's primary colour; filling the width is what lets
 * TextAlign.Center centre it inside its parent.
 */
@Composable
fun caption(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = AppColorValues.primaryColor,
        textAlign = TextAlign.Center,
        style = StorageAccessStyles.captionStyle
    )
}

/**
 * Modal overlay: a 70% black backdrop over the whole screen, with content of a fixed width centred
 * on it. Back reaches onBack by two paths, the activity's BackHandler and a Key.Back key-up
 * delivered to the overlay.
 */
@Composable
@JvmName("topBar")
fun topBar(onBack: () -> Unit, width: Dp = 560.dp, content: @Composable () -> Unit) {
    val base = Modifier
        .fillMaxSize()
        .drawBehind { drawRect(Color.Black.copy(alpha = 0.7f)) }
        .composed {
            // Swallows clicks so they don't reach the screen behind the overlay.
            clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
        }
    // The BackHandler callback outlives single compositions, so reading onBack through
    // rememberUpdatedState makes it call the newest lambda rather than the one captured at first
    // composition.
    val currentOnBack by rememberUpdatedState(onBack)
    BackHandler { currentOnBack() }
    // Only the key-up of Back is consumed and reported as handled; every other event returns false
    // and keeps propagating to parents.
    val overlayModifier = base.onKeyEvent { event ->
        if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
            currentOnBack()
            true
        } else {
            false
        }
    }
    Container(
        modifier = overlayModifier,
        contentAlignment = Alignment.Center
    ) {
        // The content is held to a fixed width (560 dp by default), centred on the dimmed
        // full-screen backdrop.
        Box(modifier = Modifier.width(width)) {
            content()
        }
    }
}

/**
 * Circular 52 dp badge with a 26 dp white icon; selected uses the primary colour at 25% alpha,
 * unselected the accent colour at 35%. The icon has a null content description, so accessibility
 * services treat it as decorative.
 */
@Composable
fun selectableIcon(icon: ImageVector, selected: Boolean = false) {
    val tint = if (selected) AppColorValues.primaryColor else AppColorValues.accentColor
    val alpha = if (selected) 0.25f else 0.35f
    Box(
        modifier = Modifier
            .size(52.dp)
            .background(tint.copy(alpha = alpha), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = Color.White
        )
    }
}

/**
 * Centred white text faded by opacity, which becomes the colour's alpha (0.75 by default).
 */
@Composable
fun dimmedText(text: String, opacity: Float = 0.75f) {
    val variant = Color.White.copy(alpha = opacity)
    Text(
        text = text,
        color = variant,
        textAlign = TextAlign.Center,
        style = StorageAccessStyles.bodyStyle
    )
}

/**
 * Centred, fully opaque white text in the headline style.
 */
@Composable
fun bodyText(text: String) {
    Text(
        text = text,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = StorageAccessStyles.headlineStyle
    )
}

@Composable
fun deviceCodeLabel() {
    // formatDeviceCode can return null; the label is then left out and nothing is emitted at all.
    val key = formatDeviceCode(DeviceIdentityStore.deviceId)
    val id = key?.let { "Código do aparelho: $it" }
    if (id == null) return
    val variant = Color.White.copy(alpha = 0.4f)
    Text(
        text = id,
        color = variant,
        textAlign = TextAlign.Center,
        style = StorageAccessStyles.smallStyle
    )
}

/**
 * Pill button: it grows to 105% when focused, fades to half opacity when disabled, and calls
 * onSelect on key-up of center, Enter or NumPadEnter only while enabled. A disabled button stays
 * focusable, so remote navigation can still pass through it.
 */
@Composable
fun focusableButton(
    modifier: Modifier = Modifier,
    texto: String,
    selected: Boolean,
    enabled: Boolean = true,
    onSelect: () -> Unit
) {
    // Written by onFocusChanged below and read by the scale animation and the background; focus
    // outranks selection, so a focused, selected button shows the gradient.
    var focused by remember { mutableStateOf(false) }
    // The scale animates between 1.0 and 1.05 instead of jumping when focus changes.
    val scale by animateFloatAsState(targetValue = if (focused) 1.05f else 1.0f, label = "botao")
    val shape = RoundedCornerShape(50)
    // The enabled check is kept here so the key handler can call it without conditions.
    val handleSelect: () -> Unit = { if (enabled) onSelect() }
    // Order matters: clip comes before background so the fill follows the pill shape.
    // onFocusChanged and onKeyEvent sit before focusable, so they observe and receive events for
    // that focus target. Padding comes last, so the background covers the padded area.
    val mod = modifier
        .height(44.dp)
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
            alpha = if (enabled) 1f else 0.5f
        }
        .clip(shape)
        .background(
            if (focused) focusedButtonBrush
            else if (selected) SolidColor(AppColorValues.accentColor.copy(alpha = 0.45f))
            else SolidColor(Color.White.copy(alpha = 0.08f))
        )
        .onFocusChanged { focused = it.isFocused }
        .composed {
            // Triggers the selection with the remote's center/enter key.
            onKeyEvent { event ->
                if (event.type == KeyEventType.KeyUp &&
                    (event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter)
                ) {
                    handleSelect()
                    true
                } else {
                    false
                }
            }
        }
        .focusable()
        .padding(horizontal = 26.dp)
    // maxLines = 1 keeps long text on one line instead of growing the 44 dp pill.
    Box(modifier = mod, contentAlignment = Alignment.Center) {
        Text(
            text = texto,
            color = Color.White,
            maxLines = 1,
            style = StorageAccessStyles.titleStyle
        )
    }
}

/**
 * On non-TV devices the children sit in one Row spaced by tier. On TV they go through a custom
 * flow layout that wraps onto new lines, with tier used both between items and between lines.
 */
@Composable
fun tvAwarePanel(modifier: Modifier, tier: Dp = 12.dp, content: @Composable () -> Unit) {
    val tv = LocalDeviceType.current.isTv()
    if (!tv) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(tier)
        ) {
            content()
        }
    } else {
        // Lays the children out in lines, moving to a new line when the next one doesn't fit.
        val measurePolicy = remember(tier) {
            // The remembered policy is keyed on tier, so a new spacing builds a new policy.
            MeasurePolicy { measurables, constraints ->
                val spacing = tier.roundToPx()
                // Each child is measured with its minimums dropped to zero but the parent's
                // maximums kept, so it takes its natural size up to the panel's width.
                val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                val xs = IntArray(placeables.size)
                val ys = IntArray(placeables.size)
                var x = 0
                var y = 0
                var lineHeight = 0
                var width = 0
                // Example with maxWidth 300, spacing 12 and three 100-wide children: the first
                // lands at x 0 and the second at 112. x then becomes 224, and 224 + 100 exceeds
                // 300, so the third wraps to x 0 with y = first line height + 12. The x > 0 check
                // keeps a child wider than the panel on its own line instead of leaving an empty
                // line before it.
                placeables.forEachIndexed { index, placeable ->
                    if (x > 0 && x + placeable.width > constraints.maxWidth) {
                        x = 0
                        y += lineHeight + spacing
                        lineHeight = 0
                    }
                    xs[index] = x
                    ys[index] = y
                    // width follows the right edge of the widest line without the trailing
                    // spacing, 212 in the example above.
                    width = maxOf(width, x + placeable.width)
                    x += placeable.width + spacing
                    lineHeight = maxOf(lineHeight, placeable.height)
                }
                // The size is clamped into the incoming constraints. The height is the last line's
                // top plus its height, so an empty panel measures 0 by 0 before clamping.
                layout(
                    width.coerceIn(constraints.minWidth, constraints.maxWidth),
                    (y + lineHeight).coerceIn(constraints.minHeight, constraints.maxHeight)
                ) {
                    // Placement reuses the positions computed during measurement, indexed in child
                    // order.
                    placeables.forEachIndexed { index, placeable -> placeable.place(xs[index], ys[index]) }
                }
            }
        }
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = measurePolicy
        )
    }
}

/**
 * Labelled single-line field for email or password input whose focus changes its fill and border.
 * onAcao runs from a hardware Enter key-up, which hides the soft keyboard first, or from the IME's
 * Done or Next action, which leaves the keyboard as it is.
 */
@Composable
@JvmName("inputField")
fun inputField(
    label: String,
    valor: String,
    onValor: (String) -> Unit,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    onAcao: () -> Unit,
    isPassword: Boolean = false
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    var focused by remember { mutableStateOf(false) }
    // Whether the password is shown in clear; it is remembered for this field and starts hidden.
    var visible by remember { mutableStateOf(false) }
    val shape = RoundedCornerShape(14.dp)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = label,
            color = Color.White.copy(alpha = 0.7f),
            style = StorageAccessStyles.labelStyle
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(Color.White.copy(alpha = if (focused) 0.1f else 0.06f))
                .border(
                    width = if (focused) 2.dp else 1.dp,
                    color = if (focused) AppColorValues.focusColor else Color.White.copy(alpha = 0.12f),
                    shape = shape
                )
                .padding(start = 14.dp, end = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onValueChange only forwards the text; the field displays whatever valor the caller
            // passes back, so the caller must store each change.
            BasicTextField(
                value = valor,
                onValueChange = { onValor(it) },
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 12.dp)
                    .focusRequester(focusRequester)
                    .onFocusChanged { focused = it.isFocused }
                    .onKeyEvent { event ->
                        if (event.type != KeyEventType.KeyUp) {
                            false
                        } else when (event.key) {
                            Key.Enter, Key.NumPadEnter -> {
                                keyboardController?.hide()
                                onAcao()
                                true
                            }
                            // moveFocus returns whether focus actually moved, so a Down press with
                            // nothing below stays unconsumed for other handlers.
                            Key.DirectionDown -> focusManager.moveFocus(FocusDirection.Down)
                            else -> false
                        }
                    },
                textStyle = StorageAccessStyles.inputStyle.copy(color = Color.White),
                keyboardOptions = KeyboardOptions(
                    keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Email,
                    imeAction = imeAction
                ),
                keyboardActions = KeyboardActions(
                    onDone = { onAcao() },
                    onNext = { onAcao() }
                ),
                singleLine = true,
                visualTransformation = if (isPassword && !visible) PasswordVisualTransformation() else VisualTransformation.None,
                cursorBrush = SolidColor(AppColorValues.focusColor)
            )
            // Password fields add a focusable eye toggle after the text; remote focus can reach
            // it, and a key-up of center, Enter or NumPadEnter flips visible.
            if (isPassword) {
                // This state lives inside the branch, so it exists only while isPassword is true.
                var toggleFocused by remember { mutableStateOf(false) }
                val toggle: () -> Unit = { visible = !visible }
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(if (toggleFocused) AppColorValues.accentColor else Color.Transparent)
                        .onFocusChanged { toggleFocused = it.isFocused }
                        .composed {
                            onKeyEvent { event ->
                                if (event.type == KeyEventType.KeyUp &&
                                    (event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter)
                                ) {
                                    toggle()
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                        .focusable(),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon and description name the action the toggle will take: while the
                    // text is visible it offers to hide it, and the reverse.
                    val icon = if (visible) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
                    val desc = if (visible) "Esconder senha" else "Mostrar senha"
                    Icon(
                        imageVector = icon,
                        contentDescription = desc,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White.copy(alpha = 0.8f)
                    )
                }
            }
        }
    }
}

// Requests focus for the modified element each time the key changes.
fun Modifier.withKey(chave: Any): Modifier = composed {
    // composed gives each use site its own remembered requester, so two elements using withKey
    // never share one.
    val requester = remember { FocusRequester() }
    // LaunchedEffect restarts only when chave changes, so recompositions with an equal key don't
    // pull focus back.
    LaunchedEffect(chave) { requester.requestFocus() }
    focusRequester(requester)
}

/**
 * Unit never changes, so focus is requested once, when the element first enters composition.
 */
fun defaultKeyModifier(): Modifier = Modifier.withKey(Unit)

/**
 * [tvAwarePanel] with the spacing given, under the Java name `tvAwarePanel` (no default mask):
 * the form ProgressContent, its restart lambda, calls.
 */
@Composable
@JvmName("tvAwarePanel")
fun tvAwarePanelSpaced(modifier: Modifier, tier: Dp, content: @Composable () -> Unit) {
    // Forwards every argument unchanged, so spacing and the TV wrapping rules are exactly those of
    // tvAwarePanel.
    tvAwarePanel(modifier, tier, content)
}
