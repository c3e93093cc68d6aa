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

        // Centred in containerWidth: 100 with a q of 40 gives 30, and odd leftovers round down.
        val firstHeight = firstPlaceable.q
        androidx.compose.ui.layout.Placeable.PlacementScope.g(
            scope,
            firstPlaceable, 0,
            (width - firstHeight) / 2
        )

        // The second goes only when present with positive spacing, at startOffset plus first's p.
        if (secondPlaceable != null && spacing > 0) {
            val secondOffset = startOffset + firstPlaceable.p
            val secondTop = (width - secondPlaceable.q) / 2

            androidx.compose.ui.layout.Placeable.PlacementScope.g(
                scope,
                secondPlaceable,
                secondOffset,
                secondTop
            )
        }

    }
}
