/*
 * Draws the details screen for one MediaItem in four layers: a backdrop covered by three gradient
 * scrims, an info column, a row of action buttons, and a hero section handed to u4.h.w0 last. The
 * info column holds the tagline or title, a metadata row, an optional release verdict badge and
 * the overview. MovieDetailsContent holds every input as a constructor property and implements
 * lg.g_2. Its m entry point casts its arguments and calls renderContent, which derives sizes from
 * Configuration.screenHeightDp and the box scope. Small states and click callbacks are read back
 * with composer.P and stored with composer.k0, and each is rebuilt only when a key changes or the
 * value read equals q0.k_2.a. The companion isFlagSet reads the Boolean states created that way.
 */
package app.details

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Season
import com.zenvaria.tv.data.repository.ReleaseVerdict
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.zenvaria.tv.data.repository.UiActionLambda
import com.zenvaria.tv.ui.screens.collections.ActionLambda
import com.zenvaria.tv.ui.screens.collections.IndexCallbackLambda
import com.zenvaria.tv.ui.screens.collections.IndexedActionLambda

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
    val onPlay: lg.d_2,
    val onSources: lg.d_2,
    val onTrailer: lg.d_2,
    val onInfo: lg.d_2,
    val onShare: lg.d_2,
    val onWatchlist: lg.d_2,
    val relatedItems: List<*>,
    val relatedCount: Int,
    val onRelatedClick: lg.d_2,
    val hasTrailer: Boolean,
    val hasCast: Boolean,
    val hasCrew: Boolean,
    val onBackdropClick: lg.a_2,
    val onLogoClick: lg.a_2,
    val onPosterClick: lg.a_2,
    val tagline: String?,
    val genres: List<String>,
    val language: String?,
    val trailerUrl: String?,
    val logoImage: ReleaseVerdict?,
    val textStyle: i1.o0_2,
    val isTv: Boolean,
    val appContext: Context,
    val providerLogo: v8.m_2,
    val expandedState: q0.u0_2,
    val onExpand: lg.d_2,
    val cachedBool: Boolean?,
    val playLabel: String?,
    val isLoadingSources: Boolean,
    val onSourceSelect: lg.d_2,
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
) : lg.g_2 {

    // Required by lg.g_2. scope must be the c_2 box scope, composer a q0.n_2 and changed a Number,
    // or the casts throw ClassCastException. It always returns vf.b0_2.a after renderContent
    // finishes.
    override fun m(scope: Any?, composer: Any?, changed: Any?): Any? {
        renderContent(
            scope as androidx.compose.foundation.layout.c_2,
            composer as q0.n_2,
            (changed as Number).toInt()
        )
        return vf.b0_2.a
    }

    fun renderContent(boxScope: androidx.compose.foundation.layout.c_2, composer: q0.n_2, changed: Int) {
        // When the bits masked by 6 are clear, 4 or 2 is OR-ed in depending on
        // composer.f(boxScope); otherwise changed is kept as it is. Example: changed 0 with f
        // false gives 2, and 2 and 0x13 is 2, so drawing goes on. changed 18 keeps 18, and 18 and
        // 0x13 is 18, so the exit below is taken if composer.G() is true.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(boxScope)) 4 else 2) else changed
        // Only this exact pattern together with composer.G() leads to composer.T() and a return
        // with nothing drawn; any other dirty value draws the whole screen.
        if ((dirty and 0x13) == 18 && composer.G()) {
            composer.T()
            return
        }
        val item = this.item
        // The poster is used when item.backdrop is null. The same fallback expression is evaluated
        // again further down as posterArtwork.
        val heroArtwork = item.backdrop ?: item.poster
        val constraints = boxScope.b
        // The drawn URL comes from g8.a_2.b0, given r2.a_2.h of the scope constraints and
        // heroArtwork. u4.h.y0 then receives that URL, the unprocessed artwork, and both the h and
        // g values of the constraints.
        val finalBackdropUrl = g8.a_2.b0(r2.a_2.h(constraints), heroArtwork)
        val posterArtwork = item.backdrop ?: item.poster
        u4.h.y0(finalBackdropUrl, posterArtwork, r2.a_2.h(constraints), r2.a_2.g(constraints), composer)
        val backdropScale = v1.j.a
        val baseModifier = c1.i_2.a
        w8.l_2.a(
            finalBackdropUrl,
            null,
            androidx.compose.foundation.layout.d_2.e(baseModifier),
            null,
            backdropScale,
            composer,
            1573296,
            952
        )
        // Gradient scrims over the backdrop
        z.n_2.a(
            androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.d_2.e(baseModifier),
                io.sentry.hints.j.N(
                    arrayOf(
                        ki.b_2.V(0.0f, i1.t_2.a(i1.t_2.c(0.92f, i1.j0_2.o()))),
                        ki.b_2.V(0.18f, i1.t_2.a(i1.t_2.c(0.84f, i1.j0_2.o()))),
                        ki.b_2.V(0.32f, i1.t_2.a(i1.t_2.c(0.66f, i1.j0_2.o()))),
                        ki.b_2.V(0.45f, i1.t_2.a(i1.t_2.c(0.42f, i1.j0_2.o()))),
                        ki.b_2.V(0.58f, i1.t_2.a(i1.t_2.c(0.2f, i1.j0_2.o()))),
                        ki.b_2.V(0.68f, i1.t_2.a(i1.j0_2.p())),
                        ki.b_2.V(1.0f, i1.t_2.a(i1.j0_2.p()))
                    ),
                    0.0f,
                    0.0f,
                    14
                ),
                null,
                6
            ),
            composer,
            0
        )
        // Second scrim, built with io.sentry.hints.j.V rather than the N used by the first. It
        // applies the i1.j0_2.o() colour at alpha 0.5 at stop 0 and 0.25 at 0.05, then i1.j0_2.p()
        // from 0.12 to 1, so only the first eighth of its axis is tinted. For comparison, the
        // first scrim steps alpha down 0.92, 0.84, 0.66, 0.42, 0.2 over stops 0 to 0.58 and holds
        // p() from 0.68.
        z.n_2.a(
            androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.d_2.e(baseModifier),
                io.sentry.hints.j.V(
                    arrayOf(
                        ki.b_2.V(0.0f, i1.t_2.a(i1.t_2.c(0.5f, i1.j0_2.o()))),
                        ki.b_2.V(0.05f, i1.t_2.a(i1.t_2.c(0.25f, i1.j0_2.o()))),
                        ki.b_2.V(0.12f, i1.t_2.a(i1.j0_2.p())),
                        ki.b_2.V(1.0f, i1.t_2.a(i1.j0_2.p()))
                    ),
                    0.0f,
                    0.0f,
                    14
                ),
                null,
                6
            ),
            composer,
            0
        )
        // Third scrim, the mirror of the second at the far end: p() holds from 0 to 0.72, then the
        // o() colour rises through alpha 0.55, 0.82 and 0.96 at stops 0.84, 0.93 and 1.0.
        z.n_2.a(
            androidx.compose.foundation.a_2.a(
                androidx.compose.foundation.layout.d_2.e(baseModifier),
                io.sentry.hints.j.V(
                    arrayOf(
                        ki.b_2.V(0.0f, i1.t_2.a(i1.j0_2.p())),
                        ki.b_2.V(0.72f, i1.t_2.a(i1.j0_2.p())),
                        ki.b_2.V(0.84f, i1.t_2.a(i1.t_2.c(0.55f, i1.j0_2.o()))),
                        ki.b_2.V(0.93f, i1.t_2.a(i1.t_2.c(0.82f, i1.j0_2.o()))),
                        ki.b_2.V(1.0f, i1.t_2.a(i1.t_2.c(0.96f, i1.j0_2.o())))
                    ),
                    0.0f,
                    0.0f,
                    14
                ),
                null,
                6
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
        val configuration = composer.k(AndroidCompositionLocals_androidKt.c()) as Configuration
        // Taller hero limits apply only to shows with some cast or crew. A movie with cast, or a
        // show with both lists empty, gets 260 and 330.
        val isWideTvShowMetadata = isTvShow && (cast_.isNotEmpty() || crew.isNotEmpty())
        val minHeroHeight = if (isWideTvShowMetadata) 322f else 260f
        val maxHeroHeight = if (isWideTvShowMetadata) 350f else 330f
        // 34% of screenHeightDp is passed to ng.a_2.y with the two limits chosen above, for
        // example 0.34 × 1080 = 367.2 or 0.34 × 720 = 244.8. The result is unwrapped as an r2.e_2
        // through e().
        val heroHeight = (ng.a_2.y(
            r2.e_2.a(configuration.screenHeightDp * 0.34f),
            r2.e_2.a(minHeroHeight),
            r2.e_2.a(maxHeroHeight)
        ) as r2.e_2).e()
        // Derived by ki.b_2.j from boxScope.b(), heroHeight, 260 (wide metadata) or 200, and 60.
        // It sets both the buttons' bottom padding and, with extraHeight added, the height given
        // to u4.h.w0.
        val heroContentHeight = ki.b_2.j(
            boxScope.b(),
            heroHeight,
            if (isWideTvShowMetadata) 260.0f else 200.0f,
            60.0f
        ).a()
        val heroTopOffset = 0f
        // ng.a_2.r receives boxScope.b() minus 566 and heroTopOffset, which is 0. The same
        // extraHeight is added to the buttons padding and to the hero height, so both move by the
        // same amount.
        val extraHeight = (ng.a_2.r(r2.e_2.a(boxScope.b() - 566), r2.e_2.a(heroTopOffset)) as r2.e_2).e()
        val taglineBottomSpacing = 4f
        // Example: heroContentHeight 200 and extraHeight 0 give 200 + 0 − 4 + 0 = 196. The info
        // column then adds heroHeightScaled, giving 254 on tall screens and 242 below 720dp.
        val buttonsBottomPadding = heroContentHeight + heroTopOffset - taglineBottomSpacing + extraHeight
        // Compact spacing for smaller screens (height < 720dp)
        val heroHeightScaled = if (configuration.screenHeightDp < 720) 46f else 58f
        val bottomStart = c1.a_2.v
        // The info column is anchored through boxScope.a with bottomStart (c1.a_2.v). Its bottom
        // padding is buttonsBottomPadding + heroHeightScaled, so it ends exactly heroHeightScaled
        // above the buttons box, which is built with the same call minus that term.
        val contentMaxWidthModifier = androidx.compose.foundation.layout.a_2.o(
            boxScope.a(baseModifier, bottomStart),
            contentStartPadding,
            0.0f,
            contentEndPadding,
            buttonsBottomPadding + heroHeightScaled,
            2
        )
        // Each container in this method follows the same sequence: Z with a key, a measure policy,
        // Z(-1323940314), a hash from q0.o_2.H, composer.B(), a factory from x1.j.a(), a content
        // wrapper from v1.w0_2.h, composer.c0(), then the F()-dependent branch. A later run of u
        // and t calls matches it in reverse, so any added container needs both halves.
        composer.Z(733328855)
        val topStartAlignment = c1.a_2.p
        val measurePolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val infoBoxHash = q0.o_2.H(composer)
        val infoBoxLocals = composer.B()
        val infoBoxFactory = x1.j.a()
        val infoBoxContent = v1.w0_2.h(contentMaxWidthModifier)
        // If z.k_2.n rejects composer.A(), q0.o_2.K() runs and a NullPointerException is thrown,
        // so nothing after this point is drawn.
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        // composer.F() chooses between handing the factory to composer.m and calling
        // composer.n0(). The same test also gates the hash update below.
        if (composer.F()) {
            composer.m(infoBoxFactory)
        } else {
            composer.n0()
        }
        val infoBoxSetHash = z.k_2.j(composer, measurePolicy, composer, infoBoxLocals)
        // p7.e_2.A gets the hash when composer.F() is true or when composer.P() no longer equals
        // it. Otherwise the call is skipped.
        if (composer.F() || composer.P() != infoBoxHash) {
            p7.e_2.A(infoBoxHash, composer, infoBoxHash, infoBoxSetHash)
        }
        // p7.e_2.B runs the content wrapper and opens key 2058660585 in one call. Some later
        // containers do the same in two steps, content.m followed by composer.Z(2058660585).
        p7.e_2.B(0, infoBoxContent, q0.w1_2.a(composer), composer, 2058660585)
        val topArrangement = z.h.d
        composer.Z(-483455358)
        // Column inside the info box, with arrangement z.h.d and horizontal alignment c1.a_2.B. It
        // holds title row, spacer, title text, metadata row, badge and overview in that order.
        val columnPolicy = z.s_2.a(topArrangement, c1.a_2.B, composer)
        composer.Z(-1323940314)
        val columnHash = q0.o_2.H(composer)
        val columnLocals = composer.B()
        val columnFactory = x1.j.a()
        val columnContent = v1.w0_2.h(baseModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(columnFactory)
        } else {
            composer.n0()
        }
        val columnSetHash = z.k_2.j(composer, columnPolicy, composer, columnLocals)
        if (composer.F() || composer.P() != columnHash) {
            p7.e_2.A(columnHash, composer, columnHash, columnSetHash)
        }
        p7.e_2.B(0, columnContent, q0.w1_2.a(composer), composer, 2058660585)
        composer.Z(-1940130821)
        // Read into a local so the null check in canExpandTagline can smart-cast it for the calls
        // below.
        val tagline = this.tagline
        val taglineChanged = composer.f(tagline)
        var taglineExpanded = composer.P()
        val empty = q0.k_2.a
        // The Boolean state starts at false. Because composer.f(tagline) is part of the test, a
        // different tagline replaces it with a fresh false state.
        if (taglineChanged || taglineExpanded === empty) {
            taglineExpanded = q0.o_2.R(false)
            composer.k0(taglineExpanded)
        }
        // This local shadows the expandedState property. The overview further down reads
        // this.expandedState explicitly, so the two are separate objects.
        val expandedState = taglineExpanded as q0.u0_2
        composer.u()
        // True only for a non-null tagline that ug.l_2.Q0 does not reject while the state is still
        // false. Once the state reads true, the tagline branch stops being used.
        val canExpandTagline = tagline != null && !ug.l_2.Q0(tagline) && !(expandedState.value as Boolean)
        val centerVertically = c1.a_2.z
        // Title row, with spacing 8 and vertical alignment centerVertically (c1.a_2.z), built
        // through z.k_2.i, which also takes key 693286680.
        val titleRowPolicy = z.k_2.i(8f, composer, 693286680, centerVertically, composer)
        composer.Z(-1323940314)
        val titleRowHash = q0.o_2.H(composer)
        val titleRowLocals = composer.B()
        val titleRowFactory = x1.j.a()
        val titleRowContent = v1.w0_2.h(baseModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(titleRowFactory)
        } else {
            composer.n0()
        }
        val titleRowSetHash = z.k_2.j(composer, titleRowPolicy, composer, titleRowLocals)
        if (composer.F() || composer.P() != titleRowHash) {
            p7.e_2.A(titleRowHash, composer, titleRowHash, titleRowSetHash)
        }
        p7.e_2.B(0, titleRowContent, q0.w1_2.a(composer), composer, 2058660585)
        // 72 is also the overview height used when there is no logoImage on a tall screen.
        val logoBoxHeight = 72f
        val logoBoxModifier = androidx.compose.foundation.layout.d_2.h(baseModifier, logoBoxHeight)
        val centerStart = c1.a_2.s
        composer.Z(733328855)
        val logoBoxPolicy = z.n_2.c(centerStart, false, composer)
        composer.Z(-1323940314)
        val logoBoxHash = q0.o_2.H(composer)
        val logoBoxLocals = composer.B()
        val logoBoxFactory = x1.j.a()
        val logoBoxContent = v1.w0_2.h(logoBoxModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(logoBoxFactory)
        } else {
            composer.n0()
        }
        val logoBoxSetHash = z.k_2.j(composer, logoBoxPolicy, composer, logoBoxLocals)
        if (composer.F() || composer.P() != logoBoxHash) {
            p7.e_2.A(logoBoxHash, composer, logoBoxHash, logoBoxSetHash)
        }
        p7.e_2.B(0, logoBoxContent, q0.w1_2.a(composer), composer, 2058660585)
        val textStyle = this.textStyle
        val logoScale = v1.j.b
        // Logo image when available, otherwise the title text
        if (canExpandTagline) {
            // Tagline branch: u4.h.z0 receives the tagline, then w8.l_2.d draws it with item.title
            // as the second argument. Its modifier takes logoBoxHeight through d_2.h and 320
            // through d_2.n.
            composer.Z(385609973)
            u4.h.z0(tagline, composer)
            val logoDescription = item.title
            val contentLeftPadding = androidx.compose.foundation.layout.d_2.n(
                androidx.compose.foundation.layout.d_2.h(baseModifier, logoBoxHeight),
                320f
            )
            composer.Z(1813573637)
            val changedForLambda = composer.f(expandedState)
            var animatedTaglineWidth = composer.P()
            // The IndexCallbackLambda(13, expandedState) handed to w8.l_2.d is rebuilt only when
            // composer.f sees a different expandedState. It holds the same state object that
            // canExpandTagline reads.
            if (changedForLambda || animatedTaglineWidth === empty) {
                animatedTaglineWidth = IndexCallbackLambda(13, expandedState)
                composer.k0(animatedTaglineWidth)
            }
            val animatedTagline = animatedTaglineWidth as lg.d_2
            composer.u()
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
            composer.u()
        } else if (!isTv && !(expandedState.value as Boolean) || ug.l_2.Q0(item.title)) {
            // Even the branch that draws nothing calls composer.Z with its own key and then
            // composer.u, like the other two branches.
            composer.Z(386737908)
            composer.u()
        } else {
            composer.Z(386514956)
            // The title is drawn with the constructor textStyle, and the 3072 and 6 are fixed
            // integers for the callee.
            z9.d1_2.a(item.title, null, 0, textStyle, composer, 3072, 6)
            composer.u()
        }
        // Each group of four calls here (u, t, u, u) mirrors one container's Z, Z, c0, Z openings
        // in reverse. The first four match the logo box and the last four match the title row.
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        // Spacer of taglineBottomSpacing (4), the same 4 subtracted in buttonsBottomPadding. The
        // same spacer is repeated after the title text.
        wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, taglineBottomSpacing), composer)
        // genres and 2 go through wf.o_2.s0. Each resulting String is mapped by ua.p2_2.a and the
        // results are joined by wf.o_2.Y with " / ". The 10 passed to wf.q_2.t only sizes the
        // ArrayList.
        val limitedGenres = wf.o_2.s0(genres, 2) as Iterable<*>
        val genreLabels = ArrayList<Any?>(wf.q_2.t(limitedGenres, 10))
        for (genre in limitedGenres) {
            genreLabels.add(ua.p2_2.a(genre as String))
        }
        var finalGenreText = wf.o_2.Y(genreLabels, " / ", null, null, null, 62)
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
        // Taken from trailerUrl after ug.l_2.r1. It is kept only when the result is non-empty and
        // the item is a MOVIE; in every other case, including a null trailerUrl, it is null.
        val finalBudgetText = trailerUrl?.let { budget ->
            val trimmed = ug.l_2.r1(budget).toString()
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
        // Size sd.k1_2.v(13) with the constructor textStyle. This style is used only for the "|"
        // separators, while every text segment gets its own style with ug.a_2.E().
        val infoTextStyle = f2.b0_2.a(
            sa.b_2.c(),
            0L,
            sd.k1_2.v(13),
            null,
            null,
            null,
            0L,
            textStyle,
            0L,
            null,
            null,
            16769021
        )
        composer.Z(-1940015067)
        // The title is drawn under the tagline only while the tagline branch is active and
        // ug.l_2.Q0 does not reject the title. In every other case the title, if shown at all,
        // comes from the logo box branch.
        if (canExpandTagline && !ug.l_2.Q0(item.title)) {
            val expanderText = item.title
            // Font size 17 below 720dp and 19 otherwise. The modifier passes 380 through d_2.n, 60
            // more than the 320 given to the tagline.
            val fontSize = if (rawFormattedYear) sd.k1_2.v(17) else sd.k1_2.v(19)
            val expanderTextStyle = f2.b0_2.a(
                sa.b_2.d(),
                0L,
                fontSize,
                ug.a_2.E(),
                null,
                null,
                0L,
                textStyle,
                0L,
                null,
                null,
                16769017
            )
            val expanderColor = i1.j0_2.q()
            c8.v0_2.b(
                expanderText,
                androidx.compose.foundation.layout.d_2.n(baseModifier, 380f),
                expanderColor,
                0L,
                null,
                0L,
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
            wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, taglineBottomSpacing), composer)
        }
        composer.u()
        // Metadata row: provider, genres, year, runtime, age rating, rating, budget
        val metaRowPolicy = z.k_2.i(3f, composer, 693286680, centerVertically, composer)
        // Metadata row, with spacing 3 and the same centerVertically alignment. Each optional
        // segment draws its own leading "|", so separators appear only between segments that are
        // present.
        composer.Z(-1323940314)
        val metaRowHash = q0.o_2.H(composer)
        val metaRowLocals = composer.B()
        val metaRowFactory = x1.j.a()
        val metaRowContent = v1.w0_2.h(baseModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(metaRowFactory)
        } else {
            composer.n0()
        }
        val metaRowSetHash = z.k_2.j(composer, metaRowPolicy, composer, metaRowLocals)
        if (composer.F() || composer.P() != metaRowHash) {
            p7.e_2.A(metaRowHash, composer, metaRowHash, metaRowSetHash)
        }
        p7.e_2.B(0, metaRowContent, q0.w1_2.a(composer), composer, 2058660585)
        composer.Z(-905875515)
        val providerUrlChanged = composer.f(providerLogoUrl)
        var providerFailedValue = composer.P()
        // The Boolean state read by isFlagSet starts at false. Because composer.f(providerLogoUrl)
        // is in the test, a new URL starts again from a fresh false state.
        if (providerUrlChanged || providerFailedValue === empty) {
            providerFailedValue = q0.o_2.R(false)
            composer.k0(providerFailedValue)
        }
        val providerFailedState = providerFailedValue as q0.u0_2
        composer.u()
        composer.Z(-905871884)
        val providerLogo = this.providerLogo
        // The logo and the "|" after it appear only while the URL is non-null and isFlagSet
        // returns false for providerFailedState.
        if (providerLogoUrl != null && !isFlagSet(providerFailedState)) {
            composer.Z(-905864056)
            val requestKeyChanged = composer.f(providerLogoUrl) or composer.f(appContext)
            var providerRequest = composer.P()
            // The image request is built from appContext with g9.h, its bitmap config is set to
            // Bitmap.Config.ARGB_8888, and it is built with a(). It is rebuilt only when the URL
            // or appContext changes.
            if (requestKeyChanged || providerRequest === empty) {
                val requestBuilder = g9.h(appContext)
                requestBuilder.c = providerLogoUrl
                requestBuilder.g = Bitmap.Config.ARGB_8888
                requestBuilder.o = false
                providerRequest = requestBuilder.a()
                composer.k0(providerRequest)
            }
            val imageRequest = providerRequest as g9.i_2
            composer.u()
            val providerLogoModifier = androidx.compose.foundation.layout.d_2.n(
                androidx.compose.foundation.layout.d_2.h(baseModifier, 16f),
                52f
            )
            composer.Z(-905844309)
            // IndexCallbackLambda(14, providerFailedState) is handed to w8.l_2.c along with the
            // request. It is rebuilt only when the state object itself changes, which happens
            // after a URL change.
            val providerStateChanged = composer.f(providerFailedState)
            var providerCallback = composer.P()
            if (providerStateChanged || providerCallback === empty) {
                providerCallback = IndexCallbackLambda(14, providerFailedState)
                composer.k0(providerCallback)
            }
            val onProviderLogoState = providerCallback as lg.d_2
            composer.u()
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
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
        composer.u()
        val genreTextStyle = f2.b0_2.a(
            sa.b_2.c(),
            0L,
            sd.k1_2.v(13),
            ug.a_2.E(),
            null,
            null,
            0L,
            textStyle,
            0L,
            null,
            null,
            16769017
        )
        // Drawn on every pass, because finalGenreText is never empty after the fallback.
        c8.v0_2.b(
            finalGenreText,
            null,
            i1.j0_2.q(),
            0L,
            null,
            0L,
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
        composer.Z(-905818709)
        // The year segment, with its leading separator, is skipped when finalFormattedYear is
        // empty.
        if (finalFormattedYear.length > 0) {
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
            val finalFormattedYearTextStyle = f2.b0_2.a(
                sa.b_2.c(),
                0L,
                sd.k1_2.v(13),
                ug.a_2.E(),
                null,
                null,
                0L,
                textStyle,
                0L,
                null,
                null,
                16769017
            )
            c8.v0_2.b(
                finalFormattedYear,
                null,
                i1.j0_2.q(),
                0L,
                null,
                0L,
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
        composer.u()
        composer.Z(-905799712)
        if (finalRuntimeText) {
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
            val runtimeTextStyle = f2.b0_2.a(
                sa.b_2.c(),
                0L,
                sd.k1_2.v(13),
                ug.a_2.E(),
                null,
                null,
                0L,
                textStyle,
                0L,
                null,
                null,
                16769017
            )
            c8.v0_2.b(
                runtimeText,
                null,
                i1.j0_2.q(),
                0L,
                null,
                0L,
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
        composer.u()
        composer.Z(-905781192)
        if (finalLanguageText != null) {
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
        composer.u()
        composer.Z(-905766778)
        // The rating segment is shown only when ua.p2_2.c(ratingText) gives a value above 0.0f.
        // u4.h.j receives the raw ratingText and the providerLogo property.
        if (finalRating > 0.0f) {
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
        composer.u()
        composer.Z(-905748877)
        // ug.l_2.Q0 is checked again here, in addition to the non-empty test inside
        // finalBudgetText.
        if (finalBudgetText != null && !ug.l_2.Q0(finalBudgetText)) {
            c8.v0_2.b(
                "|",
                null,
                i1.t_2.c(0.7f, i1.j0_2.q()),
                0L,
                null,
                0L,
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
            // by u4.c_2.t.
            val budgetLine = u4.c_2.t(
                RepositoryUtils.localizedString(com.primehub.tv.R.string.budget, composer),
                " ",
                finalBudgetText
            )
            val budgetTextStyle = f2.b0_2.a(
                sa.b_2.c(),
                0L,
                sd.k1_2.v(13),
                ug.a_2.E(),
                null,
                null,
                0L,
                textStyle,
                0L,
                null,
                null,
                16769017
            )
            c8.v0_2.b(
                budgetLine,
                null,
                i1.j0_2.q(),
                0L,
                null,
                0L,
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
        composer.u()
        // Mirrors the metadata row's openings, just as the earlier runs mirror the logo box and
        // title row.
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939831966)
        // The badge appears only with a logoImage, after a 5 spacer, with its modifier built by
        // d_2.p from 0 and 520. The same null test chooses the shorter overview height and three
        // overview lines.
        if (logoImage != null) {
            wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, 5f), composer)
            ReleaseVerdictViews.badge(
                logoImage,
                androidx.compose.foundation.layout.d_2.p(baseModifier, 0.0f, 520f, 1),
                composer,
                ReleaseVerdict.`$stable` or 0x30
            )
        }
        composer.u()
        wb.a_2.a(androidx.compose.foundation.layout.d_2.h(baseModifier, 6f), composer)
        val overviewText = item.overview
        // The overview box takes 360 through d_2.n and overviewHeight through d_2.h.
        val overviewModifier = androidx.compose.foundation.layout.d_2.h(
            androidx.compose.foundation.layout.d_2.n(baseModifier, 360f),
            overviewHeight
        )
        composer.Z(733328855)
        val overviewBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val overviewBoxHash = q0.o_2.H(composer)
        val overviewBoxLocals = composer.B()
        val overviewBoxFactory = x1.j.a()
        val overviewBoxContent = v1.w0_2.h(overviewModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(overviewBoxFactory)
        } else {
            composer.n0()
        }
        val overviewBoxSetHash = z.k_2.j(composer, overviewBoxPolicy, composer, overviewBoxLocals)
        if (composer.F() || composer.P() != overviewBoxHash) {
            p7.e_2.A(overviewBoxHash, composer, overviewBoxHash, overviewBoxSetHash)
        }
        overviewBoxContent.m(q0.w1_2.a(composer), composer, 0)
        composer.Z(2058660585)
        val highlightedTextStyle = f2.b0_2.a(
            sa.b_2.a(),
            0L,
            sd.k1_2.v(12),
            ug.a_2.J(),
            null,
            null,
            0L,
            textStyle,
            sd.k1_2.v(16),
            null,
            null,
            16637945
        )
        val overviewColor = i1.t_2.c(0.9f, i1.j0_2.q())
        // Three lines when the badge is present and four otherwise, matching the smaller
        // overviewHeight values.
        val overviewMaxLines = if (logoImage != null) 3 else 4
        composer.Z(-905686041)
        val overviewStateKey = this.expandedState
        val onExpand = this.onExpand
        // OverviewLayoutHandler is rebuilt when the overview text, the expandedState property or
        // onExpand changes. It is the only place where onExpand and that property are used.
        val overviewKeysChanged = composer.f(overviewText) or composer.f(overviewStateKey) or composer.f(onExpand)
        var overviewLayoutValue = composer.P()
        if (overviewKeysChanged || overviewLayoutValue === empty) {
            overviewLayoutValue = OverviewLayoutHandler(overviewText, onExpand, overviewStateKey, 0)
            composer.k0(overviewLayoutValue)
        }
        val onOverviewLayout = overviewLayoutValue as lg.d_2
        composer.u()
        // The overview text is drawn with colour alpha 0.9, overviewMaxLines and onOverviewLayout,
        // using the 12-size style built above.
        c8.v0_2.b(
            overviewText,
            null,
            overviewColor,
            0L,
            null,
            0L,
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
        // Three runs of u, t, u, u mirror, in reverse, the overview box, the info column and the
        // outer info box.
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        // Same anchor and horizontal paddings as the info column, with bottom padding
        // buttonsBottomPadding alone.
        val buttonsModifier = androidx.compose.foundation.layout.a_2.o(
            boxScope.a(baseModifier, bottomStart),
            contentStartPadding,
            0.0f,
            contentEndPadding,
            buttonsBottomPadding,
            2
        )
        composer.Z(733328855)
        val buttonsBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val buttonsBoxHash = q0.o_2.H(composer)
        val buttonsBoxLocals = composer.B()
        val buttonsBoxFactory = x1.j.a()
        val buttonsBoxContent = v1.w0_2.h(buttonsModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(buttonsBoxFactory)
        } else {
            composer.n0()
        }
        val buttonsBoxSetHash = z.k_2.j(composer, buttonsBoxPolicy, composer, buttonsBoxLocals)
        if (composer.F() || composer.P() != buttonsBoxHash) {
            p7.e_2.A(buttonsBoxHash, composer, buttonsBoxHash, buttonsBoxSetHash)
        }
        p7.e_2.B(0, buttonsBoxContent, q0.w1_2.a(composer), composer, 2058660585)
        // For shows, the selected season's state wins over the item's own flag
        val watchedNow: Boolean = if (item.mediaType == MediaType.TV) {
            // cachedBool wins whenever it is non-null. Otherwise the Season that wf.o_2.S returns
            // for selectedSeason and seasons supplies watchedState, and item.watched is used when
            // that result or its watchedState is null. Non-TV items always use item.watched.
            cachedBool ?: (wf.o_2.S(selectedSeason, seasons) as Season?)?.watchedState ?: item.watched
        } else {
            item.watched
        }
        // Button row, with spacing 10 and vertical alignment centerVertically.
        val buttonRowPolicy = z.k_2.i(10f, composer, 693286680, centerVertically, composer)
        composer.Z(-1323940314)
        val buttonRowHash = q0.o_2.H(composer)
        val buttonRowLocals = composer.B()
        val buttonRowFactory = x1.j.a()
        val buttonRowContent = v1.w0_2.h(baseModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(buttonRowFactory)
        } else {
            composer.n0()
        }
        val buttonRowSetHash = z.k_2.j(composer, buttonRowPolicy, composer, buttonRowLocals)
        if (composer.F() || composer.P() != buttonRowHash) {
            p7.e_2.A(buttonRowHash, composer, buttonRowHash, buttonRowSetHash)
        }
        p7.e_2.B(0, buttonRowContent, q0.w1_2.a(composer), composer, 2058660585)
        val isLoadingSources = this.isLoadingSources
        // While isLoadingSources is true the label is "Buscando fontes…" whatever playLabel holds.
        // Otherwise a null or Q0-rejected playLabel becomes "Reproduzir".
        val playButtonLabel: String = if (isLoadingSources) {
            "Buscando fontes\u2026"
        } else {
            val label = playLabel
            if (label == null || ug.l_2.Q0(label)) "Reproduzir" else label
        }
        composer.Z(-1939745020)
        val onSourceSelect = this.onSourceSelect
        val playActionChanged = composer.f(onSourceSelect)
        var playActionValue = composer.P()
        // Every button's click lambda wraps the same onSourceSelect and differs only by the
        // integer given to ActionLambda: 19 for play, 20 for sources, 21 for trailer, 22 for
        // watched and 18 for the watchlist.
        if (playActionChanged || playActionValue === empty) {
            playActionValue = ActionLambda(19, onSourceSelect)
            composer.k0(playActionValue)
        }
        val playAction = playActionValue as lg.a_2
        composer.u()
        // The click lambda is attached through foundation a_2.f together with false, null and 7,
        // and the result becomes the modifier of the play button's box.
        val playModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, playAction, 7)
        composer.Z(733328855)
        val playBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val playBoxHash = q0.o_2.H(composer)
        val playBoxLocals = composer.B()
        val playBoxFactory = x1.j.a()
        val playBoxContent = v1.w0_2.h(playModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(playBoxFactory)
        } else {
            composer.n0()
        }
        val playBoxSetHash = z.k_2.j(composer, playBoxPolicy, composer, playBoxLocals)
        if (composer.F() || composer.P() != playBoxHash) {
            p7.e_2.A(playBoxHash, composer, playBoxHash, playBoxSetHash)
        }
        playBoxContent.m(q0.w1_2.a(composer), composer, 0)
        composer.Z(2058660585)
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
        // Closes the play box in the same u, t, u, u order used for the other containers.
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939726876)
        val sourcesActionChanged = composer.f(onSourceSelect)
        var sourcesActionValue = composer.P()
        if (sourcesActionChanged || sourcesActionValue === empty) {
            sourcesActionValue = ActionLambda(20, onSourceSelect)
            composer.k0(sourcesActionValue)
        }
        val sourcesAction = sourcesActionValue as lg.a_2
        composer.u()
        val sourcesModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, sourcesAction, 7)
        composer.Z(733328855)
        val sourcesBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val sourcesBoxHash = q0.o_2.H(composer)
        val sourcesBoxLocals = composer.B()
        val sourcesBoxFactory = x1.j.a()
        val sourcesBoxContent = v1.w0_2.h(sourcesModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(sourcesBoxFactory)
        } else {
            composer.n0()
        }
        val sourcesBoxSetHash = z.k_2.j(composer, sourcesBoxPolicy, composer, sourcesBoxLocals)
        if (composer.F() || composer.P() != sourcesBoxHash) {
            p7.e_2.A(sourcesBoxHash, composer, sourcesBoxHash, sourcesBoxSetHash)
        }
        sourcesBoxContent.m(q0.w1_2.a(composer), composer, 0)
        composer.Z(2058660585)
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
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939704956)
        val trailerActionChanged = composer.f(onSourceSelect)
        var trailerActionValue = composer.P()
        if (trailerActionChanged || trailerActionValue === empty) {
            trailerActionValue = ActionLambda(21, onSourceSelect)
            composer.k0(trailerActionValue)
        }
        val trailerAction = trailerActionValue as lg.a_2
        composer.u()
        val trailerClickModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, trailerAction, 7)
        composer.Z(-1939703144)
        val isRequested = this.isRequested
        // composer.g is used because isRequested is a Boolean, while the object keys use
        // composer.f. The UiActionLambda(3, isRequested) below is rebuilt when that flag changes.
        val requestedChanged = composer.g(isRequested)
        var trailerLayerValue = composer.P()
        if (requestedChanged || trailerLayerValue === empty) {
            trailerLayerValue = UiActionLambda(3, isRequested)
            composer.k0(trailerLayerValue)
        }
        val trailerLayer = trailerLayerValue as lg.d_2
        composer.u()
        // The trailer box modifier combines the click modifier with trailerLayer through
        // androidx.compose.ui.graphics.a_2.a. It is the only button with this extra layer.
        val trailerModifier = androidx.compose.ui.graphics.a_2.a(trailerClickModifier, trailerLayer)
        composer.Z(733328855)
        val trailerBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val trailerBoxHash = q0.o_2.H(composer)
        val trailerBoxLocals = composer.B()
        val trailerBoxFactory = x1.j.a()
        val trailerBoxContent = v1.w0_2.h(trailerModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(trailerBoxFactory)
        } else {
            composer.n0()
        }
        val trailerBoxSetHash = z.k_2.j(composer, trailerBoxPolicy, composer, trailerBoxLocals)
        if (composer.F() || composer.P() != trailerBoxHash) {
            p7.e_2.A(trailerBoxHash, composer, trailerBoxHash, trailerBoxSetHash)
        }
        trailerBoxContent.m(q0.w1_2.a(composer), composer, 0)
        composer.Z(2058660585)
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
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939688764)
        val watchedActionChanged = composer.f(onSourceSelect)
        var watchedActionValue = composer.P()
        if (watchedActionChanged || watchedActionValue === empty) {
            watchedActionValue = ActionLambda(22, onSourceSelect)
            composer.k0(watchedActionValue)
        }
        val watchedAction = watchedActionValue as lg.a_2
        composer.u()
        val watchedModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, watchedAction, 7)
        composer.Z(733328855)
        val watchedBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val watchedBoxHash = q0.o_2.H(composer)
        val watchedBoxLocals = composer.B()
        val watchedBoxFactory = x1.j.a()
        val watchedBoxContent = v1.w0_2.h(watchedModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(watchedBoxFactory)
        } else {
            composer.n0()
        }
        val watchedBoxSetHash = z.k_2.j(composer, watchedBoxPolicy, composer, watchedBoxLocals)
        if (composer.F() || composer.P() != watchedBoxHash) {
            p7.e_2.A(watchedBoxHash, composer, watchedBoxHash, watchedBoxSetHash)
        }
        p7.e_2.B(0, watchedBoxContent, q0.w1_2.a(composer), composer, 2058660585)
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
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939670844)
        val watchlistActionChanged = composer.f(onSourceSelect)
        var watchlistActionValue = composer.P()
        if (watchlistActionChanged || watchlistActionValue === empty) {
            watchlistActionValue = ActionLambda(18, onSourceSelect)
            composer.k0(watchlistActionValue)
        }
        val watchlistAction = watchlistActionValue as lg.a_2
        composer.u()
        val watchlistModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, watchlistAction, 7)
        composer.Z(733328855)
        val watchlistBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
        composer.Z(-1323940314)
        val watchlistBoxHash = q0.o_2.H(composer)
        val watchlistBoxLocals = composer.B()
        val watchlistBoxFactory = x1.j.a()
        val watchlistBoxContent = v1.w0_2.h(watchlistModifier)
        if (!z.k_2.n(composer.A())) {
            q0.o_2.K()
            throw NullPointerException()
        }
        composer.c0()
        if (composer.F()) {
            composer.m(watchlistBoxFactory)
        } else {
            composer.n0()
        }
        val watchlistBoxSetHash = z.k_2.j(composer, watchlistBoxPolicy, composer, watchlistBoxLocals)
        if (composer.F() || composer.P() != watchlistBoxHash) {
            p7.e_2.A(watchlistBoxHash, composer, watchlistBoxHash, watchlistBoxSetHash)
        }
        p7.e_2.B(0, watchlistBoxContent, q0.w1_2.a(composer), composer, 2058660585)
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
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.Z(-1939651352)
        // Optional buttons match selectedTab against their own id instead of a fixed position.
        // collectionId, fullInfoId and advisoryId must differ from 0 through 4 and from each
        // other, or two buttons receive true for that argument at once.
        if (showCollection) {
            composer.Z(-1939649256)
            val collectionId = this.collectionId
            // composer.d is used for the Int id. The IndexedActionLambda is rebuilt when
            // onSourceSelect or the id changes, and its middle argument is 4 here, 5 for full info
            // and 6 for the advisory.
            val collectionKeysChanged = composer.f(onSourceSelect) or composer.d(collectionId)
            var collectionActionValue = composer.P()
            if (collectionKeysChanged || collectionActionValue === empty) {
                collectionActionValue = IndexedActionLambda(collectionId, 4, onSourceSelect)
                composer.k0(collectionActionValue)
            }
            val collectionAction = collectionActionValue as lg.a_2
            composer.u()
            val collectionModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, collectionAction, 7)
            composer.Z(733328855)
            val collectionBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
            composer.Z(-1323940314)
            val collectionBoxHash = q0.o_2.H(composer)
            val collectionBoxLocals = composer.B()
            val collectionBoxFactory = x1.j.a()
            val collectionBoxContent = v1.w0_2.h(collectionModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(collectionBoxFactory)
            } else {
                composer.n0()
            }
            val collectionBoxSetHash = z.k_2.j(composer, collectionBoxPolicy, composer, collectionBoxLocals)
            if (composer.F() || composer.P() != collectionBoxHash) {
                p7.e_2.A(collectionBoxHash, composer, collectionBoxHash, collectionBoxSetHash)
            }
            collectionBoxContent.m(q0.w1_2.a(composer), composer, 0)
            composer.Z(2058660585)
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
            // Optional containers close with a single z.k_2.o(composer) call instead of the
            // four-call run used by the fixed buttons.
            z.k_2.o(composer)
        }
        composer.u()
        composer.Z(-1939633617)
        // The full-info button appears only when showFullInfo is set, with the ng.a_2.V() icon and
        // selection by fullInfoId.
        if (showFullInfo) {
            composer.Z(-1939631462)
            val fullInfoId = this.fullInfoId
            val fullInfoKeysChanged = composer.f(onSourceSelect) or composer.d(fullInfoId)
            var fullInfoActionValue = composer.P()
            if (fullInfoKeysChanged || fullInfoActionValue === empty) {
                fullInfoActionValue = IndexedActionLambda(fullInfoId, 5, onSourceSelect)
                composer.k0(fullInfoActionValue)
            }
            val fullInfoAction = fullInfoActionValue as lg.a_2
            composer.u()
            val fullInfoModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, fullInfoAction, 7)
            composer.Z(733328855)
            val fullInfoBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
            composer.Z(-1323940314)
            val fullInfoBoxHash = q0.o_2.H(composer)
            val fullInfoBoxLocals = composer.B()
            val fullInfoBoxFactory = x1.j.a()
            val fullInfoBoxContent = v1.w0_2.h(fullInfoModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(fullInfoBoxFactory)
            } else {
                composer.n0()
            }
            val fullInfoBoxSetHash = z.k_2.j(composer, fullInfoBoxPolicy, composer, fullInfoBoxLocals)
            if (composer.F() || composer.P() != fullInfoBoxHash) {
                p7.e_2.A(fullInfoBoxHash, composer, fullInfoBoxHash, fullInfoBoxSetHash)
            }
            fullInfoBoxContent.m(q0.w1_2.a(composer), composer, 0)
            composer.Z(2058660585)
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
            z.k_2.o(composer)
        }
        composer.u()
        composer.Z(-1939615640)
        // The advisory button passes null as its icon and item.ageRating as the seventh argument.
        // It is the only button whose seventh argument is not null.
        if (showAdvisory) {
            composer.Z(-1939613411)
            val advisoryId = this.advisoryId
            val advisoryKeysChanged = composer.f(onSourceSelect) or composer.d(advisoryId)
            var advisoryActionValue = composer.P()
            if (advisoryKeysChanged || advisoryActionValue === empty) {
                advisoryActionValue = IndexedActionLambda(advisoryId, 6, onSourceSelect)
                composer.k0(advisoryActionValue)
            }
            val advisoryAction = advisoryActionValue as lg.a_2
            composer.u()
            val advisoryModifier = androidx.compose.foundation.a_2.f(baseModifier, false, null, advisoryAction, 7)
            composer.Z(733328855)
            val advisoryBoxPolicy = z.n_2.c(topStartAlignment, false, composer)
            composer.Z(-1323940314)
            val advisoryBoxHash = q0.o_2.H(composer)
            val advisoryBoxLocals = composer.B()
            val advisoryBoxFactory = x1.j.a()
            val advisoryBoxContent = v1.w0_2.h(advisoryModifier)
            if (!z.k_2.n(composer.A())) {
                q0.o_2.K()
                throw NullPointerException()
            }
            composer.c0()
            if (composer.F()) {
                composer.m(advisoryBoxFactory)
            } else {
                composer.n0()
            }
            val advisoryBoxSetHash = z.k_2.j(composer, advisoryBoxPolicy, composer, advisoryBoxLocals)
            if (composer.F() || composer.P() != advisoryBoxHash) {
                p7.e_2.A(advisoryBoxHash, composer, advisoryBoxHash, advisoryBoxSetHash)
            }
            p7.e_2.B(0, advisoryBoxContent, q0.w1_2.a(composer), composer, 2058660585)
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
            z.k_2.o(composer)
        }
        // Closes the advisory group and then, in two runs of u, t, u, u, the button row and the
        // buttons box.
        composer.u()
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        composer.u()
        composer.t()
        composer.u()
        composer.u()
        // The hero section uses the same bottomStart anchor with no extra padding.
        val heroModifier = boxScope.a(baseModifier, bottomStart)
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
        fun isFlagSet(state: q0.u0_2): Boolean = state.value as Boolean
    }

}
