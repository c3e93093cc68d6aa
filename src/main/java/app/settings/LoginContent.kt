/*
 * Draws a login card with two text fields and three action buttons, sized for either TV or non-TV
 * devices. It keeps no state of its own: the field text, the focus position and the actions all
 * come from the caller, which must update focusState as focus moves. focusState drives every
 * highlight through fixed slot numbers (0 login field, 1 password field, 2 cancel, 3 login, 4
 * create), and the same numbers decide which action a confirm key fires. Touch reaches the buttons
 * through clickable, while a remote or keyboard confirm goes through one preview key handler on
 * the card.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.settings.device.LocalDeviceMode

/**
 * All state is hoisted. loginValue and passwordValue are shown as given, and edits are only
 * reported through onLoginChange and onPasswordChange, so the caller must pass the new text back
 * or the fields will not change. The two FocusRequesters are attached to the fields so the caller
 * can move input focus there. Nothing here requests focus, and focusState is only read, never
 * written.
 */
@Composable
fun LoginContent(
        onCancel: () -> Unit,
        onLogin: () -> Unit,
        onCreate: () -> Unit,
        focusState: androidx.compose.runtime.MutableIntState,
        highlightColor: androidx.compose.ui.graphics.Color,
        loginFocusRequester: FocusRequester,
        loginValue: String,
        onLoginChange: (String) -> Unit,
        passwordFocusRequester: FocusRequester,
        passwordValue: String,
        onPasswordChange: (String) -> Unit
) {
    // The whole card is emitted as the content of app.settings.ui.ModalScrim.
    app.settings.ui.ModalScrim {
        // Read from the LocalDeviceMode composition local; it picks the card width, the padding
        // and the footer hint.
        val isTv = LocalDeviceMode.current.isTv()
        // On TV the card is a fixed 600dp wide. Elsewhere it fills the available width up to
        // 600dp, so a narrow phone gets a full-width card and a wide screen gets a 600dp one.
        val width = if (isTv) Modifier.width(600.dp) else Modifier.widthIn(max = 600.dp).fillMaxWidth()

        // Confirm key triggers the action of the focused button (2 = cancel, 3 = login, 4 = create)
        val keyHandler: (KeyEvent) -> Boolean =
                remember(onCancel, onLogin, onCreate) {
                    { event: KeyEvent ->
                        if (event.type == KeyEventType.KeyDown &&
                                        (event.key == Key.Enter || event.key == Key.DirectionCenter)
                        ) {
                            // focusState.intValue is read when the key event arrives, not when the
                            // lambda is remembered, so the slot focused at that moment decides.
                            // Slots 0 and 1 fall to else and return false, so Enter still reaches
                            // the text fields. remember is keyed only on the three callbacks, so
                            // the lambda is rebuilt when any of them changes.
                            when (focusState.intValue) {
                                2 -> {
                                    onCancel()
                                    // Returning true consumes the event, so the focused child does
                                    // not also act on the same key press.
                                    true
                                }
                                3 -> {
                                    onLogin()
                                    true
                                }
                                4 -> {
                                    onCreate()
                                    true
                                }
                                else -> false
                            }
                        } else {
                            // Key-up events and all other keys return false and pass on to the
                            // focused child untouched.
                            false
                        }
                    }
                }

        // onPreviewKeyEvent sits on the card's root, so it sees key events before the fields and
        // buttons inside it do. The background is applied before padding, so the rounded surface
        // covers the padded area and the padding acts as inner spacing.
        Column(
                modifier =
                        width
                                .background(
                                        theme.ColorPalette.surface,
                                        RoundedCornerShape(16.dp)
                                )
                                .padding(if (isTv) 20.dp else 32.dp)
                                .onPreviewKeyEvent(keyHandler),
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title heading, kept 24dp above the fields by bottom padding.
            Text(
                    text = "Entrar no Prime HUB",
                    color = theme.ColorPalette.textPrimary,
                    style = theme.Typography.headline,
                    modifier = Modifier.padding(bottom = 24.dp)
            )
            // Login field group. When focusState is 0, its label turns highlightColor and its
            // border thickens to 2dp in highlightColor; otherwise it has a 1dp faint white border.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                        text = "Login",
                        color =
                                if (focusState.intValue == 0) highlightColor
                                else theme.ColorPalette.textSecondary,
                        style = theme.Typography.subtitle,
                        modifier = Modifier.padding(bottom = 8.dp)
                )
                // The container tint switches between 10% and 5% white based on the TextField's
                // own input focus, which is tracked apart from focusState. The border and label
                // follow focusState instead.
                TextField(
                        value = loginValue,
                        onValueChange = onLoginChange,
                        modifier =
                                Modifier.fillMaxWidth()
                                        .focusRequester(loginFocusRequester)
                                        .border(
                                                if (focusState.intValue == 0) 2.dp else 1.dp,
                                                if (focusState.intValue == 0) highlightColor
                                                else Color.White.copy(alpha = 0.2f),
                                                RoundedCornerShape(8.dp)
                                        ),
                        textStyle =
                                theme.Typography.body.copy(
                                        color = theme.ColorPalette.textPrimary
                                ),
                        singleLine = true,
                        colors =
                                TextFieldDefaults.colors(
                                        focusedTextColor = theme.ColorPalette.textPrimary,
                                        unfocusedTextColor = theme.ColorPalette.textPrimary,
                                        focusedContainerColor = Color.White.copy(alpha = 0.1f),
                                        unfocusedContainerColor = Color.White.copy(alpha = 0.05f),
                                        cursorColor = highlightColor,
                                        focusedIndicatorColor = highlightColor,
                                        unfocusedIndicatorColor = Color.Transparent
                                )
                )
            }
            // Vertical gaps between sections: 16dp between the fields, 24dp before the buttons and
            // 12dp before the hint.
            Spacer(modifier = Modifier.height(16.dp))
            // Password field group, the same as the login group but tied to slot 1.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                        text = "Senha",
                        color =
                                if (focusState.intValue == 1) highlightColor
                                else theme.ColorPalette.textSecondary,
                        style = theme.Typography.subtitle,
                        modifier = Modifier.padding(bottom = 8.dp)
                )
                // PasswordVisualTransformation only masks what is drawn; passwordValue and the
                // text passed to onPasswordChange stay unmasked.
                TextField(
                        value = passwordValue,
                        onValueChange = onPasswordChange,
                        modifier =
                                Modifier.fillMaxWidth()
                                        .focusRequester(passwordFocusRequester)
                                        .border(
                                                if (focusState.intValue == 1) 2.dp else 1.dp,
                                                if (focusState.intValue == 1) highlightColor
                                                else Color.White.copy(alpha = 0.2f),
                                                RoundedCornerShape(8.dp)
                                        ),
                        textStyle =
                                theme.Typography.body.copy(
                                        color = theme.ColorPalette.textPrimary
                                ),
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        colors =
                                TextFieldDefaults.colors(
                                        focusedTextColor = theme.ColorPalette.textPrimary,
                                        unfocusedTextColor = theme.ColorPalette.textPrimary,
                                        focusedContainerColor = Color.White.copy(alpha = 0.1f),
                                        unfocusedContainerColor = Color.White.copy(alpha = 0.05f),
                                        cursorColor = highlightColor,
                                        focusedIndicatorColor = highlightColor,
                                        unfocusedIndicatorColor = Color.Transparent
                                )
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The three buttons share the row equally through weight(1f), with 16dp gaps between
            // them.
            Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Each button works out its own focused flag from focusState during composition.
                val cancelFocused = focusState.intValue == 2
                // Modifier order matters. clip comes first, so the background and the click ripple
                // are rounded. The border is drawn after clickable. Padding comes last, so the
                // 14dp vertical padding lies inside the clickable, bordered area. When unfocused,
                // the border is 0dp and transparent, so no outline is drawn.
                Box(
                        modifier =
                                Modifier.weight(1f)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(Color.White.copy(alpha = if (cancelFocused) 0.2f else 0.1f))
                                        .clickable { onCancel() }
                                        .border(
                                                if (cancelFocused) 2.dp else 0.dp,
                                                if (cancelFocused) highlightColor else Color.Transparent,
                                                RoundedCornerShape(8.dp)
                                        )
                                        .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center
                ) {
                    // The label changes from the secondary to the primary text color when cancel
                    // is focused.
                    Text(
                            text = "Cancelar",
                            color =
                                    if (!cancelFocused) theme.ColorPalette.textSecondary
                                    else theme.ColorPalette.textPrimary,
                            style = theme.Typography.button
                    )
                }

                val loginFocused = focusState.intValue == 3
                // Login is the emphasized button. Unfocused, it is filled with highlightColor at
                // 60% alpha; focused, it switches to the accent color with a half-transparent
                // accent outline.
                Box(
                        modifier =
                                Modifier.weight(1f)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(
                                                if (loginFocused) theme.ColorPalette.accent
                                                else highlightColor.copy(alpha = 0.6f)
                                        )
                                        .clickable { onLogin() }
                                        .border(
                                                if (loginFocused) 2.dp else 0.dp,
                                                if (loginFocused)
                                                        theme.ColorPalette.accent.copy(alpha = 0.5f)
                                                else Color.Transparent,
                                                RoundedCornerShape(8.dp)
                                        )
                                        .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center
                ) {
                    // The text changes from black on the lighter unfocused fill to white on the
                    // accent fill.
                    Text(
                            text = "Entrar",
                            color = if (loginFocused) Color.White else Color.Black,
                            style = theme.Typography.button
                    )
                }

                val createFocused = focusState.intValue == 4
                // Create keeps a faint 8% white fill until focused, then takes the same accent
                // fill and outline as login.
                Box(
                        modifier =
                                Modifier.weight(1f)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(
                                                if (createFocused) theme.ColorPalette.accent
                                                else Color.White.copy(alpha = 0.08f)
                                        )
                                        .clickable { onCreate() }
                                        .border(
                                                if (createFocused) 2.dp else 0.dp,
                                                if (createFocused)
                                                        theme.ColorPalette.accent.copy(alpha = 0.5f)
                                                else Color.Transparent,
                                                RoundedCornerShape(8.dp)
                                        )
                                        .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center
                ) {
                    // Unlike the other two buttons, this label is white in both states.
                    Text(
                            text = "Criar",
                            color = Color.White,
                            style = theme.Typography.button
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The footer hint text depends on the device mode and is drawn at half of the
            // secondary color's alpha.
            Text(
                    text =
                            if (isTv) "Use o teclado da TV. Navegue pelo controle."
                            else "Informe login e senha para entrar.",
                    color = theme.ColorPalette.textSecondary.copy(alpha = 0.5f),
                    style = theme.Typography.subtitle
            )
        }
    }
}
