package app.playback3

class CenteredPairLayout(
    val firstPlaceable: v1.r0_2,
    val containerWidth: Int,
    val secondPlaceable: v1.r0_2?,
    val spacing: Int,
    val startOffset: Int
) : (v1.q0_2) -> Unit {

    override fun invoke(scope: v1.q0_2) {
        val width = containerWidth

        // Centred in containerWidth: 100 with a q of 40 gives 30, and odd leftovers round down.
        val firstHeight = firstPlaceable.q
        v1.q0_2.g(
            scope,
            firstPlaceable, 0,
            (width - firstHeight) / 2
        )

        // The second goes only when present with positive spacing, at startOffset plus first's p.
        if (secondPlaceable != null && spacing > 0) {
            val secondOffset = startOffset + firstPlaceable.p
            val secondTop = (width - secondPlaceable.q) / 2

            v1.q0_2.g(
                scope,
                secondPlaceable,
                secondOffset,
                secondTop
            )
        }

    }
}
