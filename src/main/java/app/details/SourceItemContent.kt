/*
 * Draws one episode card for a source list as a full-size Compose box: a remote poster, a
 * darkening gradient, badges along the top edge, an info column at the bottom, an optional
 * progress bar and an optional loading overlay. A single invoke call builds every layer through
 * the Composer passed in, opening and closing groups and layout nodes by hand, so every start call
 * has to be matched by an end call in reverse order. Children are emitted back to front, so each
 * later layer paints over the earlier ones. All content comes from the constructor values; nothing
 * is remembered between compositions apart from what the Composer keeps.
 */
package app.details

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.skin.SkinDefaults
import app.skin.SkinTokens
import app.tv.data.AdvisoryTextStyled
import app.ui.image.ImageRequest
import app.util.AppTheme
import app.util.BadgeIcons
import app.util.BoxLayout
import app.util.Boxes
import app.util.Columns
import app.util.ComposeNodeFactories
import app.util.ComposerUtils
import app.util.FontWeights
import app.util.FourArgFunction
import app.util.IconView
import app.util.ImageScales
import app.util.LabelIcon
import app.util.LayoutHelpers
import app.util.LayoutMaterializer
import app.util.LoadingIndicator
import app.util.MarkIcons
import app.util.NodeUpdater
import app.util.RemoteImage
import app.util.Rows
import app.util.SkippableUpdaters
import app.util.SourceLabel
import app.util.SpacerView
import com.zenvaria.tv.data.model.Episode

/**
 * Holds everything one card shows and renders it when invoked: the episode supplies the poster
 * text and watched state, while the nullable stream, subtitle, progress and hint values each
 * switch a layer on only when they are non-null. The flags spoiler, highlighted, selected and
 * loading pick between alternative looks, and title and icon feed the top-start badge and the
 * subtitle label.
 */
