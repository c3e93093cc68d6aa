package app.playback3

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.database.DatabaseUtils
import app.livetv.ActionWrapper
import defaults.DefaultValueFactory
import lambdas.ClickCallbackLambda
import app.livetv.DispatchLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object MovieDetailsUi {

    val chipShape = androidx.compose.foundation.shape.RoundedCornerShape(24.dp)

    val cardBorderColor = androidx.compose.ui.graphics.Color(4281019179L)

    val imdbBadgeColor = androidx.compose.ui.graphics.Color(4294296856L)

    // Vertical scrim that darkens the lower part of the card behind the text.
    val bottomScrimBrush = androidx.compose.ui.graphics.Brush.verticalGradient(
        *arrayOf(
            kotlin.Pair(0.0f, androidx.compose.ui.graphics.Color.Transparent),
            kotlin.Pair(0.25f, androidx.compose.ui.graphics.Color.Transparent),
            kotlin.Pair(0.48f, androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.4f))),
            kotlin.Pair(0.66f, androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.8f))),
            kotlin.Pair(0.82f, androidx.compose.ui.graphics.Color(androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.94f))),
            kotlin.Pair(1.0f, androidx.compose.ui.graphics.Color(3422552064L))
        ),
    )

    val cardCompositionLocal = androidx.compose.runtime.staticCompositionLocalOf(DefaultValueFactory(24))

    /**
     * Card with a poster and, when showLogo is set, a scrimmed bottom block holding the logo or
     * title, the genres and the info line.
     */
    fun MovieDetailsCard(
        imageUrl: String,
        title: String,
        genres: List<String>,
        year: String,
        runtime: String,
        logoUrl: String?,
        onClick: kotlin.Function0?,
        compact: Boolean,
        showLogo: Boolean,
        modifier: androidx.compose.ui.Modifier,
        composer: androidx.compose.runtime.Composer,
        i: Int
    ) {
        // The integer group keys here identify positions in the composition, so they must stay the
        // same between passes.
        composer.startRestartGroup(191380291)

        // Ten three-bit slots, one per parameter, start at bit 1. Each slot gets 4 when composer
        // reports a change and 2 when not; title's slot, for example, uses 32/16.
        val calculatedJ =
            i or (if (composer.changed(imageUrl)) 4 else 2) or (if (composer.changed(title)) 32 else 16) or (if (composer.changed(
                    genres
                )
            ) 256 else 128) or (if (composer.changed(year)) 2048 else 1024) or (if (composer.changed(
                    runtime
                )
            ) 16384 else 8192) or (if (composer.changed(logoUrl)) 131072 else 65536) or (if (composer.changedInstance(
                    onClick
                )
            ) 1048576 else 524288) or (if (composer.changed(compact)) 8388608 else 4194304) or (if (composer.changed(
                    showLogo
                )
            ) 67108864 else 33554432) or (if (composer.changed(modifier)) 536870912 else 268435456)

        // Skips only when bit 0 of i is clear, every slot holds its unchanged 2-bit (306783378 is
        // exactly those ten bits) and composer.skipping allows it.
        if (calculatedJ and 306783379 == 306783378 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val emptyModifier = androidx.compose.ui.Modifier
            // The image builders below need the Android Context taken from the composition.
            val context = composer.consume(LocalContext) as Context
            val baseDp = 8f
            val modifier3 = androidx.leanback.transition.c_2.I(modifier, baseDp, chipShape, 0L, 0L, 24).clip(
                    chipShape
                ).background(
                androidx.compose.ui.graphics.Color(4279505945L),
                androidx.compose.ui.graphics.RectangleShape
            )

            composer.startReplaceGroup(2118933050)
            val onClick2: androidx.compose.ui.Modifier
            if (onClick != null) {
                composer.startReplaceGroup(2118934276)
                // 0x380000 isolates onClick's slot (bits 19-21) and 1048576 is its changed flag.
                // The wrapper is rebuilt only then, or when nothing is remembered yet.
                val onClickChanged = calculatedJ and 0x380000 == 1048576
                var remembered = composer.rememberedValue()
                if (onClickChanged || remembered === androidx.compose.runtime.Composer.Empty) {
                    remembered = ClickCallbackLambda(20, onClick)
                    composer.updateRememberedValue(remembered)
                }
                val clickAction = remembered as kotlin.Function0
                composer.endReplaceGroup()
                onClick2 = emptyModifier.clickable(
                    onClick = clickAction
                )
            } else {
                onClick2 = emptyModifier
            }
            composer.endReplaceGroup()

            val modifier4 = modifier3.then(onClick2).border(
                1.dp,
                cardBorderColor,
                chipShape
            )

            composer.startReplaceGroup(733328855)
            val boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Center, false, composer)
            composer.startReplaceGroup(-1323940314)
            val compositeKey = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            val boxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier4)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != boxMeasurePolicy) { composer.updateRememberedValue(boxMeasurePolicy); composer.apply(boxMeasurePolicy, setMeasurePolicy) }
            val setLocalMap = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, setLocalMap) }
            val setCompositeKey = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            // The key is written only when inserting or when the stored value differs, so
            // unchanged passes skip the write.
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, setCompositeKey)
            }
            boxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a

            composer.startReplaceGroup(-1962072247)
            // When isBlank holds for imageUrl, no poster request is made.
            if (!imageUrl.isBlank()) {
                val imageBuilder = coil.request.ImageRequest.Builder(context)
                imageBuilder.data(imageUrl)
                imageBuilder.precision(coil.size.Precision.INEXACT)
                imageBuilder.n = true
                imageBuilder.crossfade(400)
                val imageRequest = imageBuilder.build()
                val contentScale = androidx.compose.ui.layout.ContentScale.Companion.Crop
                // Title's flags already sit in bits 4-6, the slot of this call's second argument,
                // so they pass through unshifted.
                w8.l_2.a(
                    imageRequest,
                    title,
                    emptyModifier.fillMaxSize(1.0f),
                    null,
                    contentScale,
                    composer,
                    (calculatedJ and 0x70) or 0x180180,
                    952
                )
            }
            composer.endReplaceGroup()

            composer.startReplaceGroup(-1962055284)
            // Without showLogo, the scrim and the whole text block are left out, leaving just the
            // image.
            if (showLogo) {
                val scrimModifier = emptyModifier.fillMaxWidth(1.0f).fillMaxHeight(
                    0.65f
                )
                val bottomAlignment = c1.a_2.w
                androidx.compose.foundation.layout.SpacerKt.Spacer(
                    boxScope.a(scrimModifier, bottomAlignment).background(
                        brush = bottomScrimBrush
                    ),
                    composer
                )
                // Compact picks the smaller figure of each pair: 14 vs 20, 12 vs 28, 4 vs 8, 38 vs
                // 56.
                val columnModifier = boxScope.a(emptyModifier, bottomAlignment).fillMaxWidth(
                            1.0f
                        ).padding(
                        horizontal = (if (compact) 14f else 20f).dp
                    ).padding(
                    bottom = (if (compact) 12f else 28f).dp
                )
                val startAlignment = androidx.compose.ui.Alignment.CenterHorizontally
                val topArrangement = androidx.compose.foundation.layout.Arrangement.Start
                val columnMeasurePolicy = z.k_2.h(
                    if (compact) 4f else baseDp,
                    composer,
                    -483455358,
                    startAlignment,
                    composer
                )
                composer.startReplaceGroup(-1323940314)
                val columnKey = composer.compoundKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != columnMeasurePolicy) { composer.updateRememberedValue(columnMeasurePolicy); composer.apply(columnMeasurePolicy, setMeasurePolicy) }
                if (composer.inserting || composer.rememberedValue() != columnLocalMap) { composer.updateRememberedValue(columnLocalMap); composer.apply(columnLocalMap, setLocalMap) }
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    composer.updateRememberedValue(columnKey); composer.apply(columnKey, setCompositeKey)
                }
                columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

                // A logo image replaces the title text whenever logoUrl is non-null, even if it is
                // empty.
                if (logoUrl != null) {
                    composer.startReplaceGroup(437429817)
                    val logoBuilder = coil.request.ImageRequest.Builder(context)
                    logoBuilder.data(logoUrl)
                    logoBuilder.precision(coil.size.Precision.INEXACT)
                    logoBuilder.n = true
                    logoBuilder.crossfade(300)
                    val logoRequest = logoBuilder.build()
                    val logoScale = androidx.compose.ui.layout.ContentScale.Companion.Fit
                    val logoAlignment = androidx.compose.ui.Alignment.TopStart
                    // Title is the second argument again, so its flags pass unshifted.
                    w8.l_2.a(
                        logoRequest,
                        title,
                        emptyModifier.height(
                                (if (compact) 38f else 56f).dp
                            ).fillMaxWidth(
                            1.0f
                        ),
                        logoAlignment,
                        logoScale,
                        composer,
                        (calculatedJ and 0x70) or 0x1b0000,
                        920
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(438117149)
                    // Title's flags move from bits 4-5 down to bits 1-2 via shr 3, matching its
                    // first-argument position here.
                    o0.k1_2.a(
                        title,
                        null,
                        androidx.compose.ui.graphics.Color.White,
                        if (compact) 24 else 36.sp,
                        androidx.compose.ui.text.font.FontWeight.x,
                        null,
                        0L,
                        androidx.compose.ui.text.style.TextAlign.Center,
                        if (compact) 28.sp else 42.sp,
                        2,
                        false,
                        if (compact) 2 else 3,
                        0,
                        null,
                        composer,
                        ((calculatedJ shr 3) and 14) or 0x30180,
                        48,
                        119250
                    )
                    composer.endReplaceGroup()
                }
                // The shifts realign the parent's slots: genres 256>>6 = 4 lands in bits 1-3, and
                // compact 8388608>>18 = 32 lands in bits 4-6.
                GenreListSection(
                    genres,
                    compact,
                    composer,
                    ((calculatedJ shr 6) and 14) or ((calculatedJ shr 18) and 0x70)
                )
                // Year and runtime map to label and value: 2048>>9 = 4 and 16384>>9 = 32, while
                // 0x7e drops bit 0.
                InfoLine(year, runtime, composer, (calculatedJ shr 9) and 0x7e)
                composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
            }
            composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
            composer.endReplaceGroup()
        }

        val scopeUpdate = composer.endRestartGroup()
        if (scopeUpdate != null) {
            // The restart lambda reruns the card with the same arguments and the same flags i.
            scopeUpdate.updateScope(DetailsCardRestartLambda(
                imageUrl,
                title,
                genres,
                year,
                runtime,
                logoUrl,
                onClick,
                compact,
                showLogo,
                modifier,
                i
            ))
        }
    }

    /**
     * A bullet-joined genre line that renders nothing for an empty list.
     */
    fun GenreListSection(
        genres: List<String>,
        compact: Boolean,
        composer: androidx.compose.runtime.Composer,
        i: Int
    ) {
        composer.startRestartGroup(24879529)
        // Slot bits supplied by the caller win. Genres (bits 1-2) and compact (bits 4-5) are
        // probed only when left at zero.
        var calculatedJ = i or (if ((i and 6) == 0) (if (composer.changed(genres)) 4 else 2) else i)
        if (i and 48 == 0) {
            calculatedJ = calculatedJ or if (composer.changed(compact)) 32 else 16
        }
        // The mask 19 covers bit 0 plus both slots' unchanged bits, and 18 means bit 0 is clear
        // and both are unchanged.
        if (calculatedJ and 19 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // An empty list returns before joining but still registers a restart lambda, so the
            // scope can rerun.
            if (genres.isEmpty()) {
                val scopeUpdate = composer.endRestartGroup()
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(DispatchLambda(genres, compact, i, 1))
                    return
                }
                return
            }

            // Genres are joined with a spaced bullet: Drama and Crime give "Drama  •  Crime".
            val joinedGenres = genres.joinToString("  •  ")
            val lineHeight = 17.sp
            o0.k1_2.a(
                joinedGenres,
                null,
                androidx.compose.ui.graphics.Color.c,
                12.sp,
                androidx.compose.ui.text.font.FontWeight.u,
                null,
                0L,
                androidx.compose.ui.text.style.TextAlign.Center,
                lineHeight,
                2,
                false,
                if (compact) 1 else 2,
                0,
                null,
                composer,
                200064,
                54,
                119250
            )
        }

        val scopeUpdate6 = composer.endRestartGroup()
        if (scopeUpdate6 != null) {
            scopeUpdate6.updateScope(DispatchLambda(genres, compact, i, 2))
        }
    }

    /**
     * A row with the label text and, when value is set, an IMDb badge followed by the value. The
     * card passes year and runtime.
     */
    fun InfoLine(
        label: String,
        value: String,
        composer: androidx.compose.runtime.Composer,
        i: Int
    ) {
        composer.startRestartGroup(-1416731820)
        // Same slot layout as GenreListSection: label uses bits 1-2 and value uses bits 4-5, each
        // probed only when zero.
        var calculatedJ = i or (if ((i and 6) == 0) (if (composer.changed(label)) 4 else 2) else i)
        if (i and 48 == 0) {
            calculatedJ = calculatedJ or if (composer.changed(value)) 32 else 16
        }
        if (calculatedJ and 19 == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only a zero-length string counts as missing, so whitespace still renders.
            val hasLabel = label.length > 0
            val hasValue = value.length > 0
            // With both empty, no row is emitted, but the restart lambda is still set.
            if (!hasLabel && !hasValue) {
                val scopeUpdate = composer.endRestartGroup()
                if (scopeUpdate != null) {
                    scopeUpdate.updateScope(ActionWrapper(i, label, value, 1))
                    return
                }
                return
            }

            val centerVertical = androidx.compose.ui.Alignment.CenterVertically
            val spacedArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)
            composer.startReplaceGroup(693286680)
            val modifier = androidx.compose.ui.Modifier
            val rowMeasurePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(spacedArrangement, centerVertical, composer)

            composer.startReplaceGroup(-1323940314)
            val compositeKey = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeConstructor = androidx.compose.ui.node.ComposeUiNode.Constructor
            val rowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(modifier)

            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }

            val set2 = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
            if (composer.inserting || composer.rememberedValue() != rowMeasurePolicy) { composer.updateRememberedValue(rowMeasurePolicy); composer.apply(rowMeasurePolicy, set2) }
            val set3 = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
            if (composer.inserting || composer.rememberedValue() != localMap) { composer.updateRememberedValue(localMap); composer.apply(localMap, set3) }
            val set4 = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash

            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey); composer.apply(compositeKey, set4)

            }

            rowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

            composer.startReplaceGroup(1446674206)

            // Label's flags already sit in bits 1-2, its first-argument slot, so they need no
            // shift.
            if (hasLabel) {
                o0.k1_2.a(
                    label,
                    null,
                    androidx.compose.ui.graphics.Color.White.copy(alpha = 0.55f),
                    11.sp,
                    androidx.compose.ui.text.font.FontWeight.v,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    (calculatedJ and 14) or 0x30d80,
                    0,
                    131026
                )
            }

            composer.endReplaceGroup()
            composer.startReplaceGroup(1446682184)
            // Badge and value appear together, so an empty value hides both even when the label
            // shows.
            if (hasValue) {
                val badgeClip = modifier.clip(androidx.compose.foundation.shape.RoundedCornerShape(3.dp))
                val rectangleShape = androidx.compose.ui.graphics.RectangleShape
                val badgeModifier = badgeClip.background(imdbBadgeColor, rectangleShape).padding(
                    5.dp,
                    2.dp
                )
                val badgeAlignment = androidx.compose.ui.Alignment.TopStart
                composer.startReplaceGroup(733328855)
                val boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(
                    badgeAlignment,
                    false,
                    composer
                )

                composer.startReplaceGroup(-1323940314)
                val badgeKey = composer.compoundKeyHash
                val badgeLocalMap = composer.currentCompositionLocalMap
                val badgeContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(badgeModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != boxMeasurePolicy) { composer.updateRememberedValue(boxMeasurePolicy); composer.apply(boxMeasurePolicy, set2) }
                if (composer.inserting || composer.rememberedValue() != badgeLocalMap) { composer.updateRememberedValue(badgeLocalMap); composer.apply(badgeLocalMap, set3) }
                if (composer.inserting || composer.rememberedValue() != badgeKey) {
                    composer.updateRememberedValue(badgeKey); composer.apply(badgeKey, set4)

                }
                badgeContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)

                o0.k1_2.a(
                    "IMDb",
                    null,
                    androidx.compose.ui.graphics.Color.Black,
                    9.sp,
                    androidx.compose.ui.text.font.FontWeight.y,
                    null,
                    0.3.sp,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    12782982,
                    0,
                    130898
                )

                composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()

                // Value's flags move from bits 4-5 to bits 1-2 to match its first-argument
                // position.
                o0.k1_2.a(
                    value,
                    null,
                    androidx.compose.ui.graphics.Color.White.copy(alpha = 0.85f),
                    11.sp,
                    androidx.compose.ui.text.font.FontWeight.w,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    ((calculatedJ shr 3) and 14) or 0x30d80,
                    0,
                    131026
                )
            }
            composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
            composer.endReplaceGroup()
        }
        val scopeUpdate2 = composer.endRestartGroup()
        if (scopeUpdate2 != null) {
            scopeUpdate2.updateScope(ActionWrapper(i, label, value, 2))
        }
    }
}
