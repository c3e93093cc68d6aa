/*
 * Supplies two composable bodies through one three-argument function, chosen by kind. Kind 0 shows
 * the warning that the profile's library, favorites and preferences will be erased on every device
 * of the account. Any other kind delegates to ListComposables.composableLambda. Both read the
 * composer and the int flags from the second and third arguments and return Unit.
 */
package app.profile

import kotlin.jvm.functions.Function3

class ProfileDialogLambda(private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as z.t_2
                val composer = p2 as q0.n_2
                val flags = p3 as Int
                // When flags masked with 0x11 equal 0x10 and composer.G() is true, only
                // composer.T() runs and no content is emitted.
                if (flags and 0x11 == 0x10 && composer.G()) {
                    composer.T()
                } else {
                    c8.v0_2.b(
                        "A Biblioteca (Minha lista e histórico), os favoritos e as preferências deste perfil serão apagados em todos os aparelhos da conta. Isso não pode ser desfeito.",
                        null,
                        i1.t_2.c(0.78f, i1.t_2.d),
                        sd.k1_2.v(14),
                        null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        3462, 0, 131058,
                    )
                }
                return Unit
            }

            else -> {
                val scope = p1 as z.r_2
                val composer = p2 as q0.n_2
                val flags = p3 as Int
                if (flags and 0x11 == 0x10 && composer.G()) {
                    composer.T()
                } else {
                    ListComposables.composableLambda.invoke(composer, 0x6)
                }
                return Unit
            }
        }
    }

    companion object {
        /**
         * Shared kind-0 instance, so callers reuse one object for the delete warning text.
         */
        val instance = ProfileDialogLambda(0)
    }
}
