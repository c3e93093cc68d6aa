package app.profile

import app.playback3.PlaybackColors
import app.playback3.SourcePresentation
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ProfileComposables private constructor(
    val caseIndex: Int,
    val sourceAccent: Any,
    val isFocused: Boolean,
) : (Any?, Any?) -> Unit {

    /**
     * This constructor always sets caseIndex 2, so the else branch can cast sourceAccent to
     * SourcePresentation.
     */
    constructor(source: SourcePresentation, isFocused: Boolean) : this(2, source, isFocused)

    /**
     * Text must come with caseIndex 0 or 1; any other index reaches the else branch, whose cast to
     * SourcePresentation throws ClassCastException.
     */
    constructor(isFocused: Boolean, text: String, caseIndex: Int) : this(caseIndex, text, isFocused)

    override fun invoke(a: Any?, b: Any?) {
        val p0 = a as androidx.compose.runtime.Composer
        // Skip recomposition when nothing changed
        if (((b as Number).toInt() and 0x3) == 2 && p0.skipping) {
            p0.skipToGroupEnd()
            return
        }
        when (caseIndex) {
            0 -> {
                val fontSize = 11.sp
                // Focus changes only the weight here; size stays 11 and the padding is 12 and 8.
                val fontWeight = if (isFocused) androidx.compose.ui.text.font.FontWeight.w else androidx.compose.ui.text.font.FontWeight.v
                val textColor = androidx.compose.ui.graphics.Color.White
                val paddedModifier = androidx.compose.ui.Modifier.padding(12.dp, 8.dp)
                androidx.compose.material3.Text(
                    sourceAccent as String, paddedModifier, textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, p0, 3504, 0, 131024
                )
            }
            1 -> {
                val modifierCompanion = androidx.compose.ui.Modifier
                val contentModifier = modifierCompanion.fillMaxWidth(1.0f)
                val boxAlignment = androidx.compose.ui.Alignment.TopStart
                // Keep the call order of this branch: the startReplaceGroup calls, the p0.inserting branch, the apply calls,
                // the materializer, the text, then the endReplaceGroup and endNode calls, all on the same p0.
                p0.startReplaceGroup(733328855)
                val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, p0)
                p0.startReplaceGroup(-1323940314)
                val keyHash = p0.compoundKeyHash
                val localMap = p0.currentCompositionLocalMap
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                val materializer = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(contentModifier)
                p0.startReusableNode()
                if (p0.inserting) {
                    p0.createNode(nodeFactory)
                } else {
                    p0.useNode()
                }
                if (p0.inserting || p0.rememberedValue() != measurePolicy) { p0.updateRememberedValue(measurePolicy); p0.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }
                if (p0.inserting || p0.rememberedValue() != localMap) { p0.updateRememberedValue(localMap); p0.apply(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }
                val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                // The same p0.inserting flag that chooses p0.createNode over p0.useNode() also forces the key hash
                // update; otherwise it runs only when the hash changed.
                if (p0.inserting || p0.rememberedValue() != keyHash) {
                    p0.updateRememberedValue(keyHash); p0.apply(keyHash, setKeyHash)
                }
                materializer.invoke(androidx.compose.runtime.SkippableUpdater(p0), p0, 0); p0.startReplaceGroup(2058660585)
                val fontSize = 13.sp
                val fontWeight = androidx.compose.ui.text.font.FontWeight.v
                // When unfocused the color is androidx.compose.ui.graphics.Color.White passed with 0.4f instead of used directly.
                val textColor = if (isFocused) androidx.compose.ui.graphics.Color.White else androidx.compose.ui.graphics.Color.White.copy(alpha = 0.4f)
                val paddedModifier = modifierCompanion.padding(12.dp, 10.dp)
                androidx.compose.material3.Text(
                    sourceAccent as String, paddedModifier, textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 2,
                    false, 1, 0, null, null, p0, 199728, 3120, 120784
                )
                p0.endReplaceGroup(); p0.endNode(); p0.endReplaceGroup(); p0.endReplaceGroup()
            }
            else -> {
                o0.k1_2.a(
                    (sourceAccent as SourcePresentation).addonLabel,
                    null,
                    PlaybackColors.label,
                    if (isFocused) 15 else 16.sp,
                    androidx.compose.ui.text.font.FontWeight.w,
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
