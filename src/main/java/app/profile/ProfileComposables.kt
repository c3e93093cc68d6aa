/*
 * Draws one of three text labels into the composer it receives, with the variant fixed by
 * caseIndex and the style adjusted by isFocused. The public constructors set that index. The
 * SourcePresentation constructor always selects variant 2, which renders the source's addonLabel.
 * The text constructor lets the caller choose 0 or 1 for a String. Before anything is drawn, the
 * low two bits of the second argument together with a composer check can end the call early.
 */
package app.profile

import app.compose.ComposeOutlines
import app.playback3.PlaybackColors
import app.playback3.SourcePresentation

class ProfileComposables private constructor(
    val caseIndex: Int,
    val sourceAccent: Any,
    val isFocused: Boolean,
) : (Any?, Any?) -> Unit {

    constructor(source: SourcePresentation, isFocused: Boolean) : this(2, source, isFocused)

    /**
     * caseIndex must be 0 or 1 here. Any other value reaches the else branch, where casting the
     * String to SourcePresentation throws ClassCastException.
     */
    constructor(isFocused: Boolean, text: String, caseIndex: Int) : this(caseIndex, text, isFocused)

    override fun invoke(a: Any?, b: Any?) {
        // The first argument must be the composer and the second a Number of flags. Either cast
        // throws on other types.
        val p0 = a as q0.n_2
        // Skip recomposition when nothing changed
        if (((b as Number).toInt() and 0x3) == 2 && p0.G()) {
            p0.T()
            return
        }
        when (caseIndex) {
            0 -> {
                // Variant 0 draws size 11 text with padding 12 and 8, and only the font weight
                // changes with focus.
                val fontSize = sd.k1_2.v(11)
                val fontWeight = if (isFocused) k2.t_2.w else k2.t_2.v
                val textColor = i1.t_2.d
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(c1.i_2.a, 12, 8)
                c8.v0_2.b(
                    sourceAccent as String, paddedModifier, textColor, fontSize, fontWeight, 0L, null, 0L, 0,
                    false, 0, 0, null, null, p0, 3504, 0, 131024
                )
            }
            // Variant 1 builds a container node around the text. It sets up the measure policy,
            // branches on p0.O when emitting the node, writes the policy and local map, runs the
            // materializer, draws the text and closes with endNodeGroups. These calls must stay in
            // this order.
            1 -> {
                val modifierCompanion = c1.i_2.a
                val contentModifier = androidx.compose.foundation.layout.d_2.f(modifierCompanion, 1.0f)
                val boxAlignment = c1.a_2.t
                p0.Z(733328855)
                val measurePolicy = z.n_2.c(boxAlignment, false, p0)
                p0.Z(-1323940314)
                val keyHash = p0.P
                val localMap = p0.n()
                val nodeFactory = x1.j.b
                val materializer = v1.w0_2.h(contentModifier)
                p0.c0()
                if (p0.O) {
                    p0.m(nodeFactory)
                } else {
                    p0.n0()
                }
                q0.o_2.d0(measurePolicy, x1.j.f, p0)
                q0.o_2.d0(localMap, x1.j.e, p0)
                val setKeyHash = x1.j.g
                // The key hash saved in keyHash is written again only when p0.O is set or p0.P()
                // no longer matches it.
                if (p0.O || p0.P() != keyHash) {
                    ComposeOutlines.updateCompositeKeyHash(keyHash, p0, keyHash, setKeyHash)
                }
                ComposeOutlines.invokeMaterializer(0, materializer, q0.w1_2(p0), p0, 2058660585)
                val fontSize = sd.k1_2.v(13)
                val fontWeight = k2.t_2.v
                // Focus changes only the text colour here: when unfocused, 0.4f is passed together
                // with the base colour. The size stays fixed at 13.
                val textColor = if (isFocused) i1.t_2.d else i1.t_2.c(0.4f, i1.t_2.d)
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(modifierCompanion, 12, 10)
                c8.v0_2.b(
                    sourceAccent as String, paddedModifier, textColor, fontSize, fontWeight, 0L, null, 0L, 2,
                    false, 1, 0, null, null, p0, 199728, 3120, 120784
                )
                ComposeOutlines.endNodeGroups(p0, false, true, false, false)
            }
            else -> {
                // Variant 2 takes its text from addonLabel and its colour from
                // PlaybackColors.label. The size is 15 when focused and 16 otherwise, and the
                // weight is the same in both cases.
                o0.k1_2.a(
                    (sourceAccent as SourcePresentation).addonLabel,
                    null,
                    PlaybackColors.label,
                    sd.k1_2.v(if (isFocused) 15 else 16),
                    k2.t_2.w,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    p0,
                    196992,
                    3120,
                    120786
                )
            }
        }
    }
}
