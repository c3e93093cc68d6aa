/*
 * Draws a collection's hero header inside a constrained box. It paints a backdrop sized to the box
 * width and hero height, then a gradient toward the given color over the lower part, then an
 * optional logo at the bottom start. Layers are emitted in that order, so each later one paints
 * over the earlier ones.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import backdrop.renderBackdrop
import com.zenvaria.tv.data.model.MediaItem

@Composable
internal fun BoxWithConstraintsScope.CollectionHeaderContent(
    density: Density,
    item: MediaItem,
    color: Color,
    style: CollectionHeroState,
    heroHeight: Dp,
) {
    // Both sides are clamped to at least 1 px so a collapsed layout still gives a valid size; the
    // width and height pair changes the backdrop key whenever the box resizes.
    val pWidth = with(density) { maxWidth.roundToPx() }.coerceAtLeast(1)
    val pHeight = with(density) { heroHeight.roundToPx() }.coerceAtLeast(1)
    val backdropKey = pWidth to pHeight
    resolveSubtitle(item, null)?.let { url ->
        renderBackdrop(url, backdropKey, Modifier.fillMaxSize())
    }
    // The top 55% stays transparent, and the gradient then ramps to the given color at 92% alpha
    // at the bottom edge, under where the logo sits.
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    0.55f to Color.Transparent,
                    1f to color.copy(alpha = 0.92f),
                ),
            ),
    )
    // A null or blank logo URL draws nothing; otherwise the logo is 44 high, inset 14 dp from the
    // start and 12 dp from the bottom.
    style.logoUrl?.takeIf { !it.isBlank() }?.let { url ->
        CollectionLogo(
            url = url,
            contentDescription = item.title,
            height = 44,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 14.dp, bottom = 12.dp),
        )
    }
}
