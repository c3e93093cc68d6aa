package app.profile

import kotlin.jvm.functions.Function3
import androidx.compose.ui.unit.sp

/**
 * Kind 0 shows the fixed deletion warning text. Any other kind delegates to ListComposables.
 */
class ProfileDialogLambda(private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as androidx.compose.runtime.Composer
                val flags = p3 as Int
                // When the flag bits masked by 0x11 equal 0x10 and composer.skipping returns true, only
                // composer.skipToGroupEnd() is called and nothing is emitted.
                if (flags and 0x11 == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    androidx.compose.material3.Text(
                        "A Biblioteca (Minha lista e histórico), os favoritos e as preferências deste perfil serão apagados em todos os aparelhos da conta. Isso não pode ser desfeito.",
                        null,
                        androidx.compose.ui.graphics.Color.White.copy(alpha = 0.78f),
                        14.sp, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        3462, 0, 131058,
                    )
                }
                return Unit
            }

            else -> {
                // This branch expects a different scope type than kind 0. A mismatched argument
                // throws ClassCastException.
                val scope = p1 as androidx.compose.foundation.layout.BoxScope
                val composer = p2 as androidx.compose.runtime.Composer
                val flags = p3 as Int
                if (flags and 0x11 == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ListComposables.composableLambda.invoke(composer, 0x6)
                }
                return Unit
            }
        }
    }

    companion object {
        /**
         * Only the kind-0 variant is shared.
         */
        val instance = ProfileDialogLambda(0)
    }
}
