/*
 * A three-way composable lambda whose variant picks the content, and color feeds every branch.
 * Variant 1 and any value other than 0 draw the save string resource through AdvisoryTextCall.
 * Variant 0 builds a layout node from a modifier made with 1.0f and 80f, then emits wf.p_2.a with
 * 32f and color inside it. Every branch first tests the changed flags. When bits 0x11 equal 16 and
 * composer.G() is true, only composer.T() runs and nothing is drawn.
 */
package app.discover

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R

class SaveLabelLambda(
    val color: Long,
    val variant: Int
) : lg.g_2<Any?, Any?, Any?, Any?> {
    /**
     * p2 is cast to the composer and p3 to the changed flags; p1 is unused in every branch.
     */
    override fun m(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            1 -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                // For example, changed 0x10 gives 16 and reaches the G() test, while 0x11 gives 17
                // and always draws.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val savedLabel = StringResources.getStringResource(R.string.save, composer)
                    AdvisoryTextCall.draw(savedLabel, color, composer)
                }
            }
            0 -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    // The box is assembled step by step: the measure policy comes from alignment
                    // c1.a_2.t, then a node is created or reused, and the measure policy and local
                    // map are applied to it.
                    val modifier = d_2.h(d_2.f(c1.i_2.a, 1.0f), 80f)
                    val alignment = c1.a_2.t
                    composer.Z(733328855)
                    val measurePolicy = z.n_2.c(alignment, false, composer)
                    composer.Z(-1323940314)
                    val compositeKeyHash = composer.P
                    val localMap = composer.n()
                    val nodeFactory = x1.j.b
                    val content = v1.w0_2.h(modifier)
                    composer.c0()
                    // Inserting a new node or reusing the existing one
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(measurePolicy, x1.j.f, composer)
                    q0.o_2.d0(localMap, x1.j.e, composer)
                    val setCompositeKeyHash = x1.j.g
                    // The key hash is set again when a node is inserted or when composer.P()
                    // differs from the value read earlier from composer.P.
                    if (composer.O || composer.P() != compositeKeyHash) {
                        p7.e_2.A(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    p7.e_2.B(0, content, q0.w1_2(composer), composer, 2058660585)
                    // The content emitted inside the node takes color and the fixed 32f.
                    wf.p_2.a(null, 32f, color, 0.0f, composer, 48, 9)
                    p7.e_2.E(composer, false, true, false, false)
                }
            }
            else -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val saveText = StringResources.getStringResource(R.string.save, composer)
                    AdvisoryTextCall.draw(saveText, color, composer)
                }
            }
        }
        return Unit
    }

    /**
     * Shared text call used by the non-zero variants, so the label text, color and its modifier
     * built with 12f and 1.0f are defined in one place.
     */
    private object AdvisoryTextCall {
        fun draw(text: String, color: Long, composer: q0.n_2) {
            c8.v0_2.b(text, d_2.f(a_2.m(c1.i_2.a, 0.0f, 12f, 1), 1.0f), color, 0L, null, 0L, q2.i_2(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552)
        }
    }
}
