/*
 * Turns a layout input into either a SeasonalSpaces or an IntOffset, depending on kind. In the
 * kind 0 path, a horizontally centred band is cut from the given Size and wrapped in the RoundRect
 * leftCorners. That rect's width and height are the units for the backdrop, title, lantern, web
 * and winter regions, while pad scales the anchor inset and the lantern radius. The two
 * constructor floats are the band width and corner radius in that path, and x and y in the other.
 */
package app.home

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.core.CacheUtils
import app.seasonal.CornerWeb
import app.seasonal.GroundAnchor
import app.seasonal.SeasonalSpaces
import kotlin.math.roundToInt

/**
 * Kind 0 lays out the seasonal decoration areas for a hero of the given size;
 * any other kind returns a fixed offset.
 */
internal class HeroLayoutLambda(
    private val widthOrX: Float,
    private val radiusOrY: Float,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val size = value as Size
                // The space left beside the band is split equally between both sides. For example,
                // width 1920 with widthOrX 1600 gives bandLeft 160 and bandRight 1760, and a band
                // wider than the size clamps bandLeft to 0 so the band fills the width.
                val bandWidth = size.width - widthOrX
                val bandLeft = if (bandWidth < 0f) 0f else bandWidth / 2f
                val bandRight = size.width - bandLeft
                val bandBottom = size.height
                val radius = radiusOrY
                val leftCorners = RoundRect(bandLeft, 0f, bandRight, bandBottom, CornerRadius(radius, radius))
                // The smaller ratio wins: at 1920x1080, 1080/350 is about 3.09 and 1920/1000 is
                // 1.92, so pad is 1.92, anchorInset is 3.84 and lanternRadius is 57.6.
                val pad = minOf(size.height / 350f, size.width / 1000f)
                val leftLetterbox = 0f
                val topLetterbox = 0f
                val rightLetterbox = size.width
                val bottomLetterbox = size.height
                val leftLetterboxRect = Rect(leftLetterbox, topLetterbox, rightLetterbox, bottomLetterbox)
                val backdropLeft = bandLeft
                val backdropTop = 0f
                // The backdrop covers the top 60% of the band, and the title zone starts on that
                // same line, inset by a quarter of the band width on each side.
                val backdropBottomValue = leftCorners.height * 0.6f + 0f
                val backdropRect = Rect(backdropLeft, backdropTop, bandRight, backdropBottomValue)
                val titleLeft = bandLeft + leftCorners.width * 0.25f
                val titleTop = 0f + leftCorners.height * 0.6f
                val titleRight = bandRight - leftCorners.width * 0.25f
                val titleZoneRect = Rect(titleLeft, titleTop, titleRight, size.height)
                val anchorInset = 2f * pad
                val anchorRatioArg = 0.62f
                val anchorAnchorPointArg = -1
                val groundAnchors = listOf(
                    GroundAnchor(bandRight - anchorInset, bandBottom - anchorInset, anchorRatioArg, anchorAnchorPointArg)
                )
                val lanternX = bandRight - leftCorners.width * 0.12f
                val lanternY = 0f + leftCorners.height * 0.19f
                val lanternOrigin = CacheUtils.offset(lanternX, lanternY)
                val webOriginX = bandLeft
                val webOriginY = 0f
                val webLength = leftCorners.height * 0.34f
                val webStartAngle = 0f
                // The web sweeps a quarter turn, from 0 to π/2 radians, out of the band's top-left
                // corner.
                val webEndAngle = 1.5707964f
                val cornerWebs = listOf(CornerWeb(CacheUtils.offset(webOriginX, webOriginY), webLength, webStartAngle, webEndAngle))
                val winterRectTop = 0f + leftCorners.height * 0.65f
                val winterBoundsRect = Rect(bandLeft, winterRectTop, bandRight, size.height)
                val specs = SeasonalSpaces(
                    size = size,
                    scale = pad,
                    stripRect = leftLetterboxRect,
                    titleBackdropRect = backdropRect,
                    titleZoneRect = titleZoneRect,
                    groundAnchors = groundAnchors,
                    lantern = lanternOrigin,
                    lanternRadius = 30f * pad,
                    cornerWebs = cornerWebs,
                    winterBoundsRect = winterBoundsRect,
                    leftCorners = leftCorners
                )
                return specs
            }
            else -> {
                // The Density is only cast and never read, so an input of another type throws
                // ClassCastException.
                value as Density
                return IntOffset(widthOrX.roundToInt(), radiusOrY.roundToInt())
            }
        }
    }
}
