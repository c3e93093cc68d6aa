package app.profile

class SurfaceContentLambda(
    val sourceAccent: y0.d_2,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(a: Any?, b: Any?, c: Any?) {

        when (caseIndex) {

            // Conteúdo de Surface (0–6)
            in 0..6 -> {

                // Cases 0–6 take the composer from b and flags from c; a is never read.
                val composer = b as q0.n_2

                val flags = (c as Number).toInt()

                // Pula a recomposição quando nada mudou
                if ((flags and 0x11) == 0x10 && composer.G()) {
                    composer.T()
                } else {
                    sourceAccent.n(composer, 6)
                }
            }

            // Conteúdo de AnimatedVisibility
            else -> {

                // Here c carries no flags; 0 is passed where cases 0–6 pass 6.
                sourceAccent.n(b as q0.n_2, 0)
            }
        }
    }
}
