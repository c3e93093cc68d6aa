/*
 * Holds the two composables of a modal full-information dialog. item passes the message, subtitle
 * and close callback to FullInformationDialog. content draws the dialog for a given DialogSizing:
 * a dimmed full-screen backdrop around a centred, scrollable card with an icon header, the message
 * and a close pill. The Back key, the header X and the pill all call the same onClose. Every size,
 * padding and font value switches between two sets on sizing.isLarge.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.primehub.tv.R
import app.details.DialogSizing

/**
 * All three constructor values are captured by both composables. Each Back key-down and each click
 * calls onClose directly, so repeated presses call it repeatedly.
 */
class CollectionInfoLambda(
    private val message: String,
    private val subtitle: String,
    private val onClose: () -> Unit
) {
    /** List item that hosts the full-information dialog. */
    val item: @Composable LazyItemScope.() -> Unit = {
        FullInformationDialog(message, subtitle, onClose)
    }

    /** Dialog body, laid out for the given sizing. */
    val content: @Composable (DialogSizing) -> Unit = { sizing ->
        val large = sizing.isLarge
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.78f))
                .padding(horizontal = if (large) 48.dp else 16.dp, vertical = if (large) 36.dp else 20.dp)
                .onPreviewKeyEvent { event ->
                    if (event.type == KeyEventType.KeyDown && event.key == Key.Back) {
                        // onPreviewKeyEvent sees the event on its way down, before focused
                        // children. Back therefore closes the dialog even while focus is on a
                        // button inside the card. Returning true consumes the event so it goes no
                        // further.
                        onClose()
                        true
                    } else {
                        // Every other key, and the key-up of Back, is passed on, so D-pad
                        // navigation inside the card still works.
                        false
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The card width is sizing.widthFraction of the padded box, capped at sizing.maxWidth.
            // For example, a large box 1920 dp wide minus 2 × 48 dp padding leaves 1824 dp; a
            // fraction of 0.5 gives 912 dp, then the cap applies. clip comes before background and
            // border so both follow the rounded shape. verticalScroll comes after padding, so long
            // content scrolls inside the padding.
            Column(
                modifier = Modifier
                    .fillMaxWidth(sizing.widthFraction)
                    .widthIn(max = sizing.maxWidth)
                    .clip(RoundedCornerShape(if (large) 26.dp else 20.dp))
                    .background(Color(0xFF17171E).copy(alpha = 0.98f))
                    .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(if (large) 26.dp else 20.dp))
                    .padding(if (large) 28.dp else 20.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Header row: a fixed-size badge, a flexible title column and a fixed-size close
                // button, with 14 dp gaps between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(if (large) 56.dp else 44.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.18f))
                            .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.42f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null description marks this icon as decorative for accessibility
                        // services.
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            modifier = Modifier.size(if (large) 28.dp else 23.dp),
                            tint = Color.White
                        )
                    }
                    // weight(1f) gives the title column all the width left between the badge and
                    // the close button. A long subtitle is therefore cut off with an ellipsis
                    // instead of pushing the button out of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.full_information),
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontSize = if (large) 22.sp else 18.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        // An empty or whitespace-only subtitle skips the line entirely, so the
                        // title is not followed by an empty row.
                        if (!subtitle.isBlank()) {
                            Text(
                                text = subtitle,
                                color = Color.White.copy(alpha = 0.75f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    fontSize = if (large) 15.sp else 13.sp
                                )
                            )
                        }
                    }
                    // clip comes before background and clickable, so both the fill and the click
                    // indication are bounded by the circle.
                    Box(
                        modifier = Modifier
                            .size(if (large) 42.dp else 38.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.1f))
                            .clickable(onClick = onClose),
                        contentAlignment = Alignment.Center
                    ) {
                        // This icon is the button's only label, so it carries the close string as
                        // its content description.
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = stringResource(R.string.close),
                            modifier = Modifier.size(22.dp),
                            tint = Color.White
                        )
                    }
                }
                // The gap between header and message follows the size set: 24 dp when large, 18 dp
                // otherwise.
                Spacer(modifier = Modifier.height(if (large) 24.dp else 18.dp))
                // The message has no line limit. Overflow is handled by the card's verticalScroll,
                // not by truncation.
                Text(
                    text = message,
                    color = Color.White.copy(alpha = 0.88f),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = if (large) 18.sp else 15.sp,
                        lineHeight = if (large) 28.sp else 23.sp
                    )
                )
                // Fixed 26 dp gap in both sizes. In the pill below, clickable comes before
                // padding, so the whole padded pill is the click target, not only the label.
                Spacer(modifier = Modifier.height(26.dp))
                // Pill-shaped close button aligned to the end of the card
                Box(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clip(RoundedCornerShape(999.dp))
                        .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.18f))
                        .border(1.dp, MaterialTheme.colorScheme.primary.copy(alpha = 0.5f), RoundedCornerShape(999.dp))
                        .clickable(onClick = onClose)
                        .padding(horizontal = 18.dp, vertical = 10.dp)
                ) {
                    // Uses the same close string as the header icon's content description.
                    Text(
                        text = stringResource(R.string.close),
                        color = Color.White,
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
            }
        }
    }
}
