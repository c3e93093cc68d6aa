package app.playback3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.input.key.a_2 as keyA
import app.epg.MultiFunction
import app.core.DeviceLocals
import app.core.DeviceType
import app.input.PersonDetailsKeyHandler
import app.tv.lists.PersonDetailsComponents
import theme.ColorPalette
import theme.Typography
import com.zenvaria.tv.data.model.PersonDetails
import com.zenvaria.tv.data.repository.StringResources
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.compose.foundation.verticalScroll
// Person details content: a loading indicator, the compact layout, or the wide layout with poster,
// biography and a row of credits.
class CardDetailsContent(
    val modifier: androidx.compose.ui.focus.FocusRequester,
    val autoPlay: Boolean,
    val clock: () -> Long,
    val state: androidx.compose.runtime.MutableIntState,
    val item: PersonDetails?,
    val onSelect: (Any?, Any?) -> Unit,
    val isWide: Boolean,
    val focusRequester: androidx.compose.foundation.ScrollState,
) : Function3<Any?, Any?, Any?, Any> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any {
        val composer = composerArg as androidx.compose.runtime.Composer
        val moduleCompanion = androidx.compose.ui.Modifier
        val focusModifier = moduleCompanion.fillMaxSize(1.0F).focusRequester(modifier).focusable()
        val color1 = androidx.compose.ui.graphics.Color(4279896608L)
        val colorStop1 = androidx.compose.ui.graphics.Color(color1)
        val color2 = androidx.compose.ui.graphics.Color(4279175186L)
        val colorStop2 = androidx.compose.ui.graphics.Color(color2)
        val color3 = androidx.compose.ui.graphics.Color(4278848010L)
        val shimmerModifier = focusModifier.background(
            brush = androidx.compose.ui.graphics.Brush.radialGradient(listOf(*arrayOf(colorStop1, colorStop2, androidx.compose.ui.graphics.Color(color3))), radius = 1200.0F))
        composer.startReplaceGroup(-568140944)
        // `or` rather than `||` makes every composer.changed call run. Each call also records its
        // argument for the next comparison, so short-circuiting would leave stale entries behind.
        val changed1 = composer.changed(autoPlay) or composer.changed(clock)
        val stateValue = state
        val changed2 = changed1 or composer.changed(stateValue)
        val itemValue = item
        val changed3 = changed2 or composer.changed(itemValue) or composer.changed(onSelect)
        var memo = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // On first composition the slot holds the androidx.compose.runtime.Composer.Empty sentinel. After that the handler is
        // rebuilt only when autoPlay, clock, state, item or onSelect change, so the key modifier
        // keeps the same instance across recompositions.
        if (changed3 || memo === empty) {
            memo = PersonDetailsKeyHandler(autoPlay, clock, itemValue, stateValue, onSelect)
            composer.updateRememberedValue(memo)
        }
        val keyHandler = memo as (Any?) -> Any?
        composer.endReplaceGroup()
        val keyModifier = keyA.a(shimmerModifier, keyHandler)
        // Every composer.startReplaceGroup opens a group that must be closed by a matching composer.endReplaceGroup().
        // Groups shift out of step if a branch skips its close.
        composer.startReplaceGroup(733328855)
        val centerAlignment = androidx.compose.ui.Alignment.Center
        val measure1 = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(centerAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val density1 = composer.compoundKeyHash
        val locals1 = composer.currentCompositionLocalMap
        val node = androidx.compose.ui.node.ComposeUiNode.Constructor
        val layoutModifier1 = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(keyModifier)
        composer.startReusableNode()
        // While inserting, a new layout node is created from node; otherwise the existing node is
        // reused.
        if (composer.inserting) {
            composer.createNode(node)
        } else {
            composer.useNode()
        }
        val nodeFactory1 = androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy
        if (composer.inserting || composer.rememberedValue() != measure1) { composer.updateRememberedValue(measure1); composer.apply(measure1, nodeFactory1) }
        val nodeFactory2 = androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals
        if (composer.inserting || composer.rememberedValue() != locals1) { composer.updateRememberedValue(locals1); composer.apply(locals1, nodeFactory2) }
        val nodeFactory3 = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // density1 is written to the node only when inserting or when it differs from the value
        // stored in the slot.
        if (composer.inserting || composer.rememberedValue() != density1) {
            composer.updateRememberedValue(density1); composer.apply(density1, nodeFactory3)
        }
        layoutModifier1.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val fillModifier = moduleCompanion.fillMaxSize(1.0F)
        val placeholderColor = ColorPalette.accent
        // Background layer filling the box behind the content, a three-stop gradient. The stops
        // are the accent at 0.08 alpha, the androidx.compose.ui.graphics.Color.Transparent stop, then the accent at 0.04 alpha.
        val color4 = placeholderColor.copy(alpha = 0.08F)
        val colorStopA = androidx.compose.ui.graphics.Color(color4)
        val colorStopB = androidx.compose.ui.graphics.Color.Transparent
        val color5 = placeholderColor.copy(alpha = 0.04F)
        androidx.compose.foundation.layout.Box(fillModifier.background(
            brush = androidx.compose.ui.graphics.Brush.linearGradient(listOf(*arrayOf(colorStopA, colorStopB, androidx.compose.ui.graphics.Color(color5))))), composer, 6)
        val centerVertical = androidx.compose.ui.Alignment.TopStart
        if (isWide) {
            composer.startReplaceGroup(1815995137)
            val fillWide = moduleCompanion.fillMaxSize(1.0F)
            composer.startReplaceGroup(733328855)
            val measure2 = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(centerVertical, false, composer)
            composer.startReplaceGroup(-1323940314)
            val density2 = composer.compoundKeyHash
            val locals2 = composer.currentCompositionLocalMap
            val layoutModifier2 = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(fillWide)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(node)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != measure2) { composer.updateRememberedValue(measure2); composer.apply(measure2, nodeFactory1) }
            if (composer.inserting || composer.rememberedValue() != locals2) { composer.updateRememberedValue(locals2); composer.apply(locals2, nodeFactory2) }
            if (composer.inserting || composer.rememberedValue() != density2) {
                composer.updateRememberedValue(density2); composer.apply(density2, nodeFactory3)
            }
            layoutModifier2.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            wf.p_2.a(null, 64, placeholderColor, 0.0F, composer, 432, 9)
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
            composer.endReplaceGroup()
        } else if (itemValue != null) {
            composer.startReplaceGroup(1816519967)
            // The device type comes from DeviceLocals.localDeviceType. Phones get the compact
            // layout with the current index from state.intValue. All other devices get the padded
            // two-column row.
            val isPhone = (composer.consume(DeviceLocals.localDeviceType) as DeviceType).isPhone()
            val wrapper = focusRequester
            if (isPhone) {
                composer.startReplaceGroup(1816392681)
                PersonDetailsComponents.compactPersonDetails(itemValue, wrapper, stateValue.intValue, onSelect, clock, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1816966615)
                val fillPhone = moduleCompanion.fillMaxSize(1.0F)
                // Padding is 60F on one side and 48F on the other three.
                val padded = fillPhone.padding(60.dp, 48.dp, 48.dp, 48.dp)
                composer.startReplaceGroup(693286680)
                val rowMeasure = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top, composer)
                composer.startReplaceGroup(-1323940314)
                val density3 = composer.compoundKeyHash
                val locals3 = composer.currentCompositionLocalMap
                val paddedModifier = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(padded)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != rowMeasure) { composer.updateRememberedValue(rowMeasure); composer.apply(rowMeasure, nodeFactory1) }
                if (composer.inserting || composer.rememberedValue() != locals3) { composer.updateRememberedValue(locals3); composer.apply(locals3, nodeFactory2) }
                if (composer.inserting || composer.rememberedValue() != density3) {
                    composer.updateRememberedValue(density3); composer.apply(density3, nodeFactory3)
                }
                paddedModifier.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                // Left column 250F wide. It holds a 190F × 270F poster with a 16F corner radius
                // and a 2F border at 0.1 alpha.
                val posterBox = moduleCompanion.width(250.dp).fillMaxHeight(1.0F)
                val boxAlign = androidx.compose.ui.Alignment.CenterHorizontally
                composer.startReplaceGroup(-483455358)
                val boxMeasure = androidx.compose.foundation.layout.Arrangement.Top
                val boxLayout = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(boxMeasure, boxAlign, composer)
                composer.startReplaceGroup(-1323940314)
                val density4 = composer.compoundKeyHash
                val locals4 = composer.currentCompositionLocalMap
                val posterModifier = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(posterBox)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != boxLayout) { composer.updateRememberedValue(boxLayout); composer.apply(boxLayout, nodeFactory1) }
                if (composer.inserting || composer.rememberedValue() != locals4) { composer.updateRememberedValue(locals4); composer.apply(locals4, nodeFactory2) }
                if (composer.inserting || composer.rememberedValue() != density4) {
                    composer.updateRememberedValue(density4); composer.apply(density4, nodeFactory3)
                }
                posterModifier.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                val sized = moduleCompanion.width(190.dp).height(270.dp)
                val spacing16 = 16F
                val framed = sized.clip(androidx.compose.foundation.shape.RoundedCornerShape(spacing16.dp)).border(2.dp, androidx.compose.ui.graphics.Color.White.copy(alpha = 0.1F), androidx.compose.foundation.shape.RoundedCornerShape(spacing16.dp))
                composer.startReplaceGroup(733328855)
                val measure3 = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(centerAlignment, false, composer)
                composer.startReplaceGroup(-1323940314)
                val density5 = composer.compoundKeyHash
                val locals5 = composer.currentCompositionLocalMap
                val framedModifier = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(framed)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != measure3) { composer.updateRememberedValue(measure3); composer.apply(measure3, nodeFactory1) }
                if (composer.inserting || composer.rememberedValue() != locals5) { composer.updateRememberedValue(locals5); composer.apply(locals5, nodeFactory2) }
                if (composer.inserting || composer.rememberedValue() != density5) {
                    composer.updateRememberedValue(density5); composer.apply(density5, nodeFactory3)
                }
                framedModifier.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                // A photo is drawn only when profilePath is non-null. Otherwise a filled box shows
                // the name's initial.
                if (itemValue.profilePath != null) {
                    composer.startReplaceGroup(98998911)
                    val posterPath = itemValue.profilePath
                    val posterName = itemValue.name
                    val imageStyle = androidx.compose.ui.layout.ContentScale.Companion.Crop
                    w8.l_2.a(posterPath, posterName, moduleCompanion.fillMaxSize(1.0F), null, imageStyle, composer, 1573248, 952)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(99396052)
                    val placeholderFill = moduleCompanion.fillMaxSize(1.0F).background(
                        androidx.compose.ui.graphics.Color(4279900698L), androidx.compose.ui.graphics.RectangleShape)
                    composer.startReplaceGroup(733328855)
                    val measure4 = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(centerVertical, false, composer)
                    composer.startReplaceGroup(-1323940314)
                    val density6 = composer.compoundKeyHash
                    val locals6 = composer.currentCompositionLocalMap
                    val placeholderModifier = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(placeholderFill)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(node)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != measure4) { composer.updateRememberedValue(measure4); composer.apply(measure4, nodeFactory1) }
                    if (composer.inserting || composer.rememberedValue() != locals6) { composer.updateRememberedValue(locals6); composer.apply(locals6, nodeFactory2) }
                    if (composer.inserting || composer.rememberedValue() != density6) {
                        composer.updateRememberedValue(density6); composer.apply(density6, nodeFactory3)
                    }
                    placeholderModifier.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                    // Without a photo, the name's initial is shown instead
                    val initial = itemValue.name.firstOrNull()
                    // The initial is null for an empty name, so "?" is shown instead.
                    val initialText = initial?.toString() ?: "?"
                    val initialStyle = Typography.display.copy(fontSize = 48.sp)
                    androidx.compose.material3.Text(initialText, null, ColorPalette.textSecondary.copy(alpha = 0.5F), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, initialStyle, composer,
                        384, 0, 65530)
                    composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
                val spacer24 = 24F
                // 24F gap between the poster and the title.
                androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(spacer24.dp), composer)
                val titleText = itemValue.name
                val titleFamily = Typography.title
                val titleStyle = titleFamily.copy(fontSize = 22.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.w)
                val titleColor = ColorPalette.textPrimary
                // The title is limited to 2 lines with the androidx.compose.ui.text.style.TextAlign.a overflow mode.
                androidx.compose.material3.Text(titleText, null, titleColor, 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.a(), 0L, 2, false, 2, 0, null, titleStyle, composer, 384, 3120, 54778)
                val spacer12 = 12F
                androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(spacer12.dp), composer)
                composer.startReplaceGroup(1390076132)
                // Birthday and place of birth each sit in their own group. That keeps slot
                // positions the same whether or not the field is null.
                if (itemValue.birthday != null) {
                    val birthdayText = PersonDetailsComponents.formatBirthday(itemValue.birthday)
                    val birthdayStyle = Typography.body.copy(fontSize = 13.sp)
                    androidx.compose.material3.Text(birthdayText, null, ColorPalette.textSecondary.copy(alpha = 0.7F), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, birthdayStyle,
                        composer, 384, 0, 65530)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1390088434)
                if (itemValue.placeOfBirth != null) {
                    // The 4F gap is emitted only with the place text, so a missing place leaves no
                    // stray space.
                    androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(4.dp), composer)
                    val placeText = itemValue.placeOfBirth
                    val placeStyle = Typography.caption.copy(fontSize = 11.sp)
                    androidx.compose.material3.Text(placeText, null, ColorPalette.textSecondary.copy(alpha = 0.5F), 0L, null, null, null, 0L, null, androidx.compose.ui.text.style.TextAlign.a(), 0L, 2, false, 2, 0, null,
                        placeStyle, composer, 384, 3120, 54778)
                }
                composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                composer.endReplaceGroup()
                androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.width(48.dp), composer)
                // The details column takes the remaining row width and fills the height.
                // focusRequester is attached to its modifier.
                val columnModifier = z.k_2.q(moduleCompanion, 1.0F).fillMaxHeight(1.0F).verticalScroll(wrapper)
                composer.startReplaceGroup(-483455358)
                val columnMeasure = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(boxMeasure, androidx.compose.ui.Alignment.Start, composer)
                composer.startReplaceGroup(-1323940314)
                val density7 = composer.compoundKeyHash
                val locals7 = composer.currentCompositionLocalMap
                val columnLayout = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(node)
                } else {
                    composer.useNode()
                }
                if (composer.inserting || composer.rememberedValue() != columnMeasure) { composer.updateRememberedValue(columnMeasure); composer.apply(columnMeasure, nodeFactory1) }
                if (composer.inserting || composer.rememberedValue() != locals7) { composer.updateRememberedValue(locals7); composer.apply(locals7, nodeFactory2) }
                if (composer.inserting || composer.rememberedValue() != density7) {
                    composer.updateRememberedValue(density7); composer.apply(density7, nodeFactory3)
                }
                columnLayout.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
                composer.startReplaceGroup(1390122392)
                // The whole biography section, header included, is omitted for an empty string.
                if (itemValue.biography.length > 0) {
                    val bioStyle = titleFamily.copy(fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.v, letterSpacing = 0.5.sp)
                    androidx.compose.material3.Text("Biografia", null, titleColor.copy(alpha = 0.9F), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bioStyle,
                        composer, 390, 0, 65530)
                    androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(spacer12.dp), composer)
                    val bioText = itemValue.biography
                    val bioBodyStyle = Typography.body.copy(fontSize = 14.sp, lineHeight = 22.sp)
                    androidx.compose.material3.Text(bioText, null, ColorPalette.textSecondary.copy(alpha = 0.8F), 0L, null, null, null, 0L, null, null, 0L, 2, false, 10, 0, null, bioBodyStyle,
                        composer, 384, 3120, 55290)
                    androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(32.dp), composer)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1390163901)
                // The credits section, header included, is omitted when knownFor is empty.
                if (!itemValue.knownFor.isEmpty()) {
                    val knownForWrapper = b8.q_2.a(composer)
                    val stateIndex = stateValue.intValue
                    composer.startReplaceGroup(1390171680)
                    // The fetcher is cached per knownForWrapper and state, using the same sentinel
                    // check as the key handler.
                    val changed4 = composer.changed(knownForWrapper) or composer.changed(stateValue)
                    var knownForLambda = composer.rememberedValue()
                    if (changed4 || knownForLambda === empty) {
                        knownForLambda = ResponseFetcher(knownForWrapper, stateValue, null)
                        composer.updateRememberedValue(knownForLambda)
                    }
                    val fetcher = knownForLambda as (Any?, Any?) -> Any?
                    composer.endReplaceGroup()
                    // The fetcher runs as an effect keyed on stateIndex, so it restarts whenever
                    // state.intValue changes.
                    androidx.compose.runtime.LaunchedEffect(stateIndex, fetcher, composer)
                    val headerStyle = titleFamily.copy(fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.v, letterSpacing = 0.5.sp)
                    androidx.compose.material3.Text("Participou em", null, titleColor.copy(alpha = 0.9F), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        headerStyle, composer, 390, 0, 65530)
                    androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(spacing16.dp), composer)
                    val rowModifier = h8.b0_2.R(moduleCompanion, 3)
                    // Only the third padding value, 24F, is non-zero.
                    val contentPadding = androidx.compose.foundation.layout.PaddingValues(end = spacer24.dp)
                    val spacing = androidx.compose.foundation.layout.Arrangement.spacedBy(spacing16.dp)
                    composer.startReplaceGroup(1390207390)
                    // The click handler is rebuilt only when the item or state changes.
                    val changed5 = composer.changed(itemValue) or composer.changed(stateValue)
                    var itemLambda = composer.rememberedValue()
                    if (changed5 || itemLambda === empty) {
                        itemLambda = MultiFunction(itemValue, 9, stateValue)
                        composer.updateRememberedValue(itemLambda)
                    }
                    val onItemClick = itemLambda as (Any?) -> Any?
                    composer.endReplaceGroup()
                    StringResources.lazyRow(rowModifier, knownForWrapper, contentPadding, spacing, null, false, null, onItemClick, composer, 24960, 232)
                    androidx.compose.foundation.layout.SpacerKt.Spacer(moduleCompanion.height(spacer24.dp), composer)
                }
                composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                composer.endReplaceGroup(); composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup()
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1824542395)
            composer.endReplaceGroup()
        }
        composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
        return Unit
    }
}
