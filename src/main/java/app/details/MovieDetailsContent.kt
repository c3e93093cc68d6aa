/*
 * Draws the details screen for one MediaItem in four layers: a backdrop covered by three gradient
 * scrims, an info column, a row of action buttons, and a hero section handed to u4.h.w0 last. The
 * info column holds the tagline or title, a metadata row, an optional release verdict badge and
 * the overview. MovieDetailsContent holds every input as a constructor property and implements
 * kotlin.Function3. Its invoke entry point casts its arguments and calls renderContent, which derives sizes from
 * Configuration.screenHeightDp and the box scope. Small states and click callbacks are read back
 * with composer.rememberedValue and stored with composer.updateRememberedValue, and each is rebuilt only when a key changes or the
 * value read equals androidx.compose.runtime.Composer.Empty. The companion isFlagSet reads the Boolean states created that way.
 */
package app.details

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap

import androidx.compose.ui.platform.LocalConfiguration

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Season
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.zenvaria.tv.data.repository.UiActionLambda
import com.zenvaria.tv.ui.screens.collections.ActionLambda
import com.zenvaria.tv.ui.screens.collections.IndexCallbackLambda
import com.zenvaria.tv.ui.screens.collections.IndexedActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every property is read-only and is read directly by renderContent. onPlay, onSources, onTrailer,
 * onInfo, onShare, onWatchlist, relatedItems, the reserved values and most list and map properties
 * reach only the final u4.h.w0 call, unchanged. Every button in the action row is wired to
 * onSourceSelect instead. tagline, genres, language, trailerUrl, logoImage and the show/id pairs
 * for collection, full info and advisory drive the info column and the optional buttons.
 */
