/*
 * Wraps a ComposableLambda so it can be passed where three untyped arguments are expected. It
 * ignores the first argument and takes the composer from the second. Cases 0 to 6 may skip to the
 * end of the group based on the flags in the third argument, while every other case invokes the
 * lambda directly.
 */
package app.profile

class SurfaceContentLambda(
    val sourceAccent: androidx.compose.runtime.internal.ComposableLambda,
    val caseIndex: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(a: Any?, b: Any?, c: Any?) {

        when (caseIndex) {

            // Conteúdo de Surface (0–6)
            in 0..6 -> {

                // A second argument that is not a Composer throws ClassCastException here and in
                // the else branch.
                val composer = b as androidx.compose.runtime.Composer

                val flags = (c as Number).toInt()

                // Pula a recomposição quando nada mudou
                if ((flags and 0x11) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    sourceAccent.invoke(composer, 6)
                }
            }

            // Conteúdo de AnimatedVisibility
            else -> {

                // There is no skip check here, so the lambda always runs, with 0 passed as its
                // second argument.
                sourceAccent.invoke(b as androidx.compose.runtime.Composer, 0)
            }
        }
    }
}