class SourceItemContent(
    val episode: Episode,
    val spoiler: Boolean,
    val poster: ImageRequest?,
    val stream: String?,
    val subtitle: String?,
    val highlighted: Boolean,
    val progress: Float?,
    val loading: Boolean,
    val title: String,
    val icon: LabelIcon,
    val selected: Boolean,
    val hint: String?
) : FourArgFunction {
    /**
     * Builds the whole card inside the caller's box. The first and second parameters are cast to
     * BoxLayout and Boolean, the third is the Composer that every call below writes into, and the
     * fourth is an Int bit set that decides whether the card may be skipped. A cast throws
     * ClassCastException if the caller passes another type.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        p1 as BoxLayout
        p2 as Boolean
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // Masking with 0x81 keeps two bits, and the result equals 128 only when bit 0x80 is set
        // and bit 0x01 is clear. With changed = 0x82 the mask gives 0x80, so when the composer is
        // also skipping the whole card is skipped. With changed = 0x81 the mask gives 0x81 and the
        // card is rebuilt.
        if ((changed and 0x81) == 128 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val rootModifier = Modifier.fillMaxSize()
            composer.startReplaceableGroup(733328855)
            val topStart = Alignment.TopStart
            val rootPolicy = Boxes.measurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val rootHash = ComposerUtils.compositeKeyHash(composer)
            val rootLocals = composer.currentCompositionLocalMap
            val rootFactory = ComposeNodeFactories.constructor()
            val rootContent = LayoutMaterializer.materializerOf(rootModifier)
            // If the applier check fails, composition stops with an exception here instead of
            // creating a layout node for an applier it cannot handle.
            if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                ComposerUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On the first composition the node is created from the factory. On later passes the
            // node already in the tree is reused, which keeps the poster and badges from being
            // torn down on every recomposition.
            if (composer.inserting) {
                composer.createNode(rootFactory)
            } else {
                composer.useNode()
            }
            val rootHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, rootPolicy, composer, rootLocals)
            // The key hash is written only on insertion or when it differs from the remembered
            // value, which avoids a redundant node update on each recomposition.
            if (composer.inserting || composer.rememberedValue() != rootHash) {
                NodeUpdater.updateKeyHash(rootHash, composer, rootHash, rootHashSetter)
            }
            NodeUpdater.materialize(0, rootContent, SkippableUpdaters.of(composer), composer, 2058660585)
            // Every align modifier below is built inside this scope, because align is only
            // available on BoxScope. That is how each badge is pinned to its own corner of the
            // same box.
            val boxScope = BoxScopeInstance
            val episode = this.episode
            val episodeTitle = episode.title
            val imageScale = ImageScales.fill
            val imageModifier = Modifier.fillMaxSize()
            val spoiler = this.spoiler
            // Android 12+ blurs spoilers; older versions get a scrim further below
            val blurModifier = if (spoiler && Build.VERSION.SDK_INT >= 31) {
                Modifier.blur(20.dp)
            } else {
                Modifier
            }
            val posterModifier = imageModifier.then(blurModifier)
            // The poster is the first child, so the gradient, badges and overlays all draw on top
            // of it. The blur from above affects only the poster image, never the text.
            RemoteImage.draw(poster, episodeTitle, posterModifier, null, imageScale, composer, 1572864, 952)
            // The four colours are spread evenly from top to bottom: slightly dark at the very
            // top, clear by about one third, a little darker at two thirds and 0.86 black at the
            // bottom edge, where the white info text sits.
            Boxes.draw(
                Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0.18f),
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.28f),
                            Color.Black.copy(alpha = 0.86f)
                        )
                    )
                ),
                composer,
                6
            )

            // The spoiler branch sits inside a group with a fixed key, so the slot table has the
            // same shape whether or not the branch runs and toggling spoiler does not disturb the
            // sibling groups.
            composer.startReplaceableGroup(1394236101)
            val center = Alignment.Center
            // This is the complement of the blur test. On API 30 a spoiler gets no blur but a 0.85
            // black scrim with a centred label; on API 33 it gets only the blur and no label. A
            // non-spoiler card gets neither.
            if (spoiler && Build.VERSION.SDK_INT < 31) {
                val scrimModifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.85f))
                composer.startReplaceableGroup(733328855)
                val spoilerPolicy = Boxes.measurePolicy(center, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val spoilerHash = ComposerUtils.compositeKeyHash(composer)
                val spoilerLocals = composer.currentCompositionLocalMap
                val spoilerFactory = ComposeNodeFactories.constructor()
                val spoilerContent = LayoutMaterializer.materializerOf(scrimModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(spoilerFactory)
                } else {
                    composer.useNode()
                }
                val spoilerHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, spoilerPolicy, composer, spoilerLocals)
                if (composer.inserting || composer.rememberedValue() != spoilerHash) {
                    NodeUpdater.updateKeyHash(spoilerHash, composer, spoilerHash, spoilerHashSetter)
                }
                NodeUpdater.materialize(0, spoilerContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // This label takes its base style from the skin tokens composition local, not from
                // AppTheme like the other text. The weight is then switched to the title weight.
                val spoilerBase = (composer.consume(SkinDefaults.skinTokensLocal) as SkinTokens).typography.body()
                val spoilerStyle = spoilerBase.copy(fontWeight = FontWeights.titleWeight())
                AdvisoryTextStyled.draw(
                    "Spoiler", null, Color.White.copy(alpha = 0.6f), 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                    spoilerStyle, composer, 390, 0, 65530
                )
                LayoutHelpers.endLayoutContent(composer)
            }
            composer.endReplaceableGroup()

            // The badge row is pinned to the top-start corner with an 8.dp inset on every side.
            // The 6.dp badge radius is reused as the gap between row children.
            val badgeAnchor = with(boxScope) { Modifier.align(topStart) }
            val edgePadding = 8.dp
            val badgeRowModifier = badgeAnchor.padding(horizontal = edgePadding, vertical = edgePadding)
            val badgeRadius = 6.dp
            val badgeSpacing = Arrangement.spacedBy(badgeRadius)
            val centerVertically = Alignment.CenterVertically
            composer.startReplaceableGroup(693286680)
            val badgeRowPolicy = Rows.measurePolicy(badgeSpacing, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val badgeRowHash = ComposerUtils.compositeKeyHash(composer)
            val badgeRowLocals = composer.currentCompositionLocalMap
            val badgeRowFactory = ComposeNodeFactories.constructor()
            val badgeRowContent = LayoutMaterializer.materializerOf(badgeRowModifier)
            if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                ComposerUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(badgeRowFactory)
            } else {
                composer.useNode()
            }
            val badgeRowHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, badgeRowPolicy, composer, badgeRowLocals)
            if (composer.inserting || composer.rememberedValue() != badgeRowHash) {
                NodeUpdater.updateKeyHash(badgeRowHash, composer, badgeRowHash, badgeRowHashSetter)
            }
            badgeRowContent.invoke(SkippableUpdaters.of(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Background and border come before the padding in the chain, so the translucent fill
            // and the 1.dp white outline cover the padded area. The label inside is inset by 6.dp
            // horizontally and 3.dp vertically.
            val titleBadgeBackground = Modifier.background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(badgeRadius))
            val borderWidth = 1.dp
            val titleBadgeBorder = titleBadgeBackground.border(
                borderWidth,
                Color.White.copy(alpha = 0.3f),
                RoundedCornerShape(badgeRadius)
            )
            val badgeVerticalPadding = 3.dp
            val titleBadgeModifier = titleBadgeBorder.padding(horizontal = badgeRadius, vertical = badgeVerticalPadding)
            composer.startReplaceableGroup(733328855)
            val titleBoxPolicy = Boxes.measurePolicy(topStart, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val titleBoxHash = ComposerUtils.compositeKeyHash(composer)
            val titleBoxLocals = composer.currentCompositionLocalMap
            val titleBoxFactory = ComposeNodeFactories.constructor()
            val titleBoxContent = LayoutMaterializer.materializerOf(titleBadgeModifier)
            if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                ComposerUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(titleBoxFactory)
            } else {
                composer.useNode()
            }
            val titleBoxHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, titleBoxPolicy, composer, titleBoxLocals)
            if (composer.inserting || composer.rememberedValue() != titleBoxHash) {
                NodeUpdater.updateKeyHash(titleBoxHash, composer, titleBoxHash, titleBoxHashSetter)
            }
            NodeUpdater.materialize(0, titleBoxContent, SkippableUpdaters.of(composer), composer, 2058660585)
            // The title badge uses a small 9.sp caption with title weight, slightly widened letter
            // spacing and near-opaque white text.
            val titleBase = AppTheme.typography(composer).caption()
            val titleSize = 9.sp
            val titleStyle = titleBase.copy(
                fontSize = titleSize,
                fontWeight = FontWeights.titleWeight(),
                letterSpacing = 0.3.sp
            )
            val titleColor = Color.White.copy(alpha = 0.95f)
            AdvisoryTextStyled.draw(
                title, null, titleColor, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, titleStyle, composer,
                384, 3072, 57338
            )
            // These end calls unwind in reverse order of opening: the first four close the title
            // box, including the group opened during materialize, and the last four close the
            // badge row with its node and two groups. Removing or reordering any of them
            // unbalances the slot table.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // The stream badge is wrapped in its own keyed group so that it can appear or vanish
            // without shifting the groups of later siblings.
            composer.startReplaceableGroup(1394293232)
            val topEnd = Alignment.TopEnd
            val stream = this.stream
            val subtitle = this.subtitle
            if (stream != null) {
                // The stream badge moves to the top center when the subtitle label takes the top end
                val streamAnchor = with(boxScope) { Modifier.align(if (subtitle == null) topEnd else Alignment.TopCenter) }
                // When no subtitle exists, the badge sits in the top-end corner with an 8.dp inset
                // on all sides. When a subtitle takes that corner, the badge is centred
                // horizontally and keeps only the 8.dp top inset, so it lines up with the other
                // top badges.
                val streamPadding = if (subtitle == null) {
                    Modifier.padding(horizontal = edgePadding, vertical = edgePadding)
                } else {
                    Modifier.padding(top = edgePadding)
                }
                val streamBackground = streamAnchor.then(streamPadding).background(
                    Color.Black.copy(alpha = 0.58f),
                    RoundedCornerShape(badgeRadius)
                )
                val highlighted = this.highlighted
                // A highlighted stream gets a light-blue outline in place of the faint white one.
                // The same flag also adds the leading icon and tints the text below.
                val streamModifier = streamBackground.border(
                    borderWidth,
                    if (highlighted) Color(0xFF8AD5FF) else Color.White.copy(alpha = 0.24f),
                    RoundedCornerShape(badgeRadius)
                ).padding(horizontal = 7.dp, vertical = badgeVerticalPadding)
                // The row places the optional icon and the stream text 4.dp apart, vertically
                // centred. The key passed here belongs to a group that the end of this branch has
                // to close.
                val streamPolicy = LayoutHelpers.rowPolicy(4.dp, composer, 693286680, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val streamHash = ComposerUtils.compositeKeyHash(composer)
                val streamLocals = composer.currentCompositionLocalMap
                val streamFactory = ComposeNodeFactories.constructor()
                val streamContent = LayoutMaterializer.materializerOf(streamModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(streamFactory)
                } else {
                    composer.useNode()
                }
                val streamHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, streamPolicy, composer, streamLocals)
                if (composer.inserting || composer.rememberedValue() != streamHash) {
                    NodeUpdater.updateKeyHash(streamHash, composer, streamHash, streamHashSetter)
                }
                NodeUpdater.materialize(0, streamContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // The highlight icon sits inside its own keyed group, because it is emitted only
                // for some cards and the text after it must keep a stable slot position.
                composer.startReplaceableGroup(-1001850724)
                if (highlighted) {
                    val highlightIcon = BadgeIcons.highlight()
                    val highlightTint = Color(0xFF8AD5FF)
                    IconView.draw(highlightIcon, null, Modifier.size(10.dp), highlightTint, composer, 3504, 0)
                }
                composer.endReplaceableGroup()
                val streamStyle = AppTheme.typography(composer).caption().copy(
                    fontSize = 9.sp,
                    fontWeight = FontWeights.badgeWeight()
                )
                // Highlighted streams show the text in a pale blue; all others use 0.92 white.
                AdvisoryTextStyled.draw(
                    stream, null, if (highlighted) Color(0xFFBDEBFF) else Color.White.copy(alpha = 0.92f), 0L, null,
                    0L, null, 0L, 0, false, 1, 0, null, streamStyle, composer, 0, 3072, 57338
                )
                LayoutHelpers.endLayoutContent(composer)
            }
            composer.endReplaceableGroup()

            // The subtitle label takes the top-end corner whenever it is present, which is why the
            // stream badge moves to the centre for such cards.
            composer.startReplaceableGroup(1394355748)
            if (subtitle != null) {
                // The first padding acts as an outer margin from the card edge, and the background
                // and border are drawn inside it. The final padding insets the label from the
                // outline.
                val subtitleModifier = with(boxScope) { Modifier.align(topEnd) }
                    .padding(horizontal = edgePadding, vertical = edgePadding)
                    .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(badgeRadius))
                    .border(borderWidth, Color.White.copy(alpha = 0.25f), RoundedCornerShape(badgeRadius))
                    .padding(horizontal = badgeRadius, vertical = badgeVerticalPadding)
                composer.startReplaceableGroup(733328855)
                val subtitlePolicy = Boxes.measurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val subtitleHash = ComposerUtils.compositeKeyHash(composer)
                val subtitleLocals = composer.currentCompositionLocalMap
                val subtitleFactory = ComposeNodeFactories.constructor()
                val subtitleContent = LayoutMaterializer.materializerOf(subtitleModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(subtitleFactory)
                } else {
                    composer.useNode()
                }
                val subtitleHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, subtitlePolicy, composer, subtitleLocals)
                if (composer.inserting || composer.rememberedValue() != subtitleHash) {
                    NodeUpdater.updateKeyHash(subtitleHash, composer, subtitleHash, subtitleHashSetter)
                }
                NodeUpdater.materialize(0, subtitleContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // The shadow sits 1 pixel below the text with a blur radius of 2, and it is passed
                // to SourceLabel together with the subtitle text and the constructor icon.
                val labelShadow = Shadow(Color.Black.copy(alpha = 0.75f), Offset(0.0f, 1.0f), 2.0f)
                SourceLabel.draw(subtitle, icon, 9, 24, 10, labelShadow, composer, 224640)
                LayoutHelpers.endLayoutContent(composer)
            }
            composer.endReplaceableGroup()

            // The info column is pinned to the bottom-start corner. It stacks its children from
            // the top with start alignment, so its height grows upward from the bottom padding.
            val infoAnchor = with(boxScope) { Modifier.align(Alignment.BottomStart) }
            val infoPadding = 10.dp
            val progress = this.progress
            // Extra bottom space leaves room for the progress bar
            val infoModifier = infoAnchor.padding(
                start = infoPadding,
                top = edgePadding,
                end = infoPadding,
                bottom = if (progress != null) 15.dp else edgePadding
            )
            // With progress present, the bar below spans 7.dp to 11.dp above the bottom edge. The
            // 15.dp bottom padding therefore leaves a 4.dp gap between the bar and the lowest text
            // line. Without progress the column keeps the usual 8.dp.
            composer.startReplaceableGroup(-483455358)
            val infoPolicy = Columns.measurePolicy(Arrangement.Top, Alignment.Start, composer)
            composer.startReplaceableGroup(-1323940314)
            val infoHash = ComposerUtils.compositeKeyHash(composer)
            val infoLocals = composer.currentCompositionLocalMap
            val infoFactory = ComposeNodeFactories.constructor()
            val infoContent = LayoutMaterializer.materializerOf(infoModifier)
            if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                ComposerUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(infoFactory)
            } else {
                composer.useNode()
            }
            val infoHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, infoPolicy, composer, infoLocals)
            if (composer.inserting || composer.rememberedValue() != infoHash) {
                NodeUpdater.updateKeyHash(infoHash, composer, infoHash, infoHashSetter)
            }
            NodeUpdater.materialize(0, infoContent, SkippableUpdaters.of(composer), composer, 2058660585)
            val episodeName = episode.title
            val nameStyle = AppTheme.typography(composer).title().copy(
                fontSize = 13.sp,
                fontWeight = FontWeights.titleWeight()
            )
            // The episode title is always shown first in the column, in white at 13.sp with title
            // weight.
            AdvisoryTextStyled.draw(
                episodeName, null, Color.White, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer,
                384, 3120, 55290
            )
            // Selected cards always show the white badge and the fixed prompt text, and the hint
            // field is ignored. Unselected cards show the hint only when it is non-null, and when
            // it is null the column holds just the title.
            if (selected) {
                // Each branch uses a different group key, so switching selected replaces one group
                // with the other rather than reusing slots meant for different content.
                composer.startReplaceableGroup(-989899875)
                val gap = 4.dp
                SpacerView.draw(Modifier.height(gap), composer)
                // The selected badge is a white pill with 6.dp corners, 6.dp horizontal and 2.dp
                // vertical padding, holding a black icon and black text spaced 4.dp apart.
                val selectedModifier = Modifier.background(Color.White, RoundedCornerShape(badgeRadius))
                    .padding(horizontal = badgeRadius, vertical = 2.dp)
                val selectedPolicy = LayoutHelpers.rowPolicy(gap, composer, 693286680, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val selectedHash = ComposerUtils.compositeKeyHash(composer)
                val selectedLocals = composer.currentCompositionLocalMap
                val selectedFactory = ComposeNodeFactories.constructor()
                val selectedContent = LayoutMaterializer.materializerOf(selectedModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(selectedFactory)
                } else {
                    composer.useNode()
                }
                val selectedHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, selectedPolicy, composer, selectedLocals)
                if (composer.inserting || composer.rememberedValue() != selectedHash) {
                    NodeUpdater.updateKeyHash(selectedHash, composer, selectedHash, selectedHashSetter)
                }
                // Here the modifier content is invoked directly and the 2058660585 group is opened
                // by hand. The four end calls after the label close that group, this row's node,
                // and the two groups opened for the row.
                selectedContent.invoke(SkippableUpdaters.of(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val selectedIcon = MarkIcons.selected()
                val selectedTint = Color.Black
                // The icon size reuses infoPadding, so the check mark is 10.dp square.
                IconView.draw(selectedIcon, null, Modifier.size(infoPadding), selectedTint, composer, 3504, 0)
                val selectedStyle = AppTheme.typography(composer).caption().copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeights.titleWeight()
                )
                AdvisoryTextStyled.draw(
                    "Selecionado", null, Color.Black, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, selectedStyle,
                    composer, 390, 3072, 57338
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                // A 4.dp spacer separates the badge from a fixed two-line prompt in 10.sp caption
                // text with a 14.sp line height.
                SpacerView.draw(Modifier.height(gap), composer)
                val hintBase = AppTheme.typography(composer).caption()
                val hintSize = 10.sp
                val hintLineHeight = 14.sp
                val hintStyle = hintBase.copy(
                    fontSize = hintSize,
                    fontWeight = FontWeights.bodyWeight(),
                    lineHeight = hintLineHeight
                )
                AdvisoryTextStyled.draw(
                    "Toque de novo para ver as fontes", null, Color.White.copy(alpha = 0.92f), 0L, null, 0L, null,
                    0L, 2, false, 2, 0, null, hintStyle, composer, 390, 3120, 55290
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-988149181)
                val hint = this.hint
                if (hint != null) {
                    val hintBase = AppTheme.typography(composer).caption()
                    val hintSize = 10.sp
                    val hintLineHeight = 14.sp
                    val hintStyle = hintBase.copy(
                        fontSize = hintSize,
                        fontWeight = FontWeights.bodyWeight(),
                        lineHeight = hintLineHeight
                    )
                    // The caller's hint is drawn with the same 10.sp and 14.sp style and colour as
                    // the fixed prompt in the selected branch.
                    AdvisoryTextStyled.draw(
                        hint, null, Color.White.copy(alpha = 0.92f), 0L, null, 0L, null, 0L, 2, false, 4, 0, null,
                        hintStyle, composer, 384, 3120, 55290
                    )
                }
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1394490101)
            // The watched mark is read straight from the episode model, not from a constructor
            // flag, so it follows whatever state that Episode instance carries.
            if (episode.isWatched) {
                // The mark is a 16.dp circle in the bottom-end corner with an 8.dp inset, filled
                // with the accent colour at 0.22 alpha and outlined in full accent. It holds a
                // 9.dp accent-tinted check icon.
                val watchedModifier = with(boxScope) { Modifier.align(Alignment.BottomEnd) }
                    .padding(end = edgePadding, bottom = edgePadding)
                    .size(16.dp)
                    .background(AppTheme.colors(composer).accent().copy(alpha = 0.22f), CircleShape)
                    .border(borderWidth, AppTheme.colors(composer).accent(), CircleShape)
                composer.startReplaceableGroup(733328855)
                val watchedPolicy = Boxes.measurePolicy(center, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val watchedHash = ComposerUtils.compositeKeyHash(composer)
                val watchedLocals = composer.currentCompositionLocalMap
                val watchedFactory = ComposeNodeFactories.constructor()
                val watchedContent = LayoutMaterializer.materializerOf(watchedModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(watchedFactory)
                } else {
                    composer.useNode()
                }
                val watchedHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, watchedPolicy, composer, watchedLocals)
                if (composer.inserting || composer.rememberedValue() != watchedHash) {
                    NodeUpdater.updateKeyHash(watchedHash, composer, watchedHash, watchedHashSetter)
                }
                watchedContent.invoke(SkippableUpdaters.of(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val watchedIcon = MarkIcons.selected()
                val watchedTint = AppTheme.colors(composer).accent()
                IconView.draw(watchedIcon, null, Modifier.size(9.dp), watchedTint, composer, 432, 0)
                LayoutHelpers.endLayoutContent(composer)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1394526874)
            // The progress bar exists only when progress is non-null. The same null test also set
            // the larger bottom padding of the info column above, so the two stay in step.
            if (progress != null) {
                val trackArea = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
                    .fillMaxWidth()
                    .padding(horizontal = infoPadding, vertical = 7.dp)
                val barHeight = 4.dp
                // The 999.dp corner radius is far larger than the 4.dp height, so the clip rounds
                // both ends into a pill. The clip also trims the inner fill to the same shape.
                val trackModifier = trackArea.height(barHeight)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White.copy(alpha = 0.3f))
                composer.startReplaceableGroup(733328855)
                val trackPolicy = Boxes.measurePolicy(topStart, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val trackHash = ComposerUtils.compositeKeyHash(composer)
                val trackLocals = composer.currentCompositionLocalMap
                val trackFactory = ComposeNodeFactories.constructor()
                val trackContent = LayoutMaterializer.materializerOf(trackModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(trackFactory)
                } else {
                    composer.useNode()
                }
                val trackHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, trackPolicy, composer, trackLocals)
                if (composer.inserting || composer.rememberedValue() != trackHash) {
                    NodeUpdater.updateKeyHash(trackHash, composer, trackHash, trackHashSetter)
                }
                NodeUpdater.materialize(0, trackContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // The fill width is progress multiplied by the track width. On a 200.dp card the
                // track is 200 − 2 × 10 = 180.dp, so progress 0.25 fills 45.dp. The value is
                // passed through unchanged, so the caller must supply a fraction of the track
                // width.
                Boxes.draw(
                    Modifier.fillMaxWidth(progress).height(barHeight).background(Color.White.copy(alpha = 0.92f)),
                    composer,
                    0
                )
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(1394557280)
            // The loading overlay is emitted last, so its 0.66 black layer covers the poster,
            // badges, info and progress bar alike. A centred row inside it holds a spinner and a
            // status text.
            if (loading) {
                val loadingModifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.66f))
                composer.startReplaceableGroup(733328855)
                val loadingPolicy = Boxes.measurePolicy(center, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val loadingHash = ComposerUtils.compositeKeyHash(composer)
                val loadingLocals = composer.currentCompositionLocalMap
                val loadingFactory = ComposeNodeFactories.constructor()
                val loadingContent = LayoutMaterializer.materializerOf(loadingModifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(loadingFactory)
                } else {
                    composer.useNode()
                }
                val loadingHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, loadingPolicy, composer, loadingLocals)
                if (composer.inserting || composer.rememberedValue() != loadingHash) {
                    NodeUpdater.updateKeyHash(loadingHash, composer, loadingHash, loadingHashSetter)
                }
                NodeUpdater.materialize(0, loadingContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // The spinner and the status text are spaced by infoPadding, which is 10.dp, and
                // centred vertically against each other.
                val loadingRowPolicy = LayoutHelpers.rowPolicy(infoPadding, composer, 693286680, centerVertically, composer)
                composer.startReplaceableGroup(-1323940314)
                val loadingRowHash = ComposerUtils.compositeKeyHash(composer)
                val loadingRowLocals = composer.currentCompositionLocalMap
                val loadingRowFactory = ComposeNodeFactories.constructor()
                val loadingRowContent = LayoutMaterializer.materializerOf(Modifier)
                if (!LayoutHelpers.isSupportedApplier(composer.applier)) {
                    ComposerUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(loadingRowFactory)
                } else {
                    composer.useNode()
                }
                val loadingRowHashSetter = LayoutHelpers.applyPolicyAndLocals(composer, loadingRowPolicy, composer, loadingRowLocals)
                if (composer.inserting || composer.rememberedValue() != loadingRowHash) {
                    NodeUpdater.updateKeyHash(loadingRowHash, composer, loadingRowHash, loadingRowHashSetter)
                }
                NodeUpdater.materialize(0, loadingRowContent, SkippableUpdaters.of(composer), composer, 2058660585)
                // The white spinner is 22.dp in size and sits to the left of the 14.sp status
                // text.
                LoadingIndicator.spinner(null, 22.dp, Color.White, 2.5.dp, composer, 3504, 1)
                val loadingStyle = AppTheme.typography(composer).title().copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeights.badgeWeight()
                )
                AdvisoryTextStyled.draw(
                    "Buscando fontes\u2026", null, Color.White, 0L, null, 0L, null, 0L, 0, false, 1, 0, null,
                    loadingStyle, composer, 390, 3072, 57338
                )
                // The eight end calls close the inner row first and then the overlay box, each
                // with its node and groups in reverse order. The overlay needs these explicit
                // closes because it nests two layouts.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // The root box opened at the top of the else branch is closed here, after every
            // optional layer has balanced its own groups.
            LayoutHelpers.endRootContent(composer)
        }
        // Unit is returned to satisfy the Any return type of the four-argument interface. The
        // composed output lives in the Composer, not in this value.
        return Unit
    }
}
