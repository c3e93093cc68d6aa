/*
 * Serves as one of two callbacks, picked by the constructor used, which sets kind. Kind 0 styles a
 * PlayerSubtitleLayout from the player, resize, label and percentage settings. Kind 1 registers a
 * PanelLifecycleObserver on a lifecycle owner and returns a DeferredActionRunnable. Every field is
 * typed Any? and cast back in the matching branch. In kind 1 the field names do not describe their
 * contents; for example, sizeSetting holds a FocusRequester. Passing invoke an argument of the
 * other kind's type throws ClassCastException.
 */
package app.playback2

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.CaptionStyleCompat
import app.discover.CatalogViewModel
import app.discover.PanelLifecycleObserver
import app.home.DeferredActionRunnable

/**
 * kind is 0 for the ExoPlayer constructor and 1 for the LifecycleOwner constructor.
 */
class SubtitleStyleEffect private constructor(private val kind: Int) : (Any?) -> Any? {
    private var owner: Any? = null
    private var settings: Any? = null
    private var sizeLabel: Any? = null
    private var colorLabel: Any? = null
    private var edgeLabel: Any? = null
    private var embeddedStyles: Boolean = false
    private var fullscreenState: Any? = null
    private var sizeSetting: Any? = null
    private var paddingSetting: Any? = null

    constructor(
        owner: ExoPlayer,
        settings: q0.y0_2,
        sizeLabel: String,
        colorLabel: String,
        edgeLabel: String,
        embeddedStyles: Boolean,
        fullscreenState: q0.u0_2<Boolean>,
        sizeSetting: q0.y0_2,
        paddingSetting: q0.y0_2,
    ) : this(0) {
        this.owner = owner
        this.settings = settings
        this.sizeLabel = sizeLabel
        this.colorLabel = colorLabel
        this.edgeLabel = edgeLabel
        this.embeddedStyles = embeddedStyles
        this.fullscreenState = fullscreenState
        this.sizeSetting = sizeSetting
        this.paddingSetting = paddingSetting
    }

    constructor(
        owner: LifecycleOwner,
        settings: CatalogViewModel,
        embeddedStyles: Boolean,
        fullscreenState: q0.u0_2<Boolean>,
        sizeSetting: FocusRequester,
        paddingSetting: q0.u0_2<Boolean>,
        sizeLabel: y1.b2_2,
        colorLabel: g1.d_2,
        edgeLabel: q0.u0_2<Boolean>,
    ) : this(1) {
        this.owner = owner
        this.settings = settings
        this.embeddedStyles = embeddedStyles
        this.fullscreenState = fullscreenState
        this.sizeSetting = sizeSetting
        this.paddingSetting = paddingSetting
        this.sizeLabel = sizeLabel
        this.colorLabel = colorLabel
        this.edgeLabel = edgeLabel
    }

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> applyStyle(arg as PlayerSubtitleLayout)
        else -> installEffect(arg as DisposableEffectScope)
    }

    private fun applyStyle(host: PlayerSubtitleLayout) {
        val player = owner as ExoPlayer
        // The player is reassigned only when it differs, so an already attached player is not
        // reset on each call.
        if (host.playerView.player != player) {
            host.playerView.player = player
        }
        host.playerView.resizeMode = (settings as q0.y0_2).h()
        host.setFullViewportEnabled(true)
        host.updateSubtitlePadding(0f)

        host.subtitleView?.let { subtitleView ->
            val baseDimension = when (sizeLabel as String) {
                "Small", "Pequeno" -> 18f
                "Extra Large", "Extra grande" -> 36f
                "Large", "Grande" -> 30f
                else -> 24f
            }
            val textColor = when (colorLabel as String) {
                "Yellow", "Amarelo" -> -256
                "Cyan", "Ciano" -> -16711681
                "Green", "Verde" -> -16711936
                else -> -1
            }
            val edgeName = edgeLabel as String
            val defaultTypeface = if (edgeName == "Normal") {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }
            // "Normal" gives a regular typeface with no edge. "Background" or "Fundo" gives bold
            // with no edge. Any other label gives bold with an outline edge (type 1) in black.
            val edgeType = if (edgeName == "Normal" || edgeName == "Fundo" || edgeName == "Background") {
                0
            } else {
                1
            }
            val backgroundColor = if (edgeName == "Background" || edgeName == "Fundo") {
                Color.argb(180, 0, 0, 0)
            } else {
                0
            }
            // The semi-opaque black goes in CaptionStyleCompat's window-color slot, while the cue
            // background slot stays 0.
            subtitleView.setStyle(CaptionStyleCompat(textColor, 0, backgroundColor, edgeType, Color.BLACK, defaultTypeface))

            // Both embedded styles and embedded font sizes follow the same single flag.
            subtitleView.setApplyEmbeddedStyles(embeddedStyles)
            subtitleView.setApplyEmbeddedFontSizes(embeddedStyles)

            @Suppress("UNCHECKED_CAST")
            val fullscreenScale = if (PlaybackUtils.getBooleanState(fullscreenState as q0.u0_2<Boolean>)) {
                0.40f
            } else {
                1.0f
            }
            // For example, "Large" is 30, a size setting of 80 gives 0.8, and the flag reading
            // true gives 0.40, so the size is 30 * 0.8 * 0.40 = 9.6 sp.
            val scaledSize = baseDimension * ((sizeSetting as q0.y0_2).h() / 100f) * fullscreenScale
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize)

            // The setting is read as a percentage. A value of 70 becomes 0.7 and is clamped to
            // 0.5, and negative values become 0.
            val bottomPadding = ((paddingSetting as q0.y0_2).h() / 100f).coerceIn(0f, 0.5f)
            subtitleView.setBottomPaddingFraction(bottomPadding)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun installEffect(effectScope: DisposableEffectScope): DeferredActionRunnable {
        val owner = owner as LifecycleOwner
        val observer = PanelLifecycleObserver(
            settings as CatalogViewModel,
            embeddedStyles,
            effectScope,
            fullscreenState as q0.u0_2<Boolean>,
            sizeSetting as FocusRequester,
            paddingSetting as q0.u0_2<Boolean>,
            sizeLabel as y1.b2_2,
            colorLabel as g1.d_2,
            edgeLabel as q0.u0_2<Boolean>,
        )
        // The same observer instance is passed to the returned DeferredActionRunnable along with
        // the owner.
        owner.lifecycle.addObserver(observer)
        return DeferredActionRunnable(
            owner,
            observer,
            sizeLabel as y1.b2_2,
            colorLabel as g1.d_2,
            paddingSetting as q0.u0_2<Boolean>,
            edgeLabel as q0.u0_2<Boolean>,
        )
    }
}
