package app.ui.auth

import com.zenvaria.tv.data.repository.AccountUnavailable
import app.playback2.FormatTimeRef
import playback.PlaybackUtils
import preview.PreviewFrame
import preview.SeekPreviewProvider
import app.sync3.FailureReason
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.ui.geometry.Offset
/**
 * Holds one of three screen contents, chosen by kind: 0 for the unavailable-account screen, 1 for
 * the seek display and 2 for the storage failure screen. All fields are typed Any?, so each
 * constructor must put its arguments in the slots that its branch of invoke casts them back from. A
 * mismatch fails only at runtime, with a ClassCastException.
 */
class AuthScreenContent2 private constructor(
    val kind: Int,
    val compact: Boolean,
    val state: Any?,
    val title: Any?,
    val message: Any?,
    val data: Any?,
    val action: Any?,
    val secondaryAction: Any?,
    val tertiaryAction: Any?,
) : kotlin.Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kind 0. The message slot carries the reseller name, and null hides the reseller line. The
     * state slot controls the notice line under the panel.
     */
    constructor(
        title: String,
        data: AccountUnavailable,
        message: String?,
        compact: Boolean,
        action: kotlin.Function0<kotlin.Unit>,
        secondaryAction: kotlin.Function0<kotlin.Unit>,
        tertiaryAction: kotlin.Function0<kotlin.Unit>,
        state: androidx.compose.runtime.MutableState<Boolean>,
    ) : this(0, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * Kind 1. Title is the preview provider. Message holds the duration, data the seek position,
     * action the long-format flag, secondaryAction the offset and tertiaryAction the fallback
     * position.
     */
    constructor(
        title: SeekPreviewProvider?,
        compact: Boolean,
        message: androidx.compose.runtime.MutableLongState,
        state: androidx.compose.runtime.MutableState<Boolean>,
        data: androidx.compose.runtime.MutableLongState,
        action: androidx.compose.runtime.MutableState<Boolean>,
        secondaryAction: androidx.compose.runtime.MutableIntState,
        tertiaryAction: androidx.compose.runtime.MutableLongState,
    ) : this(1, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * Kind 2. The state slot carries optional details text, and null hides the details block.
     */
    constructor(
        compact: Boolean,
        title: String,
        message: String,
        data: FailureReason,
        state: String?,
        action: kotlin.Function0<kotlin.Unit>,
        secondaryAction: kotlin.Function0<kotlin.Unit>,
        tertiaryAction: kotlin.Function0<kotlin.Unit>,
    ) : this(2, compact, state, title, message, data, action, secondaryAction, tertiaryAction)

    /**
     * Only p2 is read, plus p3 for kinds 0 and 2. p1 is never used.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val compact = this.compact
        when (this.kind) {
            0 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val intValue = (p3 as Number).toInt()
                // The content is left out only when the bits masked by 0x11 equal 16 and
                // composer.skipping holds. Any other flag value draws it.
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val titleText = title as String
                    val account = data as AccountUnavailable
                    val reseller = message as String?
                    val hintState = state as androidx.compose.runtime.MutableState<Boolean>
                    val primaryAction = action as kotlin.Function0<kotlin.Unit>
                    val secondAction = secondaryAction as kotlin.Function0<kotlin.Unit>
                    val thirdAction = tertiaryAction as kotlin.Function0<kotlin.Unit>
                    WidgetsKt.selectableIcon(sd.k1_2.q(), true, composer, 48, 0)
                    WidgetsKt.bodyText(titleText, composer, 0)
                    val accountMessage = account.message
                    // A blank or whitespace-only account message falls back to the fixed text, so
                    // the reason line is never empty.
                    val reason = accountMessage.ifBlank { "Sua conta não está liberada no momento." }
                    WidgetsKt.dimmedText(reason, 0f, composer, 0, 2)
                    composer.startReplaceGroup(-916477870)
                    // A null reseller hides this line. An empty string still shows the prefix on
                    // its own.
                    if (reseller != null) {
                        WidgetsKt.dimmedText("Fale com a sua revenda: " + reseller, 0.9f, composer, 48, 0)
                    }
                    composer.endReplaceGroup()
                    val modifierCompanion = androidx.compose.ui.Modifier
                    val panelModifier = modifierCompanion.padding(top = 4.dp)
                    val panelContent = androidx.compose.runtime.internal.composableLambda(composer, 1729630320, true, StorageAccessContent(compact, primaryAction, secondAction, thirdAction, hintState))
                    WidgetsKt.tvAwarePanel(panelModifier, 0f, panelContent, composer, 390)
                    composer.startReplaceGroup(-916453839)
                    // The notice line appears only while hintState is true. The panel content
                    // above receives the same state object.
                    if (hintState.value) {
                        WidgetsKt.dimmedText("Sai do Lumen Play e do Lumen Box neste aparelho.", 0.6f, composer, 54, 0)
                    }
                    composer.endReplaceGroup()
                    WidgetsKt.deviceCodeLabel(0, composer)
                }
                return kotlin.Unit
            }
            1 -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val centerHorizontally = androidx.compose.ui.Alignment.CenterHorizontally
                composer.startReplaceGroup(-483455358)
                val modifierCompanion = androidx.compose.ui.Modifier
                val arrangement = androidx.compose.foundation.layout.Arrangement.Top
                val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, centerHorizontally, composer)
                composer.startReplaceGroup(-1323940314)
                val compositeKeyHash = composer.compoundKeyHash
                val compositionLocalMap = composer.currentCompositionLocalMap
                val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
                val materialized = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifierCompanion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
                if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy) }
                val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
                if (composer.inserting || composer.rememberedValue() != compositionLocalMap) { composer.updateRememberedValue(compositionLocalMap); composer.apply(compositionLocalMap, setLocalMap) }
                val setKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                    composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
                }
                materialized.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                composer.startReplaceGroup(-705746112)
                val previews = title as SeekPreviewProvider?
                val duration = message as androidx.compose.runtime.MutableLongState
                val seeking = state as androidx.compose.runtime.MutableState<Boolean>
                val seekPosition = data as androidx.compose.runtime.MutableLongState
                // No preview is drawn without a provider, for a duration of 0 or less, or while
                // seeking is false.
                if (previews != null) {
                    if (duration.longValue > 0L && seeking.value) {
                        val progressMs = seekPosition.longValue
                        val loadedCount = (androidx.compose.runtime.collectAsState(previews.loadedCount, composer, 0).value as Number).toInt()
                        // Preview frames are looked up again per 10-second bucket of the seek position.
                        val cacheBucket = ((if (progressMs < 0L) 0L else progressMs) / 10000L).toInt()
                        composer.startReplaceGroup(-705739406)
                        // Example: 25_300 ms and 29_900 ms both give bucket 2, so the frame from
                        // the first lookup is kept until the position reaches 30_000 ms or
                        // loadedCount changes. A negative position counts as bucket 0.
                        val changed = composer.changed(loadedCount) or composer.changed(cacheBucket)
                        var frame = composer.rememberedValue()
                        val empty = androidx.compose.runtime.Composer.Empty
                        if (changed || frame == empty) {
                            // A null result is stored like any other, so a missing frame keeps the
                            // preview hidden until the next lookup.
                            frame = previews.frameAt(progressMs)
                            composer.updateRememberedValue(frame)
                        }
                        val previewFrame = frame as PreviewFrame?
                        composer.endReplaceGroup()
                        if (previewFrame != null) {
                            // The duration was checked above 0, so this never divides by zero. For
                            // example, 30_000 ms of 120_000 ms gives 0.25.
                            val fraction = (progressMs.toFloat() / duration.longValue).coerceIn(0f, 1f)
                            val progressLabel = PlaybackUtils.formatDuration(progressMs)
                            val previewWidth = if (compact) 170f else 240f
                            val previewModifier = modifierCompanion.fillMaxWidth(0.72f).padding(bottom = 10.dp)
                            composer.startReplaceGroup(-705720809)
                            var formatterRef = composer.rememberedValue()
                            // The formatter is stored on the first pass, and the same instance is
                            // reused afterwards.
                            if (formatterRef == empty) {
                                formatterRef = FormatTimeRef.INSTANCE
                                composer.updateRememberedValue(formatterRef)
                            }
                            val formatter = formatterRef as kotlin.reflect.KFunction<*>
                            composer.endReplaceGroup()
                            io.sentry.config.a_2.b(
                                previewFrame,
                                fraction,
                                progressLabel,
                                previewWidth,
                                previewModifier,
                                formatter as kotlin.Function1<*, *>,
                                composer,
                                221192
                            )
                        }
                    }
                }
                composer.endReplaceGroup()
                val panelWidth = modifierCompanion.fillMaxWidth(0.72f)
                val backdropColor = androidx.compose.ui.graphics.Color.Black
                val panelModifier = panelWidth.background(backdropColor.copy(alpha = 0.55f), androidx.compose.foundation.shape.RoundedCornerShape(12.dp)).padding(
                    20.dp,
                    14.dp
                )
                composer.startReplaceGroup(-483455358)
                val panelPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement, centerHorizontally, composer)
                composer.startReplaceGroup(-1323940314)
                val panelKeyHash = composer.compoundKeyHash
                val panelLocalMap = composer.currentCompositionLocalMap
                val panelMaterialized = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(panelModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != panelPolicy) { composer.updateRememberedValue(panelPolicy); composer.apply(panelPolicy, setMeasurePolicy) }
                if (composer.inserting || composer.rememberedValue() != panelLocalMap) { composer.updateRememberedValue(panelLocalMap); composer.apply(panelLocalMap, setLocalMap) }
                if (composer.inserting || composer.rememberedValue() != panelKeyHash) {
                    composer.updateRememberedValue(panelKeyHash); composer.apply(panelKeyHash, setKeyHash)
                }
                panelMaterialized.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                val longFormat = action as androidx.compose.runtime.MutableState<Boolean>
                val useLongFormat = longFormat.value
                var sign = "+"
                val offsetState = secondaryAction as androidx.compose.runtime.MutableIntState
                val offsetText: String
                if (useLongFormat) {
                    val offset = offsetState.intValue
                    if (offset < 0) {
                        sign = "-"
                    }
                    // The sign was taken before this, so it appears once, in front. Example: -75
                    // gives "-", 1 minute and a remainder of 15. 3725 gives 1 hour and 2 minutes,
                    // and the leftover 5 seconds are not shown.
                    val abs = Math.abs(offset)
                    // Larger offsets are split into minutes or hours.
                    offsetText = if (abs < 60) sign + abs + "s"
                    else if (abs < 3600) sign + abs / 60 + "min " + ((abs % 60).toString()).padStart(2, '0') + "s"
                    else sign + abs / 3600 + "h " + ((abs % 3600 / 60).toString()).padStart(2, '0') + "min"
                } else {
                    // In the short format, zero and positive offsets get an explicit "+".
                    offsetText = if (offsetState.intValue >= 0) "+" + offsetState.intValue + "s" else offsetState.intValue.toString() + "s"
                }
                val offsetStyle = sa.b_2.b.copy(fontSize = 26.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.x, shadow = androidx.compose.ui.graphics.Shadow(backdropColor, Offset(2f, 2f), 8f))
                val textColor = androidx.compose.ui.graphics.Color.White
                androidx.compose.material3.Text(offsetText, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, offsetStyle, composer, 384, 0, 65530)
                composer.startReplaceGroup(524540607)
                // The progress row is drawn only for a positive duration, which also keeps the
                // ratio below from dividing by zero.
                if (duration.longValue > 0L) {
                    val progressMs: Long
                    // In long format while seeking, the seek position is used as it is, even when
                    // it is 0. Otherwise, a seek position of 0 or less falls back to the value in
                    // tertiaryAction.
                    if (longFormat.value && seeking.value) {
                        progressMs = seekPosition.longValue
                    } else {
                        val target = seekPosition.longValue
                        progressMs = if (target > 0L) target else (tertiaryAction as androidx.compose.runtime.MutableLongState).longValue
                    }
                    // This is the same ratio as the preview uses, and it sizes the filled part of
                    // the track. For example, 45_000 ms of 90_000 ms gives 0.5.
                    val fraction = (progressMs.toFloat() / duration.longValue).coerceIn(0f, 1f)
                    val gap = 10f
                    androidx.compose.foundation.layout.SpacerKt.Spacer(modifierCompanion.height(gap.dp), composer)
                    val centerVertically = androidx.compose.ui.Alignment.CenterVertically
                    val rowArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(gap.dp)
                    val rowModifier = modifierCompanion.fillMaxWidth(1f)
                    composer.startReplaceGroup(693286680)
                    val rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer)
                    composer.startReplaceGroup(-1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != rowPolicy) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, setMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != rowLocalMap) { composer.updateRememberedValue(rowLocalMap); composer.apply(rowLocalMap, setLocalMap) }
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    rowMaterialized.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    val positionLabel = PlaybackUtils.formatDuration(progressMs)
                    val captionStyle = sa.b_2.f
                    val captionSize = 13.sp
                    val captionWeight = androidx.compose.ui.text.font.FontWeight.v
                    androidx.compose.material3.Text(
                        positionLabel, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        captionStyle.copy(fontSize = captionSize, fontWeight = captionWeight),
                        composer, 384, 0, 65530
                    )
                    val trackWeight = z.k_2.q(modifierCompanion, 1f)
                    val trackHeight = 5f
                    val trackSized = trackWeight.height(trackHeight.dp)
                    val trackColor = textColor.copy(alpha = 0.25f)
                    val trackRadius = 3f
                    val trackModifier = trackSized.background(trackColor, androidx.compose.foundation.shape.RoundedCornerShape(trackRadius.dp))
                    composer.startReplaceGroup(733328855)
                    val boxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(trackModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != boxPolicy) { composer.updateRememberedValue(boxPolicy); composer.apply(boxPolicy, setMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != boxLocalMap) { composer.updateRememberedValue(boxLocalMap); composer.apply(boxLocalMap, setLocalMap) }
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        composer.updateRememberedValue(boxKeyHash); composer.apply(boxKeyHash, setKeyHash)
                    }
                    boxMaterialized.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    androidx.compose.foundation.layout.Box(
                        modifierCompanion.fillMaxWidth(fraction).height(trackHeight.dp).background(
                            textColor,
                            androidx.compose.foundation.shape.RoundedCornerShape(trackRadius.dp)
                        ),
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endReplaceGroup()
                    composer.endReplaceGroup()
                    val durationLabel = PlaybackUtils.formatDuration(duration.longValue)
                    val durationStyle = captionStyle.copy(fontSize = 13.sp, fontWeight = captionWeight)
                    androidx.compose.material3.Text(
                        durationLabel, null, textColor.copy(alpha = 0.75f), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        durationStyle, composer, 384, 0, 65530
                    )
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                }
                composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                composer.endReplaceGroup()
                return kotlin.Unit
            }
            else -> {
                val composer = p2 as androidx.compose.runtime.Composer
                val intValue = (p3 as Number).toInt()
                if ((intValue and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val titleText = title as String
                    val detailText = message as String
                    val reason = data as FailureReason
                    val details = state as String?
                    val icon: androidx.compose.ui.graphics.vector.ImageVector
                    // The compact icon is built from path data only once and stored in h8.b0_2.b.
                    // Later calls reuse it instead of rebuilding the path.
                    if (compact) {
                        var cachedIcon = h8.b0_2.b
                        if (cachedIcon == null) {
                            val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.FolderOpen", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                            val fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Black)
                            val path = androidx.compose.ui.graphics.vector.PathBuilder()
                            path.moveTo(20f, 6f)
                            path.horizontalLineToRelative(-8f)
                            path.lineToRelative(-2f, -2f)
                            path.lineTo(4f, 4f)
                            path.curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
                            path.lineTo(2f, 18f)
                            path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                            path.horizontalLineToRelative(16f)
                            path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                            path.lineTo(22f, 8f)
                            path.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                            path.close().moveTo(20f, 18f).lineTo(4f, 18f)
                            path.lineTo(4f, 8f).horizontalLineToRelative(16f).verticalLineToRelative(10f).close()
                            androidx.compose.ui.graphics.vector.ImageVector.Builder.a(builder, path.nodes, 0, fill, null, 1f, 0, 14336)
                            cachedIcon = builder.build()
                            h8.b0_2.b = cachedIcon
                        }
                        icon = cachedIcon
                    } else {
                        icon = ug.a_2.G()
                    }
                    WidgetsKt.selectableIcon(icon, !compact, composer, 0, 0)
                    WidgetsKt.bodyText(titleText, composer, 0)
                    val modifierCompanion = androidx.compose.ui.Modifier
                    // The compact layout shows the detail text dimmed. The full layout uses the
                    // body style and adds the error code line.
                    if (compact) {
                        composer.startReplaceGroup(1030578447)
                        WidgetsKt.dimmedText(detailText, 0f, composer, 0, 2)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1030639362)
                        val bodyStyle = AuthTextStyles.body
                        val bodyColor = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.75f)
                        val taggedModifier = modifierCompanion.testTag("device-storage-failure")
                        val centered = androidx.compose.ui.text.style.TextAlign.Center
                        androidx.compose.material3.Text(
                            detailText, taggedModifier, bodyColor, 0L, null, null, null, 0L, null, centered, 0L, 0, false, 0, 0, null,
                            bodyStyle, composer, 432, 1572864, 65016
                        )
                        composer.endReplaceGroup()
                    }
                    composer.startReplaceGroup(1141635613)
                    // The error code is shown only outside the compact layout.
                    if (!compact) {
                        // Each failure reason is shown to the user as a short error code.
                        val errorCode = when (reason.ordinal) {
                            // Codes follow the ordinal, not the name, so reordering the
                            // FailureReason constants changes the code each reason shows. Every
                            // ordinal above 2 shows "E2".
                            0 -> "E0"
                            1 -> "E1"
                            2 -> "E3"
                            else -> "E2"
                        }
                        val codeText = "Código do erro: " + errorCode
                        val captionStyle = AuthTextStyles.caption
                        androidx.compose.material3.Text(
                            codeText, null, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.5f), 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Center, 0L, 0, false, 0, 0, null,
                            captionStyle, composer, 384, 1572864, 65018
                        )
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1141646467)
                    // The details block appears only for non-null details. An empty string still
                    // draws the block with no text.
                    if (details != null) {
                        val detailStyle = AuthTextStyles.detail
                        val detailColor = androidx.compose.ui.graphics.Color.White
                        androidx.compose.material3.Text(
                            details,
                            modifierCompanion.fillMaxWidth(1f).clip(androidx.compose.foundation.shape.RoundedCornerShape(12.dp)).background(
                                    y9.a_2.d.copy(alpha = 0.18f),
                                    androidx.compose.ui.graphics.RectangleShape
                                ).padding(
                                14.dp,
                                10.dp
                            ),
                            detailColor, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.Center, 0L, 0, false, 0, 0, null, detailStyle, composer, 384, 1572864, 65016
                        )
                    }
                    composer.endReplaceGroup()
                    val panelModifier = modifierCompanion.padding(top = 6.dp)
                    val secondAction = secondaryAction as kotlin.Function0<kotlin.Unit>
                    val thirdAction = tertiaryAction as kotlin.Function0<kotlin.Unit>
                    val isCompact = this.compact
                    val primaryAction = action as kotlin.Function0<kotlin.Unit>
                    WidgetsKt.tvAwarePanel(
                        panelModifier,
                        0f,
                        androidx.compose.runtime.internal.composableLambda(composer, 1386738225, true, StorageAccessContent(reason, isCompact, primaryAction, secondAction, thirdAction)),
                        composer,
                        390
                    )
                }
                return kotlin.Unit
            }
        }
    }
}
