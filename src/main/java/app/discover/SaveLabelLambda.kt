package app.discover

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Composable lambda whose content depends on variant. Variant 1 and every value other than 0 draw
 * the same "save" label. Variant 0 draws a full-width box of height 80 containing wf.p_2.a at size
 * 32 in color.
 */
class SaveLabelLambda(
    val color: Long,
    val variant: Int
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                // The draw is skipped and skipToGroupEnd() called only when the masked change flags equal
                // exactly 16 and skipping is true. Any other flag combination always redraws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val savedLabel = StringResources.getStringResource(R.string.save, composer)
                    AdvisoryTextCall.draw(savedLabel, color, composer)
                }
            }
            0 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.ui.Modifier.fillMaxWidth(1.0f).height(80.dp)
                    val alignment = androidx.compose.ui.Alignment.TopStart
                    // The keyed startReplaceGroup() calls, startReusableNode(), the node insert or reuse, the apply setters, the content call and
                    // the closing endReplaceGroup()/endNode() calls run in a fixed sequence. The keys are fixed literals. Keep
                    // both the order and the literals unchanged.
                    composer.startReplaceGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                    val content = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier)
                    composer.startReusableNode()
                    // Inserting a new node or reusing the existing one
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
                    val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                    // The hash setter runs only on insertion, or when rememberedValue() no longer matches the
                    // hash captured before the node was set up.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    content.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    wf.p_2.a(null, 32f, color, 0.0f, composer, 48, 9)
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                }
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val saveText = StringResources.getStringResource(R.string.save, composer)
                    AdvisoryTextCall.draw(saveText, color, composer)
                }
            }
        }
        return Unit
    }

    private object AdvisoryTextCall {
        fun draw(text: String, color: Long, composer: androidx.compose.runtime.Composer) {
            // Shared by both label variants, so they render identically. The label spans the full
            // width.
            androidx.compose.material3.Text(text, androidx.compose.ui.Modifier.padding(vertical = 12.dp).fillMaxWidth(1.0f), color, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552)
        }
    }
}
