/*
 * Renders the settings categories as one lazy-list item that holds a titled group of focusable
 * rows, each mapped from a category key to its title and icon. Each row tracks focus through its
 * own interaction source to drive a highlight. It attaches a focus requester only when the caller
 * supplied one for that key, and it calls onNavigate with the key when clicked.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.focusHighlight
import style.focusHighlightStyle
import theme.BodyTextStyle
import theme.FocusColor
import theme.IconColor
import theme.TextColor

/** Adds the settings category list as a single item, one clickable row per category key. */
internal fun LazyListScope.settingsCategoriesContent(
    categories: List<String>,
    focusRequesters: Map<String, FocusRequester>,
    onNavigate: (String) -> Unit,
) {
    // Because the whole group is one item, the lazy list composes and scrolls it as one unit
    // rather than one row at a time.
    item {
        MobileSettingsCategory("CONFIGURAÇÕES") {
            // Unknown keys fall through to a default icon, and "network" reuses the same icon call
            // as "language".
            val entries = categories.map { key ->
                val icon = when (key) {
                    "sources" -> ug.a_2.H()
                    "language" -> sd.k1_2.r()
                    "ai_subtitles" -> sb.e_2.B()
                    "profiles" -> q8.f_2.w()
                    "tv" -> bi.m_2.p()
                    "subtitles" -> q1.d_2.y()
                    "appearance" -> i8.r_2.t()
                    "network" -> sd.k1_2.r()
                    "playback" -> q1.d_2.x()
                    else -> h8.b0_2.f0()
                }
                // The title comes from settingsCategoryTitle, and the key is kept so the click
                // handler and the focus-requester lookup can use it.
                Triple(key, settingsCategoryTitle(key), icon)
            }
            entries.forEachIndexed { index, (key, title, icon) ->
                Column {
                    // The remembered source is tied to this row's position in the composition, and
                    // it is the same source passed to clickable below, so isFocused reflects this
                    // row's own focus.
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusHighlight(isFocused, focusHighlightStyle(FocusColor))
                            .then(focusRequesters[key]?.let { Modifier.focusRequester(it) } ?: Modifier)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = rememberSettingsIndication(),
                                onClick = { onNavigate(key) },
                            )
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = icon,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = IconColor,
                        )
                        Spacer(Modifier.width(16.dp))
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = TextColor,
                            style = BodyTextStyle,
                        )
                        // The trailing chevron marks the row as a link to a subpage.
                        Icon(
                            imageVector = Icons.Filled.ChevronRight,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = IconColor,
                        )
                    }
                    // Divider between rows, not after the last one.
                    if (index < entries.lastIndex) {
                        // Padding is applied before background, so the 1dp line is inset 16dp on
                        // each side instead of spanning the full width.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .padding(horizontal = 16.dp)
                                .background(Color.White.copy(alpha = 0.05f)),
                        )
                    }
                }
            }
        }
    }
}