class MovieDetailsContent(
    val item: MediaItem,
    val isTvShow: Boolean,
    val cast_: List<*>,
    val crew: List<*>,
    val seasons: List<*>,
    val selectedSeason: Int,
    val seasonEpisodes: Map<*, *>,
    val episodeCount: Int,
    val castMembers: List<*>,
    val crewMembers: List<*>,
    val genreMap: Map<*, *>,
    val subtitle: String,
    val rating: Int,
    val heroTopPadding: UiLayoutMode,
    val layoutMode: UiLayoutMode,
    val episodeIndex: Int,
    val reserved1: Int,
    val reserved2: Int,
    val reserved3: Int,
    val reserved4: Int,
    val extraInfo: Map<*, *>,
    val sourceBadge: WatchedLabelMode,
    val isFavorite: Boolean,
    val isWatched: Boolean,
    val onPlay: kotlin.Function1,
    val onSources: kotlin.Function1,
    val onTrailer: kotlin.Function1,
    val onInfo: kotlin.Function1,
    val onShare: kotlin.Function1,
    val onWatchlist: kotlin.Function1,
    val relatedItems: List<*>,
    val relatedCount: Int,
    val onRelatedClick: kotlin.Function1,
    val hasTrailer: Boolean,
    val hasCast: Boolean,
    val hasCrew: Boolean,
    val onBackdropClick: kotlin.Function0,
    val onLogoClick: kotlin.Function0,
    val onPosterClick: kotlin.Function0,
    val tagline: String?,
    val genres: List<String>,
    val language: String?,
    val trailerUrl: String?,
    val logoImage: ReleaseVerdict?,
    val textStyle: androidx.compose.ui.graphics.Shadow,
    val isTv: Boolean,
    val appContext: Context,
    val providerLogo: coil.ImageLoader,
    val expandedState: androidx.compose.runtime.MutableState,
    val onExpand: kotlin.Function1,
    val cachedBool: Boolean?,
    val playLabel: String?,
    val isLoadingSources: Boolean,
    val onSourceSelect: kotlin.Function1,
    val isRequested: Boolean,
    val showCollection: Boolean,
    val collectionId: Int,
    val showFullInfo: Boolean,
    val fullInfoId: Int,
    val showAdvisory: Boolean,
    val advisoryId: Int,
    val selectedTab: Int,
    val selectedTabLabel: WatchedLabelMode,
    val inWatchlist: Boolean
) : kotlin.Function3 {

    // Required by kotlin.Function3. scope must be the BoxWithConstraintsScope, composer a androidx.compose.runtime.Composer and changed a Number,
    // or the casts throw ClassCastException. It always returns kotlin.Unit after renderContent
    // finishes.
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        renderContent(
            scope as androidx.compose.foundation.layout.BoxWithConstraintsScope,
            composer as androidx.compose.runtime.Composer,
            (changed as Number).toInt()
        )
        return kotlin.Unit
    }

    fun renderContent(boxScope: androidx.compose.foundation.layout.BoxWithConstraintsScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // When the bits masked by 6 are clear, 4 or 2 is OR-ed in depending on
        // composer.changed(boxScope); otherwise changed is kept as it is. Example: changed 0 with that call
        // false gives 2, and 2 and 0x13 is 2, so drawing goes on. changed 18 keeps 18, and 18 and
        // 0x13 is 18, so the exit below is taken if composer.skipping is true.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed
        // Only this exact pattern together with composer.skipping leads to composer.skipToGroupEnd() and a return
        // with nothing drawn; any other dirty value draws the whole screen.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item = this.item
        // The poster is used when item.backdrop is null. The same fallback expression is evaluated
        // again further down as posterArtwork.
        val heroArtwork = item.backdropUrl ?: item.posterUrl
        val constraints = boxScope.b
        // The drawn URL comes from g8.a_2.b0, given androidx.compose.ui.unit.Constraints.maxWidth of the scope constraints and
        // heroArtwork. u4.h.y0 then receives that URL, the unprocessed artwork, and both the maxWidth and
        // maxHeight values of the constraints.
        val finalBackdropUrl = g8.a_2.b0(androidx.compose.ui.unit.Constraints(constraints).maxWidth, heroArtwork)
        val posterArtwork = item.backdropUrl ?: item.posterUrl
        u4.h.y0(finalBackdropUrl, posterArtwork, androidx.compose.ui.unit.Constraints(constraints).maxWidth, androidx.compose.ui.unit.Constraints(constraints).maxHeight, composer)
        val backdropScale = androidx.compose.ui.layout.ContentScale.Companion.Crop
        val baseModifier = androidx.compose.ui.Modifier
        w8.l_2.a(
            finalBackdropUrl,
            null,
            baseModifier.fillMaxSize(),
            null,
            backdropScale,
            composer,
            1573296,
            952
        )
        // Gradient scrims over the backdrop
        androidx.compose.foundation.layout.Box(
            baseModifier.fillMaxSize().background(
                brush = androidx.compose.ui.graphics.Brush.horizontalGradient(
                    *arrayOf(
                        0.0f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.92f),
                        0.18f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.84f),
                        0.32f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.66f),
                        0.45f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.42f),
                        0.58f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.2f),
                        0.68f to androidx.compose.ui.graphics.Color.Transparent,
                        1.0f to androidx.compose.ui.graphics.Color.Transparent
                    ),
                )
            ),
            composer,
            0
        )
        // Second scrim, built with Brush.verticalGradient rather than the horizontalGradient used by the first. It
        // applies the Color.Black colour at alpha 0.5 at stop 0 and 0.25 at 0.05, then Color.Transparent
        // from 0.12 to 1, so only the first eighth of its axis is tinted. For comparison, the
        // first scrim steps alpha down 0.92, 0.84, 0.66, 0.42, 0.2 over stops 0 to 0.58 and holds
        // Color.Transparent from 0.68.
        androidx.compose.foundation.layout.Box(
            baseModifier.fillMaxSize().background(
                brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                    *arrayOf(
                        0.0f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.5f),
                        0.05f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.25f),
                        0.12f to androidx.compose.ui.graphics.Color.Transparent,
                        1.0f to androidx.compose.ui.graphics.Color.Transparent
                    ),
                )
            ),
            composer,
            0
        )
        // Third scrim, the mirror of the second at the far end: Color.Transparent holds from 0 to 0.72, then the
        // Color.Black colour rises through alpha 0.55, 0.82 and 0.96 at stops 0.84, 0.93 and 1.0.
        androidx.compose.foundation.layout.Box(
            baseModifier.fillMaxSize().background(
                brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                    *arrayOf(
                        0.0f to androidx.compose.ui.graphics.Color.Transparent,
                        0.72f to androidx.compose.ui.graphics.Color.Transparent,
                        0.84f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.55f),
                        0.93f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.82f),
                        1.0f to androidx.compose.ui.graphics.Color.Black.copy(alpha = 0.96f)
                    ),
                )
            ),
            composer,
            0
        )
        // Start and end paddings, passed in the same argument positions to both the info column
        // and the buttons box so the two line up horizontally. Changing either value moves both
        // blocks.
        val contentStartPadding = 36f
        val contentEndPadding = 400f
        // The Configuration comes from the Android composition local. Its screenHeightDp sets the
        // hero height, the compact spacing, the title font size and the overview height.
        val configuration = composer.consume(LocalConfiguration) as Configuration
        // Taller hero limits apply only to shows with some cast or crew. A movie with cast, or a
        // show with both lists empty, gets 260 and 330.
        val isWideTvShowMetadata = isTvShow && (cast_.isNotEmpty() || crew.isNotEmpty())
        val minHeroHeight = if (isWideTvShowMetadata) 322f else 260f
        val maxHeroHeight = if (isWideTvShowMetadata) 350f else 330f
        // 34% of screenHeightDp is passed to coerceIn with the two limits chosen above, for
        // example 0.34 × 1080 = 367.2 or 0.34 × 720 = 244.8. The result is unwrapped as an androidx.compose.ui.unit.Dp
        // through value.
        val heroHeight = (androidx.compose.ui.unit.Dp(configuration.screenHeightDp * 0.34f).coerceIn(
            androidx.compose.ui.unit.Dp(minHeroHeight),
            androidx.compose.ui.unit.Dp(maxHeroHeight)
        ) as androidx.compose.ui.unit.Dp).value
        // Derived by ki.b_2.j from boxScope.maxHeight, heroHeight, 260 (wide metadata) or 200, and 60.
        // It sets both the buttons' bottom padding and, with extraHeight added, the height given
        // to u4.h.w0.
        val heroContentHeight = ki.b_2.j(
            boxScope.maxHeight.value,
            heroHeight,
            if (isWideTvShowMetadata) 260.0f else 200.0f,
            60.0f
        ).a()
        val heroTopOffset = 0f
        // coerceAtLeast receives boxScope.maxHeight minus 566 and heroTopOffset, which is 0. The same
        // extraHeight is added to the buttons padding and to the hero height, so both move by the
        // same amount.
        val extraHeight = (androidx.compose.ui.unit.Dp(boxScope.maxHeight.value - 566).coerceAtLeast(androidx.compose.ui.unit.Dp(heroTopOffset)) as androidx.compose.ui.unit.Dp).value
        val taglineBottomSpacing = 4f
        // Example: heroContentHeight 200 and extraHeight 0 give 200 + 0 − 4 + 0 = 196. The info
        // column then adds heroHeightScaled, giving 254 on tall screens and 242 below 720dp.
        val buttonsBottomPadding = heroContentHeight + heroTopOffset - taglineBottomSpacing + extraHeight
        // Compact spacing for smaller screens (height < 720dp)
        val heroHeightScaled = if (configuration.screenHeightDp < 720) 46f else 58f
        val bottomStart = androidx.compose.ui.Alignment.BottomStart
        // The info column is anchored through boxScope.align with bottomStart (androidx.compose.ui.Alignment.BottomStart). Its bottom
        // padding is buttonsBottomPadding + heroHeightScaled, so it ends exactly heroHeightScaled
        // above the buttons box, which is built with the same call minus that term.
        val contentMaxWidthModifier = with(boxScope) { baseModifier.align(bottomStart) }.padding(
            start = contentStartPadding.dp,
            end = contentEndPadding.dp,
            bottom = (buttonsBottomPadding + heroHeightScaled).dp
        )
        // Each container in this method follows the same sequence: startReplaceGroup with a key, a measure policy,
        // startReplaceGroup(-1323940314), a hash from androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash, composer.currentCompositionLocalMap, a factory from androidx.compose.ui.node.ComposeUiNode.Constructor, a content
        // wrapper from androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf, composer.startReusableNode(), then the inserting-dependent branch. A later run of endReplaceGroup
        // and endNode calls matches it in reverse, so any added container needs both halves.
        composer.startReplaceGroup(733328855)
        val topStartAlignment = androidx.compose.ui.Alignment.Center
        val measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val infoBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val infoBoxLocals = composer.currentCompositionLocalMap
        val infoBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val infoBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(contentMaxWidthModifier)
        // If composer.applier is not an Applier, androidx.compose.runtime.invalidApplier() runs and a NullPointerException is thrown,
        // so nothing after this point is drawn.
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // composer.inserting chooses between handing the factory to composer.createNode and calling
        // composer.useNode(). The same test also gates the hash update below.
        if (composer.inserting) {
            composer.createNode(infoBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != infoBoxLocals) { composer.updateRememberedValue(infoBoxLocals); composer.apply(infoBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val infoBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        // updateRememberedValue and apply get the hash when composer.inserting is true or when composer.rememberedValue() no longer equals
        // it. Otherwise the call is skipped.
        if (composer.inserting || composer.rememberedValue() != infoBoxHash) {
            composer.updateRememberedValue(infoBoxHash); composer.apply(infoBoxHash, infoBoxSetHash)
        }
        // One line runs the content wrapper and opens key 2058660585 here. Some later
        // containers do the same in two steps, content.invoke followed by composer.startReplaceGroup(2058660585).
        infoBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val topArrangement = androidx.compose.foundation.layout.Arrangement.Bottom
        composer.startReplaceGroup(-483455358)
        // Column inside the info box, with arrangement Arrangement.Bottom and horizontal alignment androidx.compose.ui.Alignment.Start. It
        // holds title row, spacer, title text, metadata row, badge and overview in that order.
        val columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(topArrangement, androidx.compose.ui.Alignment.Start, composer)
        composer.startReplaceGroup(-1323940314)
        val columnHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val columnLocals = composer.currentCompositionLocalMap
        val columnFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val columnContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != columnPolicy) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != columnLocals) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val columnSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash); composer.apply(columnHash, columnSetHash)
        }
        columnContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        composer.startReplaceGroup(-1940130821)
        // Read into a local so the null check in canExpandTagline can smart-cast it for the calls
        // below.
        val tagline = this.tagline
        val taglineChanged = composer.changed(tagline)
        var taglineExpanded = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        // The Boolean state starts at false. Because composer.changed(tagline) is part of the test, a
        // different tagline replaces it with a fresh false state.
        if (taglineChanged || taglineExpanded === empty) {
            taglineExpanded = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(taglineExpanded)
        }
        // This local shadows the expandedState property. The overview further down reads
        // this.expandedState explicitly, so the two are separate objects.
        val expandedState = taglineExpanded as androidx.compose.runtime.MutableState
        composer.endReplaceGroup()
        // True only for a non-null tagline that isBlank does not reject while the state is still
        // false. Once the state reads true, the tagline branch stops being used.
        val canExpandTagline = tagline != null && !tagline.isBlank() && !(expandedState.value as Boolean)
        val centerVertically = androidx.compose.ui.Alignment.CenterVertically
        // Title row, with spacing 8 and vertical alignment centerVertically (androidx.compose.ui.Alignment.CenterVertically), built
        // through z.k_2.i, which also takes key 693286680.
        val titleRowPolicy = z.k_2.i(8f, composer, 693286680, centerVertically, composer)
        composer.startReplaceGroup(-1323940314)
        val titleRowHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val titleRowLocals = composer.currentCompositionLocalMap
        val titleRowFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val titleRowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(titleRowFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != titleRowPolicy) { composer.updateRememberedValue(titleRowPolicy); composer.apply(titleRowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != titleRowLocals) { composer.updateRememberedValue(titleRowLocals); composer.apply(titleRowLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val titleRowSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != titleRowHash) {
            composer.updateRememberedValue(titleRowHash); composer.apply(titleRowHash, titleRowSetHash)
        }
        titleRowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        // 72 is also the overview height used when there is no logoImage on a tall screen.
        val logoBoxHeight = 72f
        val logoBoxModifier = baseModifier.height(logoBoxHeight.dp)
        val centerStart = androidx.compose.ui.Alignment.CenterStart
        composer.startReplaceGroup(733328855)
        val logoBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(centerStart, false, composer)
        composer.startReplaceGroup(-1323940314)
        val logoBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val logoBoxLocals = composer.currentCompositionLocalMap
        val logoBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val logoBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(logoBoxModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(logoBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != logoBoxPolicy) { composer.updateRememberedValue(logoBoxPolicy); composer.apply(logoBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != logoBoxLocals) { composer.updateRememberedValue(logoBoxLocals); composer.apply(logoBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val logoBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != logoBoxHash) {
            composer.updateRememberedValue(logoBoxHash); composer.apply(logoBoxHash, logoBoxSetHash)
        }
        logoBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val textStyle = this.textStyle
        val logoScale = androidx.compose.ui.layout.ContentScale.Companion.Fit
        // Logo image when available, otherwise the title text
        if (canExpandTagline) {
            // Tagline branch: u4.h.z0 receives the tagline, then w8.l_2.d draws it with item.title
            // as the second argument. Its modifier takes logoBoxHeight through height and 320
            // through width.
            composer.startReplaceGroup(385609973)
            u4.h.z0(tagline, composer)
            val logoDescription = item.title
            val contentLeftPadding = baseModifier.height(logoBoxHeight.dp).width(
                320.dp
            )
            composer.startReplaceGroup(1813573637)
            val changedForLambda = composer.changed(expandedState)
            var animatedTaglineWidth = composer.rememberedValue()
            // The IndexCallbackLambda(13, expandedState) handed to w8.l_2.d is rebuilt only when
            // composer.changed sees a different expandedState. It holds the same state object that
            // canExpandTagline reads.
            if (changedForLambda || animatedTaglineWidth === empty) {
                animatedTaglineWidth = IndexCallbackLambda(13, expandedState)
                composer.updateRememberedValue(animatedTaglineWidth)
            }
            val animatedTagline = animatedTaglineWidth as kotlin.Function1
            composer.endReplaceGroup()
            w8.l_2.d(
                tagline,
                logoDescription,
                contentLeftPadding,
                null,
                animatedTagline,
                centerStart,
                logoScale,
                composer,
                805306752,
                6,
                14584
            )
            composer.endReplaceGroup()
        } else if (!isTv && !(expandedState.value as Boolean) || item.title.isBlank()) {
            // Even the branch that draws nothing calls composer.startReplaceGroup with its own key and then
            // composer.endReplaceGroup(), like the other two branches.
            composer.startReplaceGroup(386737908)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(386514956)
            // The title is drawn with the constructor textStyle, and the 3072 and 6 are fixed
            // integers for the callee.
            z9.d1_2.a(item.title, null, 0, textStyle, composer, 3072, 6)
            composer.endReplaceGroup()
        }
        // Each group of four calls here (endReplaceGroup, endNode, endReplaceGroup, endReplaceGroup) mirrors one container's startReplaceGroup, startReplaceGroup, startReusableNode, startReplaceGroup openings
        // in reverse. The first four match the logo box and the last four match the title row.
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        // Spacer of taglineBottomSpacing (4), the same 4 subtracted in buttonsBottomPadding. The
        // same spacer is repeated after the title text.
        androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(taglineBottomSpacing.dp), composer)
        // genres and 2 go through take. Each resulting String is mapped by ua.p2_2.a and the
        // results are joined by joinToString with " / ". The 10 passed to collectionSizeOrDefault only sizes the
        // ArrayList.
        val limitedGenres = genres.take(2) as Iterable<*>
        val genreLabels = ArrayList<Any?>(limitedGenres.collectionSizeOrDefault(10))
        for (genre in limitedGenres) {
            genreLabels.add(ua.p2_2.a(genre as String))
        }
        var finalGenreText = genreLabels.joinToString(" / ")
        // Fallback label: "Série" for MediaType.TV and "Filme" for any other media type. The genre
        // segment is therefore never empty.
        if (finalGenreText.isEmpty()) {
            finalGenreText = if (item.mediaType == MediaType.TV) "Série" else "Filme"
        }
        // Despite its name this is a Boolean, true on screens below 720dp. It selects the smaller
        // title font and the shorter overview heights.
        val rawFormattedYear = configuration.screenHeightDp < 720
        // An empty releaseYear is treated like null, so item.year is shown instead. If both are
        // empty, the year segment and its separator are skipped.
        val finalFormattedYear = item.releaseYear?.let {
            if (it.isEmpty()) null else it
        } ?: item.year
        // Runtime is shown only when item.duration is non-empty and not exactly "0m". "90m" is
        // shown, while "" and "0m" are hidden.
        val finalRuntimeText = item.duration.length > 0 && item.duration != "0m"
        val ratingText = item.ratingText
        val finalRating = ua.p2_2.c(ratingText)
        // The age-rating segment depends only on whether h8.b0_2.o0(item.ageRating) returns
        // non-null. The text itself is drawn from item.ageRating.
        val finalLanguageText = h8.b0_2.o0(item.ageRating)
        // The provider logo URL is resolved from item.providers and the language property. A null
        // result removes the logo and the separator that follows it.
        val providerLogoUrl = DetailsFormatting.resolveProviderLogo(item.providers, language)
        // Taken from trailerUrl after trim. It is kept only when the result is non-empty and
        // the item is a MOVIE; in every other case, including a null trailerUrl, it is null.
        val finalBudgetText = trailerUrl?.let { budget ->
            val trimmed = budget.trim().toString()
            if (trimmed.length > 0 && item.mediaType == MediaType.MOVIE) trimmed else null
        }
        val logoImage = this.logoImage
        // Overview heights: with a logoImage badge, 50 below 720dp and 54 otherwise; without one,
        // 68 below 720dp and 72 otherwise. The taller heights go with the four-line overview
        // chosen further down.
        val overviewHeight = if (logoImage != null) {
            if (rawFormattedYear) 50f else 54f
        } else if (rawFormattedYear) {
            68f
        } else {
            logoBoxHeight
        }
        // Size 13.sp with the constructor textStyle. This style is used only for the "|"
        // separators, while every text segment gets its own style with ug.a_2.E().
        val infoTextStyle = sa.b_2.c().copy(fontSize = 13.sp, shadow = textStyle)
        composer.startReplaceGroup(-1940015067)
        // The title is drawn under the tagline only while the tagline branch is active and
        // isBlank does not reject the title. In every other case the title, if shown at all,
        // comes from the logo box branch.
        if (canExpandTagline && !item.title.isBlank()) {
            val expanderText = item.title
            // Font size 17 below 720dp and 19 otherwise. The modifier passes 380 through width, 60
            // more than the 320 given to the tagline.
            val fontSize = if (rawFormattedYear) 17.sp else 19.sp
            val expanderTextStyle = sa.b_2.d().copy(fontSize = fontSize, fontWeight = ug.a_2.E(), shadow = textStyle)
            val expanderColor = androidx.compose.ui.graphics.Color.White
            androidx.compose.material3.Text(
                expanderText,
                baseModifier.width(380.dp),
                expanderColor,
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                expanderTextStyle,
                composer,
                432,
                3120,
                55288
            )
            androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(taglineBottomSpacing.dp), composer)
        }
        composer.endReplaceGroup()
        // Metadata row: provider, genres, year, runtime, age rating, rating, budget
        val metaRowPolicy = z.k_2.i(3f, composer, 693286680, centerVertically, composer)
        // Metadata row, with spacing 3 and the same centerVertically alignment. Each optional
        // segment draws its own leading "|", so separators appear only between segments that are
        // present.
        composer.startReplaceGroup(-1323940314)
        val metaRowHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val metaRowLocals = composer.currentCompositionLocalMap
        val metaRowFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val metaRowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(metaRowFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != metaRowPolicy) { composer.updateRememberedValue(metaRowPolicy); composer.apply(metaRowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != metaRowLocals) { composer.updateRememberedValue(metaRowLocals); composer.apply(metaRowLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val metaRowSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != metaRowHash) {
            composer.updateRememberedValue(metaRowHash); composer.apply(metaRowHash, metaRowSetHash)
        }
        metaRowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        composer.startReplaceGroup(-905875515)
        val providerUrlChanged = composer.changed(providerLogoUrl)
        var providerFailedValue = composer.rememberedValue()
        // The Boolean state read by isFlagSet starts at false. Because composer.changed(providerLogoUrl)
        // is in the test, a new URL starts again from a fresh false state.
        if (providerUrlChanged || providerFailedValue === empty) {
            providerFailedValue = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(providerFailedValue)
        }
        val providerFailedState = providerFailedValue as androidx.compose.runtime.MutableState
        composer.endReplaceGroup()
        composer.startReplaceGroup(-905871884)
        val providerLogo = this.providerLogo
        // The logo and the "|" after it appear only while the URL is non-null and isFlagSet
        // returns false for providerFailedState.
        if (providerLogoUrl != null && !isFlagSet(providerFailedState)) {
            composer.startReplaceGroup(-905864056)
            val requestKeyChanged = composer.changed(providerLogoUrl) or composer.changed(appContext)
            var providerRequest = composer.rememberedValue()
            // The image request is built from appContext with ImageRequest.Builder, its bitmap config is set to
            // Bitmap.Config.ARGB_8888, and it is built with build(). It is rebuilt only when the URL
            // or appContext changes.
            if (requestKeyChanged || providerRequest === empty) {
                val requestBuilder = coil.request.ImageRequest.Builder(appContext)
                requestBuilder.data(providerLogoUrl)
                requestBuilder.bitmapConfig(Bitmap.Config.ARGB_8888)
                requestBuilder.o = false
                providerRequest = requestBuilder.build()
                composer.updateRememberedValue(providerRequest)
            }
            val imageRequest = providerRequest as coil.request.ImageRequest
            composer.endReplaceGroup()
            val providerLogoModifier = baseModifier.height(16.dp).width(
                52.dp
            )
            composer.startReplaceGroup(-905844309)
            // IndexCallbackLambda(14, providerFailedState) is handed to w8.l_2.c along with the
            // request. It is rebuilt only when the state object itself changes, which happens
            // after a URL change.
            val providerStateChanged = composer.changed(providerFailedState)
            var providerCallback = composer.rememberedValue()
            if (providerStateChanged || providerCallback === empty) {
                providerCallback = IndexCallbackLambda(14, providerFailedState)
                composer.updateRememberedValue(providerCallback)
            }
            val onProviderLogoState = providerCallback as kotlin.Function1
            composer.endReplaceGroup()
            w8.l_2.c(
                imageRequest,
                "Provedor de streaming principal",
                providerLogo,
                providerLogoModifier,
                null,
                onProviderLogoState,
                null,
                logoScale,
                composer,
                3120,
                48,
                30192
            )
            // Separator following the provider logo. The genre text always follows it, so it never
            // dangles at the end of the row.
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
        }
        composer.endReplaceGroup()
        val genreTextStyle = sa.b_2.c().copy(fontSize = 13.sp, fontWeight = ug.a_2.E(), shadow = textStyle)
        // Drawn on every pass, because finalGenreText is never empty after the fallback.
        androidx.compose.material3.Text(
            finalGenreText,
            null,
            androidx.compose.ui.graphics.Color.White,
            0L, null,
            null, null,
            0L, null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            genreTextStyle,
            composer,
            384,
            0,
            65530
        )
        composer.startReplaceGroup(-905818709)
        // The year segment, with its leading separator, is skipped when finalFormattedYear is
        // empty.
        if (finalFormattedYear.length > 0) {
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
            val finalFormattedYearTextStyle = sa.b_2.c().copy(fontSize = 13.sp, fontWeight = ug.a_2.E(), shadow = textStyle)
            androidx.compose.material3.Text(
                finalFormattedYear,
                null,
                androidx.compose.ui.graphics.Color.White,
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                finalFormattedYearTextStyle,
                composer,
                384,
                0,
                65530
            )
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-905799712)
        if (finalRuntimeText) {
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
            // The text is item.duration unchanged, so a value like "1h 30m" appears exactly as
            // stored.
            val runtimeText = item.duration
            val runtimeTextStyle = sa.b_2.c().copy(fontSize = 13.sp, fontWeight = ug.a_2.E(), shadow = textStyle)
            androidx.compose.material3.Text(
                runtimeText,
                null,
                androidx.compose.ui.graphics.Color.White,
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                runtimeTextStyle,
                composer,
                384,
                0,
                65530
            )
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-905781192)
        if (finalLanguageText != null) {
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
            // The age rating badge gets item.ageRating together with the fixed integers 17 and 11
            // and textStyle.
            w9.a4_2.a(item.ageRating, null, 17, 11, textStyle, composer, 28032, 2)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-905766778)
        // The rating segment is shown only when ua.p2_2.c(ratingText) gives a value above 0.0f.
        // u4.h.j receives the raw ratingText and the providerLogo property.
        if (finalRating > 0.0f) {
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
            u4.h.j(ratingText, providerLogo, 13, 34, 14, textStyle, composer, 224640)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-905748877)
        // isBlank is checked again here, in addition to the non-empty test inside
        // finalBudgetText.
        if (finalBudgetText != null && !finalBudgetText.isBlank()) {
            androidx.compose.material3.Text(
                "|",
                null,
                androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                infoTextStyle,
                composer,
                390,
                0,
                65530
            )
            // Built from the localized budget string, a single space and the budget text, joined
            // by string concatenation (+).
            val budgetLine = (
                RepositoryUtils.localizedString(com.primehub.tv.R.string.budget, composer) +
                " " +
                finalBudgetText
            )
            val budgetTextStyle = sa.b_2.c().copy(fontSize = 13.sp, fontWeight = ug.a_2.E(), shadow = textStyle)
            androidx.compose.material3.Text(
                budgetLine,
                null,
                androidx.compose.ui.graphics.Color.White,
                0L, null,
                null, null,
                0L, null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                budgetTextStyle,
                composer,
                384,
                0,
                65530
            )
        }
        composer.endReplaceGroup()
        // Mirrors the metadata row's openings, just as the earlier runs mirror the logo box and
        // title row.
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939831966)
        // The badge appears only with a logoImage, after a 5 spacer, with its modifier built by
        // widthIn with max 520. The same null test chooses the shorter overview height and three
        // overview lines.
        if (logoImage != null) {
            androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(5.dp), composer)
            ReleaseVerdictViews.badge(
                logoImage,
                baseModifier.widthIn(max = 520.dp),
                composer,
                ReleaseVerdict.`$stable` or 0x30
            )
        }
        composer.endReplaceGroup()
        androidx.compose.foundation.layout.SpacerKt.Spacer(baseModifier.height(6.dp), composer)
        val overviewText = item.overview
        // The overview box takes 360 through width and overviewHeight through height.
        val overviewModifier = baseModifier.width(360.dp).height(
            overviewHeight.dp
        )
        composer.startReplaceGroup(733328855)
        val overviewBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val overviewBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val overviewBoxLocals = composer.currentCompositionLocalMap
        val overviewBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val overviewBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(overviewModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(overviewBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != overviewBoxPolicy) { composer.updateRememberedValue(overviewBoxPolicy); composer.apply(overviewBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != overviewBoxLocals) { composer.updateRememberedValue(overviewBoxLocals); composer.apply(overviewBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val overviewBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != overviewBoxHash) {
            composer.updateRememberedValue(overviewBoxHash); composer.apply(overviewBoxHash, overviewBoxSetHash)
        }
        overviewBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
        composer.startReplaceGroup(2058660585)
        val highlightedTextStyle = sa.b_2.a().copy(fontSize = 12.sp, fontWeight = ug.a_2.J(), shadow = textStyle, lineHeight = 16.sp)
        val overviewColor = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.9f)
        // Three lines when the badge is present and four otherwise, matching the smaller
        // overviewHeight values.
        val overviewMaxLines = if (logoImage != null) 3 else 4
        composer.startReplaceGroup(-905686041)
        val overviewStateKey = this.expandedState
        val onExpand = this.onExpand
        // OverviewLayoutHandler is rebuilt when the overview text, the expandedState property or
        // onExpand changes. It is the only place where onExpand and that property are used.
        val overviewKeysChanged = composer.changed(overviewText) or composer.changed(overviewStateKey) or composer.changed(onExpand)
        var overviewLayoutValue = composer.rememberedValue()
        if (overviewKeysChanged || overviewLayoutValue === empty) {
            overviewLayoutValue = OverviewLayoutHandler(overviewText, onExpand, overviewStateKey, 0)
            composer.updateRememberedValue(overviewLayoutValue)
        }
        val onOverviewLayout = overviewLayoutValue as kotlin.Function1
        composer.endReplaceGroup()
        // The overview text is drawn with colour alpha 0.9, overviewMaxLines and onOverviewLayout,
        // using the 12-size style built above.
        androidx.compose.material3.Text(
            overviewText,
            null,
            overviewColor,
            0L, null,
            null, null,
            0L, null,
            null,
            0L,
            2,
            false,
            overviewMaxLines,
            0,
            onOverviewLayout,
            highlightedTextStyle,
            composer,
            384,
            48,
            22522
        )
        // Three runs of endReplaceGroup, endNode, endReplaceGroup, endReplaceGroup mirror, in reverse, the overview box, the info column and the
        // outer info box.
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        // Same anchor and horizontal paddings as the info column, with bottom padding
        // buttonsBottomPadding alone.
        val buttonsModifier = with(boxScope) { baseModifier.align(bottomStart) }.padding(
            start = contentStartPadding.dp,
            end = contentEndPadding.dp,
            bottom = buttonsBottomPadding.dp
        )
        composer.startReplaceGroup(733328855)
        val buttonsBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val buttonsBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val buttonsBoxLocals = composer.currentCompositionLocalMap
        val buttonsBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val buttonsBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(buttonsModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(buttonsBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != buttonsBoxPolicy) { composer.updateRememberedValue(buttonsBoxPolicy); composer.apply(buttonsBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != buttonsBoxLocals) { composer.updateRememberedValue(buttonsBoxLocals); composer.apply(buttonsBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val buttonsBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != buttonsBoxHash) {
            composer.updateRememberedValue(buttonsBoxHash); composer.apply(buttonsBoxHash, buttonsBoxSetHash)
        }
        buttonsBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        // For shows, the selected season's state wins over the item's own flag
        val watchedNow: Boolean = if (item.mediaType == MediaType.TV) {
            // cachedBool wins whenever it is non-null. Otherwise the Season that getOrNull returns
            // for episodeIndex and seasons supplies watchedState, and item.watched is used when
            // that result or its watchedState is null. Non-TV items always use item.watched.
            cachedBool ?: (seasons.getOrNull(episodeIndex) as Season?)?.watchedState ?: item.watched
        } else {
            item.watched
        }
        // Button row, with spacing 10 and vertical alignment centerVertically.
        val buttonRowPolicy = z.k_2.i(10f, composer, 693286680, centerVertically, composer)
        composer.startReplaceGroup(-1323940314)
        val buttonRowHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val buttonRowLocals = composer.currentCompositionLocalMap
        val buttonRowFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val buttonRowContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(baseModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(buttonRowFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != buttonRowPolicy) { composer.updateRememberedValue(buttonRowPolicy); composer.apply(buttonRowPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != buttonRowLocals) { composer.updateRememberedValue(buttonRowLocals); composer.apply(buttonRowLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val buttonRowSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != buttonRowHash) {
            composer.updateRememberedValue(buttonRowHash); composer.apply(buttonRowHash, buttonRowSetHash)
        }
        buttonRowContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val isLoadingSources = this.isLoadingSources
        // While isLoadingSources is true the label is "Buscando fontes…" whatever playLabel holds.
        // Otherwise a null or Q0-rejected playLabel becomes "Reproduzir".
        val playButtonLabel: String = if (isLoadingSources) {
            "Buscando fontes\u2026"
        } else {
            val label = playLabel
            if (label == null || label.isBlank()) "Reproduzir" else label
        }
        composer.startReplaceGroup(-1939745020)
        val onSourceSelect = this.onSourceSelect
        val playActionChanged = composer.changed(onSourceSelect)
        var playActionValue = composer.rememberedValue()
        // Every button's click lambda wraps the same onSourceSelect and differs only by the
        // integer given to ActionLambda: 19 for play, 20 for sources, 21 for trailer, 22 for
        // watched and 18 for the watchlist.
        if (playActionChanged || playActionValue === empty) {
            playActionValue = ActionLambda(19, onSourceSelect)
            composer.updateRememberedValue(playActionValue)
        }
        val playAction = playActionValue as kotlin.Function0
        composer.endReplaceGroup()
        // The click lambda is attached through foundation clickable, its other arguments defaulted,
        // and the result becomes the modifier of the play button's box.
        val playModifier = baseModifier.clickable(onClick = playAction)
        composer.startReplaceGroup(733328855)
        val playBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val playBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val playBoxLocals = composer.currentCompositionLocalMap
        val playBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val playBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(playModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(playBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != playBoxPolicy) { composer.updateRememberedValue(playBoxPolicy); composer.apply(playBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != playBoxLocals) { composer.updateRememberedValue(playBoxLocals); composer.apply(playBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val playBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != playBoxHash) {
            composer.updateRememberedValue(playBoxHash); composer.apply(playBoxHash, playBoxSetHash)
        }
        playBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
        composer.startReplaceGroup(2058660585)
        val playIcon = q1.d_2.x()
        val buttonsSection = UiLayoutMode.BUTTONS
        val focusedSection = layoutMode
        val focusedIndex = selectedTab
        // The third argument is true only while layoutMode is BUTTONS and selectedTab is 0.
        // isLoadingSources is also passed, which makes play the only button whose eighth argument
        // can be true.
        u4.h.x0(
            playIcon,
            playButtonLabel,
            focusedSection == buttonsSection && focusedIndex == 0,
            true,
            false,
            false,
            null,
            isLoadingSources,
            composer,
            3072,
            112
        )
        // Closes the play box in the same endReplaceGroup, endNode, endReplaceGroup, endReplaceGroup order used for the other containers.
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939726876)
        val sourcesActionChanged = composer.changed(onSourceSelect)
        var sourcesActionValue = composer.rememberedValue()
        if (sourcesActionChanged || sourcesActionValue === empty) {
            sourcesActionValue = ActionLambda(20, onSourceSelect)
            composer.updateRememberedValue(sourcesActionValue)
        }
        val sourcesAction = sourcesActionValue as kotlin.Function0
        composer.endReplaceGroup()
        val sourcesModifier = baseModifier.clickable(onClick = sourcesAction)
        composer.startReplaceGroup(733328855)
        val sourcesBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val sourcesBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val sourcesBoxLocals = composer.currentCompositionLocalMap
        val sourcesBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val sourcesBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(sourcesModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(sourcesBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != sourcesBoxPolicy) { composer.updateRememberedValue(sourcesBoxPolicy); composer.apply(sourcesBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != sourcesBoxLocals) { composer.updateRememberedValue(sourcesBoxLocals); composer.apply(sourcesBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val sourcesBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != sourcesBoxHash) {
            composer.updateRememberedValue(sourcesBoxHash); composer.apply(sourcesBoxHash, sourcesBoxSetHash)
        }
        sourcesBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
        composer.startReplaceGroup(2058660585)
        // The sources button matches position 1 of selectedTab, and its label comes from
        // R.string.sources.
        u4.h.x0(
            bi.e_2.r(),
            RepositoryUtils.localizedString(com.primehub.tv.R.string.sources, composer),
            focusedSection == buttonsSection && focusedIndex == 1,
            false,
            true,
            false,
            null,
            false,
            composer,
            24576,
            232
        )
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939704956)
        val trailerActionChanged = composer.changed(onSourceSelect)
        var trailerActionValue = composer.rememberedValue()
        if (trailerActionChanged || trailerActionValue === empty) {
            trailerActionValue = ActionLambda(21, onSourceSelect)
            composer.updateRememberedValue(trailerActionValue)
        }
        val trailerAction = trailerActionValue as kotlin.Function0
        composer.endReplaceGroup()
        val trailerClickModifier = baseModifier.clickable(onClick = trailerAction)
        composer.startReplaceGroup(-1939703144)
        val isRequested = this.isRequested
        // composer.changed(Boolean) is used because isRequested is a Boolean, while the object keys use
        // composer.changed(Object). The UiActionLambda(3, isRequested) below is rebuilt when that flag changes.
        val requestedChanged = composer.changed(isRequested)
        var trailerLayerValue = composer.rememberedValue()
        if (requestedChanged || trailerLayerValue === empty) {
            trailerLayerValue = UiActionLambda(3, isRequested)
            composer.updateRememberedValue(trailerLayerValue)
        }
        val trailerLayer = trailerLayerValue as kotlin.Function1
        composer.endReplaceGroup()
        // The trailer box modifier combines the click modifier with trailerLayer through
        // androidx.compose.ui.graphics.graphicsLayer. It is the only button with this extra layer.
        val trailerModifier = trailerClickModifier.graphicsLayer(trailerLayer)
        composer.startReplaceGroup(733328855)
        val trailerBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val trailerBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val trailerBoxLocals = composer.currentCompositionLocalMap
        val trailerBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val trailerBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(trailerModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(trailerBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != trailerBoxPolicy) { composer.updateRememberedValue(trailerBoxPolicy); composer.apply(trailerBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != trailerBoxLocals) { composer.updateRememberedValue(trailerBoxLocals); composer.apply(trailerBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val trailerBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != trailerBoxHash) {
            composer.updateRememberedValue(trailerBoxHash); composer.apply(trailerBoxHash, trailerBoxSetHash)
        }
        trailerBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
        composer.startReplaceGroup(2058660585)
        u4.h.x0(
            h8.b0_2.c0(),
            RepositoryUtils.localizedString(com.primehub.tv.R.string.trailer, composer),
            focusedSection == buttonsSection && focusedIndex == 2,
            false,
            true,
            false,
            null,
            false,
            composer,
            24576,
            232
        )
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939688764)
        val watchedActionChanged = composer.changed(onSourceSelect)
        var watchedActionValue = composer.rememberedValue()
        if (watchedActionChanged || watchedActionValue === empty) {
            watchedActionValue = ActionLambda(22, onSourceSelect)
            composer.updateRememberedValue(watchedActionValue)
        }
        val watchedAction = watchedActionValue as kotlin.Function0
        composer.endReplaceGroup()
        val watchedModifier = baseModifier.clickable(onClick = watchedAction)
        composer.startReplaceGroup(733328855)
        val watchedBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val watchedBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val watchedBoxLocals = composer.currentCompositionLocalMap
        val watchedBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val watchedBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(watchedModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(watchedBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != watchedBoxPolicy) { composer.updateRememberedValue(watchedBoxPolicy); composer.apply(watchedBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != watchedBoxLocals) { composer.updateRememberedValue(watchedBoxLocals); composer.apply(watchedBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val watchedBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != watchedBoxHash) {
            composer.updateRememberedValue(watchedBoxHash); composer.apply(watchedBoxHash, watchedBoxSetHash)
        }
        watchedBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        // The icon and the sixth argument of u4.h.x0 both follow watchedNow, so the cached or
        // season state changes the button's look too.
        val watchedIcon = if (watchedNow) g8.a_2.z() else bi.e_2.u()
        // The label comes from DetailsFormatting.watchedButtonLabel, given whether the item is TV,
        // selectedTabLabel and watchedNow.
        val watchedLabel = DetailsFormatting.watchedButtonLabel(
            item.mediaType == MediaType.TV,
            selectedTabLabel,
            watchedNow
        )
        u4.h.x0(
            watchedIcon,
            watchedLabel,
            focusedSection == buttonsSection && focusedIndex == 3,
            false,
            true,
            watchedNow,
            null,
            false,
            composer,
            24576,
            200
        )
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939670844)
        val watchlistActionChanged = composer.changed(onSourceSelect)
        var watchlistActionValue = composer.rememberedValue()
        if (watchlistActionChanged || watchlistActionValue === empty) {
            watchlistActionValue = ActionLambda(18, onSourceSelect)
            composer.updateRememberedValue(watchlistActionValue)
        }
        val watchlistAction = watchlistActionValue as kotlin.Function0
        composer.endReplaceGroup()
        val watchlistModifier = baseModifier.clickable(onClick = watchlistAction)
        composer.startReplaceGroup(733328855)
        val watchlistBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
        composer.startReplaceGroup(-1323940314)
        val watchlistBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
        val watchlistBoxLocals = composer.currentCompositionLocalMap
        val watchlistBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
        val watchlistBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(watchlistModifier)
        if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
            androidx.compose.runtime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(watchlistBoxFactory)
        } else {
            composer.useNode()
        }
        if (composer.inserting || composer.rememberedValue() != watchlistBoxPolicy) { composer.updateRememberedValue(watchlistBoxPolicy); composer.apply(watchlistBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != watchlistBoxLocals) { composer.updateRememberedValue(watchlistBoxLocals); composer.apply(watchlistBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val watchlistBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != watchlistBoxHash) {
            composer.updateRememberedValue(watchlistBoxHash); composer.apply(watchlistBoxHash, watchlistBoxSetHash)
        }
        watchlistBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
        val inWatchlist = this.inWatchlist
        // inWatchlist picks between ua.e4.c0() and u4.h.X0() and is also passed as the sixth
        // argument.
        val watchlistIcon = if (inWatchlist) ua.e4.c0() else u4.h.X0()
        u4.h.x0(
            watchlistIcon,
            RepositoryUtils.localizedString(com.primehub.tv.R.string.my_watchlist, composer),
            focusedSection == buttonsSection && focusedIndex == 4,
            false,
            true,
            inWatchlist,
            null,
            false,
            composer,
            24576,
            200
        )
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939651352)
        // Optional buttons match selectedTab against their own id instead of a fixed position.
        // collectionId, fullInfoId and advisoryId must differ from 0 through 4 and from each
        // other, or two buttons receive true for that argument at once.
        if (showCollection) {
            composer.startReplaceGroup(-1939649256)
            val collectionId = this.collectionId
            // composer.changed(Int) is used for the Int id. The IndexedActionLambda is rebuilt when
            // onSourceSelect or the id changes, and its middle argument is 4 here, 5 for full info
            // and 6 for the advisory.
            val collectionKeysChanged = composer.changed(onSourceSelect) or composer.changed(collectionId)
            var collectionActionValue = composer.rememberedValue()
            if (collectionKeysChanged || collectionActionValue === empty) {
                collectionActionValue = IndexedActionLambda(collectionId, 4, onSourceSelect)
                composer.updateRememberedValue(collectionActionValue)
            }
            val collectionAction = collectionActionValue as kotlin.Function0
            composer.endReplaceGroup()
            val collectionModifier = baseModifier.clickable(onClick = collectionAction)
            composer.startReplaceGroup(733328855)
            val collectionBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
            composer.startReplaceGroup(-1323940314)
            val collectionBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val collectionBoxLocals = composer.currentCompositionLocalMap
            val collectionBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val collectionBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(collectionModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(collectionBoxFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != collectionBoxPolicy) { composer.updateRememberedValue(collectionBoxPolicy); composer.apply(collectionBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != collectionBoxLocals) { composer.updateRememberedValue(collectionBoxLocals); composer.apply(collectionBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val collectionBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != collectionBoxHash) {
                composer.updateRememberedValue(collectionBoxHash); composer.apply(collectionBoxHash, collectionBoxSetHash)
            }
            collectionBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
            composer.startReplaceGroup(2058660585)
            u4.h.x0(
                ki.b_2.N(),
                RepositoryUtils.localizedString(com.primehub.tv.R.string.view_collection, composer),
                focusedSection == buttonsSection && focusedIndex == collectionId,
                false,
                true,
                false,
                null,
                false,
                composer,
                24576,
                232
            )
            // Optional containers close with the same calls on one line as the
            // four-call run used by the fixed buttons.
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939633617)
        // The full-info button appears only when showFullInfo is set, with the ng.a_2.V() icon and
        // selection by fullInfoId.
        if (showFullInfo) {
            composer.startReplaceGroup(-1939631462)
            val fullInfoId = this.fullInfoId
            val fullInfoKeysChanged = composer.changed(onSourceSelect) or composer.changed(fullInfoId)
            var fullInfoActionValue = composer.rememberedValue()
            if (fullInfoKeysChanged || fullInfoActionValue === empty) {
                fullInfoActionValue = IndexedActionLambda(fullInfoId, 5, onSourceSelect)
                composer.updateRememberedValue(fullInfoActionValue)
            }
            val fullInfoAction = fullInfoActionValue as kotlin.Function0
            composer.endReplaceGroup()
            val fullInfoModifier = baseModifier.clickable(onClick = fullInfoAction)
            composer.startReplaceGroup(733328855)
            val fullInfoBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
            composer.startReplaceGroup(-1323940314)
            val fullInfoBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val fullInfoBoxLocals = composer.currentCompositionLocalMap
            val fullInfoBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val fullInfoBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(fullInfoModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(fullInfoBoxFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != fullInfoBoxPolicy) { composer.updateRememberedValue(fullInfoBoxPolicy); composer.apply(fullInfoBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != fullInfoBoxLocals) { composer.updateRememberedValue(fullInfoBoxLocals); composer.apply(fullInfoBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val fullInfoBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != fullInfoBoxHash) {
                composer.updateRememberedValue(fullInfoBoxHash); composer.apply(fullInfoBoxHash, fullInfoBoxSetHash)
            }
            fullInfoBoxContent.m(androidx.compose.runtime.SkippableUpdater(composer), composer, 0)
            composer.startReplaceGroup(2058660585)
            u4.h.x0(
                ng.a_2.V(),
                RepositoryUtils.localizedString(com.primehub.tv.R.string.full_information, composer),
                focusedSection == buttonsSection && focusedIndex == fullInfoId,
                false,
                true,
                false,
                null,
                false,
                composer,
                24576,
                232
            )
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1939615640)
        // The advisory button passes null as its icon and item.ageRating as the seventh argument.
        // It is the only button whose seventh argument is not null.
        if (showAdvisory) {
            composer.startReplaceGroup(-1939613411)
            val advisoryId = this.advisoryId
            val advisoryKeysChanged = composer.changed(onSourceSelect) or composer.changed(advisoryId)
            var advisoryActionValue = composer.rememberedValue()
            if (advisoryKeysChanged || advisoryActionValue === empty) {
                advisoryActionValue = IndexedActionLambda(advisoryId, 6, onSourceSelect)
                composer.updateRememberedValue(advisoryActionValue)
            }
            val advisoryAction = advisoryActionValue as kotlin.Function0
            composer.endReplaceGroup()
            val advisoryModifier = baseModifier.clickable(onClick = advisoryAction)
            composer.startReplaceGroup(733328855)
            val advisoryBoxPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(topStartAlignment, false, composer)
            composer.startReplaceGroup(-1323940314)
            val advisoryBoxHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer)
            val advisoryBoxLocals = composer.currentCompositionLocalMap
            val advisoryBoxFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
            val advisoryBoxContent = androidx.compose.ui.layout.LayoutKt.modifierMaterializerOf(advisoryModifier)
            if (!(composer.applier is androidx.compose.runtime.Applier<*>)) {
                androidx.compose.runtime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(advisoryBoxFactory)
            } else {
                composer.useNode()
            }
            if (composer.inserting || composer.rememberedValue() != advisoryBoxPolicy) { composer.updateRememberedValue(advisoryBoxPolicy); composer.apply(advisoryBoxPolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy) }; if (composer.inserting || composer.rememberedValue() != advisoryBoxLocals) { composer.updateRememberedValue(advisoryBoxLocals); composer.apply(advisoryBoxLocals, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals) }; val advisoryBoxSetHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != advisoryBoxHash) {
                composer.updateRememberedValue(advisoryBoxHash); composer.apply(advisoryBoxHash, advisoryBoxSetHash)
            }
            advisoryBoxContent.invoke(androidx.compose.runtime.SkippableUpdater(composer), composer, 0); composer.startReplaceGroup(2058660585)
            u4.h.x0(
                null,
                RepositoryUtils.localizedString(com.primehub.tv.R.string.content_advisory_details, composer),
                focusedSection == buttonsSection && focusedIndex == advisoryId,
                false,
                true,
                false,
                item.ageRating,
                false,
                composer,
                24576,
                169
            )
            composer.endReplaceGroup(); composer.endNode(); composer.endReplaceGroup(); composer.endReplaceGroup()
        }
        // Closes the advisory group and then, in two runs of endReplaceGroup, endNode, endReplaceGroup, endReplaceGroup, the button row and the
        // buttons box.
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        composer.endNode()
        composer.endReplaceGroup()
        composer.endReplaceGroup()
        // The hero section uses the same bottomStart anchor with no extra padding.
        val heroModifier = with(boxScope) { baseModifier.align(bottomStart) }
        // The hero section receives every property not used above, including all the callbacks
        // except onSourceSelect, in this fixed order. It also gets heroContentHeight +
        // extraHeight, heroTopOffset and the Configuration read earlier.
        u4.h.w0(
            heroModifier,
            item,
            seasons,
            selectedSeason,
            seasonEpisodes,
            episodeCount,
            castMembers,
            crewMembers,
            crew,
            genreMap,
            cast_,
            subtitle,
            rating,
            heroTopPadding,
            layoutMode,
            episodeIndex,
            reserved1,
            reserved2,
            reserved3,
            reserved4,
            extraInfo,
            sourceBadge,
            isTvShow,
            isFavorite,
            heroContentHeight + extraHeight,
            heroTopOffset,
            configuration,
            isWatched,
            onPlay,
            onSources,
            onTrailer,
            onInfo,
            onShare,
            onWatchlist,
            relatedItems,
            relatedCount,
            onRelatedClick,
            hasTrailer,
            hasCast,
            hasCrew,
            onBackdropClick,
            onLogoClick,
            onPosterClick,
            composer
        )
    }

    // Holds the one helper used to read the provider Boolean state.
    companion object {
        /**
         * Returns state.value cast to Boolean. A value that is not a Boolean makes the cast throw
         * instead of returning false.
         */
        @JvmStatic
        fun isFlagSet(state: androidx.compose.runtime.MutableState): Boolean = state.value as Boolean
    }

}
