/*
 * Builds the box content that places the media details panel at the bottom-start corner of a
 * constrained box and sizes it from the box's max width. A vertical pull is derived from the drag
 * offset, the height from MiscUtils.clampTrimRect, the image size and any width past 486 dp, and
 * the panel is lifted by that pull. The pull and the derived sizes feed a DetailsPanelLayout
 * applied to MediaDetails. Nothing is drawn when details is null or its source id starts with
 * "collection:".
 */
package app.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.hero.HeroDefaults
import app.util2.AppHelpers
import app.util4.MiscUtils
import com.zenvaria.tv.data.model.MediaItem

/**
 * The pull is dragOffset minus the clampTrimRect height plus squaredImageSizePx plus 24 plus the
 * width past 486 dp (never negative); for a 600 dp box, drag 0, a returned height of 50 and an
 * image size of 100, that is 0 - 50 + 100 + 24 + 114 = 188.
 */
fun detailsPanelItemHost(
    dragOffset: Float,
    squaredImageSizePx: Float,
    details: MediaItem?,
    selectedCategory: String,
    selectedItemTitle: String,
    isMobile: Boolean,
    horizontalPadding: Float,
    onPanelPlaced: () -> Unit
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val pxOverMin = maxWidth - 486.dp
    val extraSide = if (pxOverMin < 0.dp) 0.dp else pxOverMin
    val currentScreenWidthPx = maxWidth.value
    val sideInset = HeroDefaults.sideInset

    val pullExtraPx = dragOffset - MiscUtils.clampTrimRect(
        currentScreenWidthPx + sideInset,
        20 + dragOffset,
        5 + dragOffset,
        15.0f
    ).height + squaredImageSizePx - 10 + 34 + extraSide.value

    val detailsPanelWidthPx = maxWidth.value + sideInset
    val density = LocalDensity.current
    val detailsPanelWidthDp = with(density) { (detailsPanelWidthPx - pullExtraPx).dp.toPx() }

    val targetTitleHeightDp = AppHelpers.computeOffset(detailsPanelWidthPx)
    val currentTitleHeightDp = with(density) { (detailsPanelWidthPx - targetTitleHeightDp).dp.toPx() }

    details?.let { theDetailsWeGotFromOnFocusedItemChange ->
        if (!(theDetailsWeGotFromOnFocusedItemChange.sourceId ?: "").startsWith("collection:")) {

            // Reached only when the source id does not start with "collection:"; a null source id
            // is treated as empty and passes.
            val detailsToUse = theDetailsWeGotFromOnFocusedItemChange
            // The upward offset by the pull raises the panel from the bottom-start corner, and the
            // 400 dp end padding reserves that much width on the right.
            val panelModifier = Modifier.align(Alignment.BottomStart)
                .padding(start = horizontalPadding.dp, end = 400.dp)
                .offset(y = (-pullExtraPx).dp)
            // Despite their Dp names, both sizes are in pixels, read as dp and converted with the
            // current density; keying on them rebuilds the layout only when the callback or a size
            // changes.
            val panelLayout = remember(onPanelPlaced, detailsPanelWidthDp, currentTitleHeightDp) {
                DetailsPanelLayout(onPanelPlaced, detailsPanelWidthDp, currentTitleHeightDp)
            }
            MediaDetails(
                detailsToUse,
                selectedCategory,
                selectedItemTitle,
                isMobile,
                panelModifier.layout(panelLayout),
            )
        }
    }
}
