package app.playback3

class CenteredPairLayout(
    val firstPlaceable: androidx.compose.ui.layout.Placeable,
    val containerWidth: Int,
    val secondPlaceable: androidx.compose.ui.layout.Placeable?,
    val spacing: Int,
    val startOffset: Int
) : (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        val width = containerWidth

        // Centred in containerWidth: 100 with a height of 40 gives 30, and odd leftovers round down.
        val firstHeight = firstPlaceable.height
        scope.run {
            firstPlaceable.placeRelative(
                0,
                (width - firstHeight) / 2
            )
        }

        // The second goes only when present with positive spacing, at startOffset plus first's width.
        if (secondPlaceable != null && spacing > 0) {
            val secondOffset = startOffset + firstPlaceable.width
            val secondTop = (width - secondPlaceable.height) / 2

            scope.run {
                secondPlaceable.placeRelative(
                    secondOffset,
                    secondTop
                )
            }
        }

    }
}
