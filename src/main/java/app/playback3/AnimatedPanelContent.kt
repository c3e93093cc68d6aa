/*
 * Passes two pieces, in order, to androidx.compose.animation.a_2.b. First comes OverlayContent,
 * built from isExpanded and tint, with firstState and an enter spec from u.c_2.t(200, 6, null).
 * Then comes AnimatedPanelBody, with secondState, an aligned modifier and an enter spec from a
 * cached offset lambda and u.c_2.t(260, ...). The tint reaches both pieces. The content lambdas,
 * modifier and isVisible reach only the panel body.
 */
package app.playback3

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import common.IndexedLambda
import components.OverlayContent

/**
 * Panel content that animates an overlay and a panel sliding in vertically.
 */
class AnimatedPanelContent(
    val firstState: u.n0_2,
    val secondState: u.n0_2,
    val isExpanded: Boolean,
    val tint: q0.u0_2,
    val isVisible: Boolean,
    val modifier: c1.l_2,
    val headerContent: y0.d_2,
    val bodyContent: y0.d_2,
    val footerContent: y0.d_2,
) : (BoxWithConstraintsScope, q0.n_2, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: q0.n_2, changed: Int) {
        // When neither bit of 6 is set in changed, dirty gains 4 or 2 depending on
        // composer.f(scope). If the 0x13 bits then equal 18 and composer.G() is true, only
        // composer.T() runs.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.G()) {
            composer.T()
        } else {
            val panelSize = PanelDimensions.size
            // If scope.b() gives 500, contentSize below becomes 460; a value of 0 or less gives 0.
            val maxSize = scope.b()
            val zero = 0f
            // The panel takes 92% of the available size
            val contentSize = if (maxSize.compareTo(zero) > 0) 0.92f * maxSize else zero
            val overlayEnter = t.y_2.a(u.c_2.t(200, 6, null), 2)
            val isExpanded = this.isExpanded
            val tint = this.tint
            val overlay = y0.i_2.b(composer, 1026510242, OverlayContent(isExpanded, tint, 2))
            androidx.compose.animation.a_2.b(firstState, null, overlayEnter, null, null, overlay, composer, 196992, 26)
            val slideSpec = u.c_2.t(260, 2, u.z_2.a)
            composer.Z(-206813499)
            var offset = composer.P()
            // A new IndexedLambda(25) is built and stored through composer.k0 only when
            // composer.P() returns the q0.k_2.a marker. Otherwise the stored object is reused as
            // the offset lambda.
            if (offset === q0.k_2.a) {
                offset = IndexedLambda(25)
                composer.k0(offset)
            }
            @Suppress("UNCHECKED_CAST")
            val initialOffset = offset as Function1<Any?, Any?>
            composer.r(false)
            val panelEnter = t.y_2.f(initialOffset, slideSpec)
            val baseModifier = c1.i_2.a
            val alignment = c1.a_2.w
            val alignedModifier = androidx.compose.foundation.layout.b_2.a.a(baseModifier, alignment)
            val footerContent = this.footerContent
            val isVisible = this.isVisible
            val modifier = this.modifier
            val headerContent = this.headerContent
            val bodyContent = this.bodyContent
            val panel = y0.i_2.b(
                composer,
                -468278439,
                AnimatedPanelBody(contentSize, isVisible, tint, modifier, headerContent, bodyContent, footerContent)
            )
            androidx.compose.animation.a_2.b(secondState, alignedModifier, panelEnter, null, null, panel, composer, 196608, 24)
        }
    }
}
