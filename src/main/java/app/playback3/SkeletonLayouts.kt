/*
 * Draws loading placeholders: grey rounded boxes filled with a moving diagonal gradient.
 * rememberShimmerBrush produces a looping offset, and shimmerBox paints its gradient from that
 * offset. The card, header and cast composables each create one offset and pass it to all their
 * boxes, so the boxes inside one placeholder sweep in step. skeletonDetails stacks a header above
 * rows, and skeletonRow chooses which card to repeat based on the section.
 */
package app.playback3

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shimmer placeholder layouts shown while content is loading.
 */
val shimmerColors = listOf(
    Color(0xFF151520),
    Color(0xFF1F1F2A),
    Color(0xFF151520)
)

/**
 * Runs an infinite transition that moves a value linearly from 0 to 1000 over 1200 ms. With
 * RepeatMode.Restart, the value jumps back to 0 at the end of each cycle instead of reversing.
 */
@Composable
fun rememberShimmerBrush(): State<Float> {
    val transition = rememberInfiniteTransition(label = "globalShimmer")
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerTranslate"
    )
    // Returns the State itself rather than its current value. Callers read it inside drawBehind,
    // so each animation frame only triggers a redraw, not recomposition of the caller.
    return translateAnim
}

@Composable
fun shimmerBox(
    modifier: Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(8.dp),
    shimmer: State<Float>? = null
) {
    // A caller that passes a shared state keeps its boxes synchronised. Without one, this box
    // starts its own transition and sweeps independently.
    val shimmerState = shimmer ?: rememberShimmerBrush()
    Box(
        modifier = modifier
            .clip(shape)
            // Diagonal gradient sweep driven by the shared shimmer offset
            .drawBehind {
                // The value is in pixels, and the gradient always spans 1000 px along each axis,
                // ending at (offset, offset). At offset 0 the band runs from (-1000,-1000) to
                // (0,0) and sits above the top-left corner. At 500 it runs from (-500,-500) to
                // (500,500). At 1000 it runs from (0,0) to (1000,1000).
                val offset = shimmerState.value
                drawRect(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(offset - 1000f, offset - 1000f),
                        end = Offset(offset, offset)
                    )
                )
            }
    )
}

/**
 * Placeholder for a person tile: an 80 dp circle above two short text bars, centred in a 100 dp
 * column. Its own shimmer state is shared by all three boxes.
 */
@Composable
fun skeletonScreen(modifier: Modifier = Modifier) {
    val shimmer = rememberShimmerBrush()

    Column(
        modifier = modifier.width(100.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Round avatar placeholder
        shimmerBox(
            modifier = modifier.size(80.dp),
            shape = RoundedCornerShape(40.dp),
            shimmer = shimmer
        )

        Spacer(modifier = modifier.height(8.dp))

        shimmerBox(
            modifier = modifier.width(70.dp).height(12.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )

        Spacer(modifier = modifier.height(4.dp))
        shimmerBox(
            modifier = modifier.width(50.dp).height(10.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )
    }
}

/**
 * Placeholder for a title block: a title bar, four metadata chips, a description bar and five
 * button shapes. All of them share one shimmer state.
 */
@Composable
fun skeletonHeader(modifier: Modifier = Modifier) {
    val shimmer = rememberShimmerBrush()

    Column(
        modifier = modifier.padding(24.dp)
    ) {
        // Title placeholder
        shimmerBox(
            modifier = modifier.width(300.dp).height(60.dp),
            shimmer = shimmer
        )

        Spacer(modifier = modifier.height(16.dp))

        // Metadata line placeholder
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Four 80 dp chips plus three 10 dp gaps give a row 350 dp wide.
            repeat(4) {
                shimmerBox(modifier = modifier.width(80.dp).height(28.dp), shape = RoundedCornerShape(6.dp), shimmer = shimmer)
            }
        }

        Spacer(modifier = modifier.height(16.dp))

        // Description placeholder
        shimmerBox(
            modifier = modifier.width(500.dp).height(60.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )

        Spacer(modifier = modifier.height(24.dp))

        // Action buttons placeholder
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Five 100 dp buttons plus four 12 dp gaps give a row 548 dp wide.
            repeat(5) {
                shimmerBox(
                    modifier = modifier.width(100.dp).height(40.dp),
                    shape = RoundedCornerShape(8.dp),
                    shimmer = shimmer
                )
            }
        }
    }
}

/**
 * Full details placeholder. Only the start edge is padded, so the rows below can scroll to the
 * right screen edge.
 */
@Composable
fun skeletonDetails(showEpisode: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(start = 24.dp, end = 0.dp, top = 0.dp, bottom = 0.dp)
    ) {
        // The header creates its own shimmer state, separate from the rows underneath it.
        skeletonHeader()

        Spacer(modifier = Modifier.height(32.dp))

        // The episode row and the spacer after it appear only when showEpisode is true. The cast
        // and poster rows always appear.
        if (showEpisode) {
            skeletonRow(6, SkeletonSection.EPISODE)
            Spacer(modifier = Modifier.height(24.dp))
        }

        skeletonRow(8, SkeletonSection.CAST)
        Spacer(modifier = Modifier.height(32.dp))
        skeletonRow(6, SkeletonSection.POSTER)
    }
}

@Composable
fun skeletonRow(count: Int, section: SkeletonSection, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // No shimmer state is passed here, so this section title bar starts its own transition
        // through shimmerBox's default.
        shimmerBox(
            modifier = modifier.width(150.dp).height(20.dp),
            shape = RoundedCornerShape(4.dp)
        )
        Spacer(modifier = modifier.height(16.dp))

        // The 48 dp end padding leaves room after the last card when the row is scrolled fully to
        // the end.
        LazyRow(
            contentPadding = PaddingValues(end = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Creates count identical items. Each card composable creates its own shimmer state,
            // so cards in the same row can be out of phase with one another.
            items(count) {
                when (section) {
                    SkeletonSection.CAST -> skeletonScreen()
                    SkeletonSection.EPISODE -> skeletonWideCard()
                    SkeletonSection.POSTER -> skeletonPosterCard()
                    else -> Unit
                }
            }
        }
    }
}

/**
 * The image area fills the card width at a 2:3 ratio. With the default 140 dp width, it is about
 * 210 dp tall.
 */
@Composable
fun skeletonPosterCard(cardWidth: Dp = 140.dp, modifier: Modifier = Modifier) {
    val shimmer = rememberShimmerBrush()
    Column(modifier = modifier.width(cardWidth)) {
        shimmerBox(
            modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
            shimmer = shimmer
        )
        Spacer(modifier = Modifier.height(8.dp))
        shimmerBox(
            modifier = Modifier.fillMaxWidth().height(16.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )
        Spacer(modifier = Modifier.height(4.dp))
        shimmerBox(
            modifier = Modifier.width(80.dp).height(12.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )
    }
}

/**
 * A fixed 220 dp card with a 16:9 image area, which works out to about 124 dp tall.
 */
@Composable
fun skeletonWideCard(modifier: Modifier = Modifier) {
    val shimmer = rememberShimmerBrush()
    Column(modifier = modifier.width(220.dp)) {
        shimmerBox(
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            shimmer = shimmer
        )
        Spacer(modifier = Modifier.height(8.dp))
        shimmerBox(
            modifier = Modifier.fillMaxWidth().height(14.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )
        Spacer(modifier = Modifier.height(4.dp))
        shimmerBox(
            modifier = Modifier.width(80.dp).height(10.dp),
            shape = RoundedCornerShape(4.dp),
            shimmer = shimmer
        )
    }
}

/**
 * Same layout as skeletonWideCard, except the width is a parameter (220 dp by default) and the
 * bottom bar is 60 dp instead of 80 dp.
 */
@Composable
fun skeletonSizedCard(cardWidth: Dp = 220.dp, modifier: Modifier = Modifier) {
    val shimmer = rememberShimmerBrush()
    Column(modifier = modifier.width(cardWidth)) {
        shimmerBox(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f), shimmer = shimmer)
        Spacer(modifier = Modifier.height(8.dp))
        shimmerBox(modifier = Modifier.fillMaxWidth().height(14.dp), shape = RoundedCornerShape(4.dp), shimmer = shimmer)
        Spacer(modifier = Modifier.height(4.dp))
        shimmerBox(modifier = Modifier.width(60.dp).height(10.dp), shape = RoundedCornerShape(4.dp), shimmer = shimmer)
    }
}
