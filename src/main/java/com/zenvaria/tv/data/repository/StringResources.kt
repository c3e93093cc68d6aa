/*
 * Declares an abstract base with four lifecycle callbacks and a decode step that checks its buffer
 * before passing it to decodeBuffer, plus a companion of static helpers. The helpers fall into
 * groups: lazily built icons cached in companion fields, URL, text and key builders, source-check
 * state predicates, bit and protobuf-style field readers, a redirect-following loader, a
 * work-queue limit check, and composable functions for a filter panel and lazy lists. In the panel
 * path, PanelContent calls DetailsSection, which lays out rows of ChipButton calls.
 * parseCatalogProto calls parseEntryProto and parseGroupProto for nested messages. The icon fields
 * are written on first use and read afterwards.
 */
package com.zenvaria.tv.data.repository

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.compose.ui.semantics.AppendedSemanticsElement
import androidx.leanback.widget.z0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import cards.PanelCard
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.SourceCheckMode
import dialogs.ListItemLambda
import app.calendar.ScreenContent
import filters.ChipLambda
import filters.FilterLambda
import app.discover.FilterPanelOption
import app.discover.FilterPanelSection
import app.discover.FilterPanelSpec
import filters.FocusLambda
import app.discover.PanelFocus
import app.epg.LiveChannelGroup
import live.LiveChannelGroups
import app.envelope.MapperFunction
import overlay.OverlayScrim
import palette.PaletteHelper
import screens.FilterPanelLambda
import screens.FilterSectionLambda
import screens.HexByteLambda
import spacers.FillerCell
import theme.AppColors
import theme.AppTypography
import trakt.TraktListSource
import trakt.TraktSource
import trakt.TraktUserSource
import java.io.IOException
import java.net.URI
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Subclasses supply the four lifecycle callbacks and decodeBuffer; decode itself is shared and
 * only adds the buffer precondition.
 */
abstract class StringResources {
    abstract fun onStarted()

    abstract fun onStopped()

    abstract fun onPaused()

    abstract fun onResumed()

    /**
     * Optional hook with an empty body, so a subclass overrides it only when it needs to.
     */
    open fun onReset() {
    }

    /**
     * Reads inputBuffer.t and gives wf.n_2.h one Boolean, which is true only when the buffer is at
     * position 0, has a backing array and that array starts at offset 0. decodeBuffer then gets
     * both the wrapper and that same buffer, and its result, null included, is returned unchanged.
     */
    open fun decode(inputBuffer: h6.c_2): t4.h0_2? {
        // The !! makes a null t throw NullPointerException before any check or decoding runs.
        val buffer = inputBuffer.t!!
        wf.n_2.h(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return this.decodeBuffer(inputBuffer, buffer)
    }

    /**
     * The ByteBuffer passed here is the one decode has already checked, so an implementation can
     * rely on position 0 and array offset 0.
     */
    abstract fun decodeBuffer(inputBuffer: h6.c_2, byteBuffer: ByteBuffer): t4.h0_2?

    companion object {
        // Holds the icon built by lockIcon; it stays null until the first call.
        @JvmField
        var cachedVector1: m1.e_2? = null
        @JvmField
        var cachedVector2: m1.e_2? = null
        @JvmField
        var cachedVector3: m1.e_2? = null
        // Backing field for refreshIcon(); Kotlin lets the property and the function share a name
        // because one is read and the other is called.
        @JvmField
        var refreshIcon: m1.e_2? = null
        // Set by searchIcon() on its first call.
        @JvmField
        var searchIcon: m1.e_2? = null
        // Set by checkCircleIcon() on its first call.
        @JvmField
        var checkCircleIcon: m1.e_2? = null

        // @Volatile makes a write from one thread visible to reads on other threads without
        // locking.
        @Volatile
        @JvmField
        var cacheTimestamp: Long = 0
        const val NONE: Int = 0

        // Returns the icon cached in cachedVector1 and builds it only while that field is null.
        // The builder gets the name "Filled.Lock" and four 24.0f values, and the apply block adds
        // fixed path steps. pathBuilder.q is then passed to m1.d_2.a with a tint made from
        // i1.t_2.b, and builder.b() produces the value that is stored and returned.
        @JvmStatic
        fun lockIcon(): m1.e_2 {
            // The null check and the store are not synchronized, so two first calls on different
            // threads can each build an icon; both builds use the same fixed data, and the later
            // store wins.
            return cachedVector1 ?: run {
                val builder = m1.d_2("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = m1.g0_2.a
                val tintColor = i1.r0_2(i1.t_2.b)
                // Every number in this block is literal path data, and the shape depends on both
                // the values and the order of the calls.
                val pathBuilder = ia.of_2(2).apply {
                    l(18.0f, 8.0f)
                    i(-1.0f)
                    j(17.0f, 6.0f)
                    d(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    o(7.0f, 3.24f, 7.0f, 6.0f)
                    r(2.0f)
                    j(6.0f, 8.0f)
                    d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    r(10.0f)
                    d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    i(12.0f)
                    d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    j(20.0f, 10.0f)
                    d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    b()
                    l(12.0f, 17.0f)
                    d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                    p(0.9f, -2.0f, 2.0f, -2.0f)
                    p(2.0f, 0.9f, 2.0f, 2.0f)
                    p(-0.9f, 2.0f, -2.0f, 2.0f)
                    io.sentry.f4.B(this, 15.1f, 8.0f, 8.9f, 8.0f)
                    j(8.9f, 6.0f)
                    d(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    d(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    r(2.0f)
                    b()
                }
                // pathBuilder.q is handed over before builder.b() runs, and b() produces the
                // stored result; 14336 is passed through as given.
                m1.d_2.a(
                    builder,
                    pathBuilder.q,
                    0,
                    tintColor,
                    null,
                    1.0f,
                    0,
                    14336
                )
                val icon = builder.b()
                cachedVector1 = icon
                icon
            }
        }

        // Same pattern as lockIcon, under the name "Outlined.Refresh". The path starts from
        // io.sentry.f4.s(17.65f, 6.35f), and the result is kept in the refreshIcon field.
        @JvmStatic
        fun refreshIcon(): m1.e_2 {
            return refreshIcon ?: run {
                val builder =
                    m1.d_2("Outlined.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = m1.g0_2.a
                val tintColor = i1.r0_2(i1.t_2.b)
                val pathBuilder = io.sentry.f4.s(17.65f, 6.35f).apply {
                    c(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    d(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    p(3.57f, 8.0f, 7.99f, 8.0f)
                    d(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    i(-2.08f)
                    d(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    d(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    p(2.69f, -6.0f, 6.0f, -6.0f)
                    d(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    j(13.0f, 11.0f)
                    i(7.0f)
                    q(4.0f)
                    k(-2.35f, 2.35f)
                    b()
                }
                m1.d_2.a(
                    builder,
                    pathBuilder.q,
                    0,
                    tintColor,
                    null,
                    1.0f,
                    0,
                    14336
                )
                val icon = builder.b()
                refreshIcon = icon
                icon
            }
        }

        // Same pattern as lockIcon, under the name "Filled.Search", with the result kept in the
        // searchIcon field.
        @JvmStatic
        fun searchIcon(): m1.e_2 {
            return searchIcon ?: run {
                val builder =
                    m1.d_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = m1.g0_2.a
                val tintColor = i1.r0_2(i1.t_2.b)
                val pathBuilder = ia.of_2(2).apply {
                    l(15.5f, 14.0f)
                    i(-0.79f)
                    k(-0.28f, -0.27f)
                    c(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                    c(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                    o(3.0f, 5.91f, 3.0f, 9.5f)
                    o(5.91f, 16.0f, 9.5f, 16.0f)
                    d(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                    k(0.27f, 0.28f)
                    r(0.79f)
                    k(5.0f, 4.99f)
                    j(20.49f, 19.0f)
                    k(-4.99f, -5.0f)
                    b()
                    l(9.5f, 14.0f)
                    c(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                    o(7.01f, 5.0f, 9.5f, 5.0f)
                    o(14.0f, 7.01f, 14.0f, 9.5f)
                    o(11.99f, 14.0f, 9.5f, 14.0f)
                    b()
                }
                m1.d_2.a(
                    builder,
                    pathBuilder.q,
                    0,
                    tintColor,
                    null,
                    1.0f,
                    0,
                    14336
                )
                val icon = builder.b()
                searchIcon = icon
                icon
            }
        }

        // Same pattern as lockIcon, under "Filled.CheckCircle". The path starts from
        // io.sentry.f4.s(12.0f, 2.0f), and the icon is cached in checkCircleIcon.
        @JvmStatic
        fun checkCircleIcon(): m1.e_2 {
            return checkCircleIcon ?: run {
                val builder =
                    m1.d_2("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = m1.g0_2.a
                val tintColor = i1.r0_2(i1.t_2.b)
                val pathBuilder =
                    io.sentry.f4.s(12.0f, 2.0f).apply {
                        c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        p(4.48f, 10.0f, 10.0f, 10.0f)
                        p(10.0f, -4.48f, 10.0f, -10.0f)
                        o(17.52f, 2.0f, 12.0f, 2.0f)
                        b()
                        l(10.0f, 17.0f)
                        k(-5.0f, -5.0f)
                        k(1.41f, -1.41f)
                        j(10.0f, 14.17f)
                        k(7.59f, -7.59f)
                        j(19.0f, 8.0f)
                        k(-9.0f, 9.0f)
                        b()
                    }
                m1.d_2.a(
                    builder,
                    pathBuilder.q,
                    0,
                    tintColor,
                    null,
                    1.0f,
                    0,
                    14336
                )
                val icon = builder.b()
                checkCircleIcon = icon
                icon
            }
        }

        // True only for an http or https URL whose lowercase form contains none of the four HLS
        // markers; when blankToFalse is true the URL is not examined and the answer is false. An
        // https URL in capitals whose path ends in Index.M3U8 passes the prefix test, which
        // ignores case, but contains ".m3u8" after lowercasing, so the answer is false. An http
        // URL ending in v.mp4 gives true, and an ftp URL fails the prefix test.
        @JvmStatic
        fun isNonHlsHttpUrl(url: String, blankToFalse: Boolean): Boolean {
            if (blankToFalse) return false
            val trimmed = url.trim()
            if (!trimmed.startsWith("https://", true) && !trimmed.startsWith(
                    "http://",
                    true
                )
            ) return false
            val str = trimmed.lowercase(Locale.US)
            return (!str.contains(
                ".m3u8",
                false
            ) && !str.contains(
                "/hls/",
                false
            ) && !str.contains(
                "format=hls",
                false
            ) && !str.contains("type=hls", false))
        }

        // True only when mode is CONFIRMED_ONLY and the index is still PREPARING or UNKNOWN.
        // READY, PARTIAL or DISABLED give false, as does any other mode.
        @JvmStatic
        fun isConfirmedPendingIndex(
            mode: SourceCheckMode,
            indexState: AvailabilityStatus
        ): Boolean {
            return mode == SourceCheckMode.CONFIRMED_ONLY && indexState in setOf(
                AvailabilityStatus.PREPARING,
                AvailabilityStatus.UNKNOWN
            )
        }

        // Matches only on API level 34, only for NoSuchMethodError, and only when the message
        // names the NotProvisionedException constructor. A null message makes the ?.contains
        // result null, which is not equal to true, so the answer is false.
        @JvmStatic
        fun isNotProvisionedError(e: Throwable): Boolean {
            return Build.VERSION.SDK_INT == 34 && e is NoSuchMethodError && e.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true
        }

        // Same test as isNotProvisionedError, but for the ResourceBusyException constructor.
        @JvmStatic
        fun isResourceBusyError(e: Throwable): Boolean {
            return Build.VERSION.SDK_INT == 34 && e is NoSuchMethodError && e.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true
        }

        // Lowered composable: builds and remembers the semantics element of a lazy layout.
        @JvmStatic
        fun applySemantics(
            modifier: c1.l_2,
            itemProvider: sg.e_2,
            state: a8.m_2,
            orientation: w.l1_2,
            userScrollEnabled: Boolean,
            composer: q0.n_2,
            changed: Int
        ): c1.l_2 {
            // Each composer.Z call in this method has a later composer.r(false) partner, four of
            // each, closed in reverse order of opening. Adding or removing one without its partner
            // shifts the pairing for everything after it.
            composer.Z(1093700445)
            composer.Z(773894976)
            composer.Z(-492369756)
            // The value from composer.P() is compared by identity with q0.k_2.a. Only on a match
            // is a new holder made through u4.c_2.w; otherwise the earlier value is used as is.
            val rememberedScope = composer.P()
            val empty = q0.k_2.a
            val scopeHolder =
                if (rememberedScope === empty) u4.c_2.w(q0.o_2.B(composer), composer) else rememberedScope
            composer.r(false)
            // The cast expects a q0.v_2, and anything else throws ClassCastException. Its p field
            // is the scope later passed to both scroll actions.
            val coroutineScope = (scopeHolder as q0.v_2).p
            composer.r(false)
            composer.Z(-1614350787)
            // Each parameter has a 3-bit field in changed: 0x70 for itemProvider, 0x380 for state,
            // 0x1c00 for orientation and 0xe000 for userScrollEnabled. A field equal to 0x20
            // (shifted accordingly) counts as changed without asking the composer. A field of 0x10
            // or 0x30 counts as unchanged without asking. A zero field, or one with its top bit
            // set, lets composer.f or composer.g decide. Example for itemProvider: 0x30 xor 0x30
            // is 0, not above 32, and 0x30 is not 32, so the result is false.
            val inputsChanged =
                ((((changed and 0x70) xor 0x30) > 32 && composer.f(itemProvider)) || (changed and 0x30) == 32) or
                    ((((changed and 0x380) xor 0x180) > 256 && composer.f(state)) || (changed and 0x180) == 256) or
                    ((((changed and 0x1c00) xor 0xc00) > 2048 && composer.f(orientation)) || (changed and 0xc00) == 2048)
            // Boolean or does not short-circuit, so every composer.f and composer.g comparison in
            // both expressions runs on each call, even after one reports a change. Only the &&
            // inside each term can skip a comparison.
            val invalid =
                ((((0xe000 and changed) xor 0x6000) > 16384 && composer.g(userScrollEnabled)) || (changed and 0x6000) == 16384) or
                    inputsChanged
            var element = composer.P()
            // The semantics element is rebuilt when any input counts as changed or when
            // composer.P() returns the q0.k_2.a marker; otherwise the earlier element is used
            // unchanged.
            if (invalid || element === empty) {
                val vertical = orientation == w.l1_2.Vertical
                val itemProviderLambda = a8.q_2(itemProvider, 0)
                val scrollAxisRange = d2.g_2(a1.d0_2(1, state), a8.p_2(itemProvider, 0, state))
                // With userScrollEnabled false, both action arguments of a8.o_2 are null.
                val scrollByAction =
                    if (userScrollEnabled) a8.s_2(vertical, coroutineScope, state, 0) else null
                val scrollToIndexAction =
                    if (userScrollEnabled) a0.w_2(itemProvider, coroutineScope, state, 1) else null
                val collectionInfo = state.b()
                val semantics = a8.o_2(
                    itemProviderLambda,
                    vertical,
                    scrollAxisRange,
                    scrollByAction,
                    scrollToIndexAction,
                    collectionInfo,
                    0
                )
                element = AppendedSemanticsElement(semantics, false)
                composer.k0(element)
            }
            val semanticsModifier = element as c1.l_2
            composer.r(false)
            // The caller's modifier is combined with the semantics element through modifier.j, and
            // that combination is the return value.
            val result = modifier.j(semanticsModifier)
            composer.r(false)
            return result
        }

        // Merges two nullable results field by field; if either side is null the other is
        // returned, so two nulls give null. Genres from first, then second, are deduplicated by
        // their Locale.ROOT lowercase form, keeping the first spelling seen, and cut to eight. The
        // first kept genre becomes the first constructor argument, and the remaining seven at most
        // become the list. The result is null when there is no genre and no valid imdbId.
        @JvmStatic
        fun mergeResults(first: HomeViewModel2?, second: HomeViewModel2?): HomeViewModel2? {
            if (first == null) return second
            if (second == null) return first
            val seen = HashSet<String>()
            val dedupedGenres = ArrayList<String>()
            for (genre in first.genres + second.genres) {
                // seen.add returns false for a repeat, so "Drama" followed by "drama" keeps only
                // "Drama".
                if (seen.add(genre.lowercase(Locale.ROOT))) {
                    dedupedGenres.add(genre)
                }
            }
            val mergedGenres = dedupedGenres.take(8)
            val mergedReleaseDate = mergedGenres.firstOrNull()
            // The year of first wins when it is non-null and only if it lies within 1888..2200; if
            // it is out of range, second.year is tried against the same range. For example,
            // first.year 3000 with second.year 1999 gives 1999, and first.year null with
            // second.year 1700 gives null.
            val mergedRating = (first.year ?: second.year)?.takeIf { it in 1888..2200 }
                ?: second.year?.takeIf { it in 1888..2200 }
            var mergedImdbId: String? = null
            // The candidates are both imdbId values in that order, after tg.m_2.l0 applies
            // RepositoryLambda(23). The loop keeps the first one that matches tt followed by 5 to
            // 12 digits, so tt0111161 is accepted and tt123 is not.
            val candidates = tg.g_2(
                tg.m_2.l0(wf.m_2.v(arrayOf(first.imdbId, second.imdbId)), RepositoryLambda(23))
            )
            while (candidates.hasNext()) {
                val candidate = candidates.next() as String
                // The pattern is compiled again for each candidate, and matches() together with
                // the ^ and $ anchors requires the whole string to fit.
                if (Pattern.compile("^tt\\d{5,12}$").matcher(candidate).matches()) {
                    mergedImdbId = candidate
                    break
                }
            }

            if (mergedReleaseDate == null && mergedImdbId == null) return null
            return HomeViewModel2(
                mergedReleaseDate,
                mergedRating,
                mergedGenres.drop(1),
                mergedImdbId
            )
        }

        @JvmStatic
        fun normalizeUrl(raw: String): String {
            val trim = raw.trim()
            if (trim.isEmpty()) {
                return trim
            }
            val normalizedUrl =
                if (!trim.startsWith("http://", false) && !trim.startsWith(
                        "https://",
                        false
                    )
                ) "https://".plus(trim) else trim
            return normalizedUrl.removeSuffix("/")
        }

        // Accepts only hosts equal to trakt.tv or ending in .trakt.tv, compared in lowercase, and
        // recognizes two path shapes. users/<user>/lists/<list> gives a TraktUserSource of those
        // two segments, and lists/<id> gives a TraktListSource. Anything else, an unparsable
        // string, or a URI without a host gives null. Because normalizeUrl runs first, a
        // schemeless trakt.tv path users/u1/lists/l1 still yields TraktUserSource("u1", "l1").
        @JvmStatic
        fun parseTraktListUrl(url: String): TraktSource? {
            // runCatching turns a URISyntaxException from URI(...) into null, and a null host also
            // ends in null.
            val uri = runCatching { URI(normalizeUrl(url)) }.getOrNull() ?: return null
            var host = (uri.host ?: return null)
            // A host that still contains "://" is parsed a second time. If that fails or finds no
            // host, host becomes "" and the domain test below rejects it.
            if (host.contains("://", false)) {
                host = runCatching { URI(host).host ?: "" }.getOrDefault("")
            }
            val lowerCase = host.lowercase(Locale.ROOT)
            if (lowerCase != "trakt.tv" && !lowerCase.endsWith(".trakt.tv", false)) {
                return null
            }
            // Trailing slashes are trimmed and blank segments dropped, so "/users//u1/lists/l1/"
            // still gives [users, u1, lists, l1] and the index checks line up.
            val segments = uri.path.trimEnd('/').split('/')
                .filterNot { it.isBlank() }
            // The users form is tested first, and any segments beyond the ones each form reads are
            // ignored.
            if (segments.size >= 4 && segments[0] == "users" && segments[2] == "lists") {
                return TraktUserSource(segments[1], segments[3])
            }
            if (segments.size >= 2 && segments[0] == "lists") {
                return TraktListSource(segments[1])
            }
            return null
        }

        // True only when the mode is CONFIRMED_ONLY, the index state is neither PREPARING nor
        // UNKNOWN, no check job is active or queued, and remoteHealthPollSupervisorReady is true.
        @JvmStatic
        fun isConfirmedReadyIdle(
            mode: SourceCheckMode,
            indexState: AvailabilityStatus,
            activeCheckJobCount: Int,
            queuedCheckJobCount: Int,
            remoteHealthPollSupervisorReady: Boolean
        ): Boolean {
            return mode == SourceCheckMode.CONFIRMED_ONLY && !isConfirmedPendingIndex(mode, indexState) && activeCheckJobCount == 0 && queuedCheckJobCount == 0 && remoteHealthPollSupervisorReady
        }

        // Reads a value for the packet at startOfPacket whose 13-bit id in bits 8 to 20 of header
        // equals pcrPid. Every failed condition returns -9223372036854775807L (Long.MIN_VALUE +
        // 1), so callers must compare against that value rather than use it as a reading.
        @JvmStatic
        fun readPcr(packet: w4.u_2, startOfPacket: Int, pcrPid: Int): Long {
            packet.N(startOfPacket)
            if (packet.a() < 5) {
                return -9223372036854775807L
            }
            val header: Int = packet.m()
            // Bit 23 (0x800000) must be clear, and bits 8 to 20 must equal pcrPid; in a standard
            // transport stream header these are the error indicator and the packet id. For
            // example, a header of 0x47010030 has bit 23 clear and gives id (0x010000 shr 8) =
            // 0x100.
            if ((0x800000 and header) != 0 || ((0x1fff00 and header) shr 8) != pcrPid) {
                return -9223372036854775807L
            }

            // The 0x20 bit of header must be set. The first packet.A() value must be at least 7,
            // packet.a() must also be at least 7, and the second packet.A() value must have its
            // 0x10 bit set. In the transport stream layout these correspond to the adaptation
            // field flag, its length and the PCR flag.
            if ((header and 0x20) == 0 || packet.A() < 7 || packet.a() < 7 || (packet.A() and 0x10) != 16) {
                return -9223372036854775807L
            }

            val pcrBytes = ByteArray(6)
            packet.k(pcrBytes, 0, 6)
            // The first five bytes form a 33-bit value: four whole bytes shifted into place plus
            // the top bit of byte 4. The sixth byte and the low 7 bits of byte 4 are dropped, and
            // masking with 0xff keeps negative bytes from sign-extending. For example, the bytes
            // 00 00 00 01 80 give (1 shl 1) or (0x80 shr 7) = 3.
            return ((pcrBytes[0].toLong() and 0xffL) shl 25) or ((pcrBytes[1].toLong() and 0xffL) shl 17) or ((pcrBytes[2].toLong() and 0xffL) shl 9) or ((pcrBytes[3].toLong() and 0xffL) shl 1) or ((pcrBytes[4].toLong() and 0xffL) shr 7)
        }

        // True only when no channels were detected and isConfirmedPendingIndex holds, so any
        // detected channel makes it false whatever the index state.
        @JvmStatic
        fun isReadyPendingIndex(
            mode: SourceCheckMode,
            indexState: AvailabilityStatus,
            detectedChannels: Int
        ): Boolean {
            return detectedChannels == 0 && isConfirmedPendingIndex(
                mode,
                indexState
            )
        }

        @JvmStatic
        fun getStringResource(resId: Int, composer: q0.n_2): String {
            return bi.m_2.H(composer).getString(resId)
        }

        @JvmStatic
        fun toCopyOnWriteList(list: CopyOnWriteArrayList<*>?): CopyOnWriteArrayList<*> {
            val sources = ArrayList<Any?>()
            if (list != null) {
                val iterator = list.iterator()
                if (iterator.hasNext()) {
                    throw a0.z_2.k(iterator)
                }
            }
            return CopyOnWriteArrayList<Any?>(sources)
        }

        // Lowered composable: either a full-screen overlay with a centered card or the inline panel.
        @JvmStatic
        fun PanelContent(
            spec: FilterPanelSpec,
            focus: PanelFocus?,
            fullScreen: Boolean,
            onClose: () -> Unit,
            modifier: c1.l_2,
            composer: q0.n_2,
            changed: Int,
            defaults: Int
        ) {
            // dirty keeps the caller's changed bits and adds a comparison result per argument. The
            // spec field always gets 4 when composer.f(spec) is true and 2 otherwise. The focus
            // field gets one only when the caller left it at 0. The modifier field gets 0x6000
            // when defaults has bit 0x10, and otherwise 16384 or 8192. fullScreen and onClose are
            // never compared, so only changed can mark them.
            composer.a0(-1020364676)
            var dirty = changed or (if (composer.f(spec)) 4 else 2)
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(focus)) 32 else 16)
            }
            val modifierDefaulted = defaults and 0x10
            var resolvedModifier: c1.l_2 = modifier
            if (modifierDefaulted != 0) {
                dirty = dirty or 0x6000
            } else {
                dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
            }
            // 0x2493 keeps bit 0 and the low bit of five 3-bit fields (spec, focus, fullScreen,
            // onClose, modifier). 9362 (0x2492) means bit 0 is clear and each of those low bits is
            // set, for example spec 2, focus 16 and modifier 8192, plus 128 and 1024 from changed.
            // Only then, and only when composer.G() is true, is the body left out and composer.T()
            // called instead.
            if ((dirty and 0x2493) == 9362 && composer.G()) {
                composer.T()
            } else {
                val companion = c1.i_2.a
                // The default c1.i_2.a replaces the argument only when bit 0x10 of defaults is
                // set. ListItemLambda at the end receives resolvedModifier, not modifier.
                if (modifierDefaulted != 0) {
                    resolvedModifier = companion
                }
                val empty = q0.k_2.a
                // fullScreen chooses between an OverlayScrim with a clickable backdrop box holding
                // a PanelCard, and the inline DetailsSection.
                if (fullScreen) {
                    composer.Z(63035939)
                    OverlayScrim.show(false, 0L, composer, 0, 3)
                    val backdrop = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.d_2.d(resolvedModifier, 1.0f),
                        i1.t_2.c(0.55f, i1.t_2.b),
                        i1.j0_2.a
                    )
                    composer.Z(1803158164)
                    val rememberedBackdropSource = composer.P()
                    // The backdrop and the panel each keep their own interaction source under
                    // separate composer.Z keys (1803158164 and -923349261). u4.c_2.y creates one
                    // only when the value from composer.P() is the q0.k_2.a marker.
                    val backdropInteractions =
                        (if (rememberedBackdropSource === empty) u4.c_2.y(composer) else rememberedBackdropSource) as y.l_2
                    composer.r(false)
                    // onClose goes only to the backdrop's a_2.e call. The panel below gets its own
                    // a_2.e call with FilterLambda(10), which is created once when its value is
                    // the marker.
                    val clickableBackdrop = androidx.compose.foundation.a_2.e(
                        backdrop,
                        backdropInteractions,
                        null,
                        false,
                        null,
                        onClose,
                        28
                    )
                    val center = c1.a_2.w
                    composer.Z(733328855)
                    val boxPolicy = z.n_2.c(center, false, composer)
                    composer.Z(-1323940314)
                    val boxKey = composer.P
                    val boxLocals = composer.n()
                    val nodeFactory = x1.j.b
                    val boxContent = v1.w0_2.h(clickableBackdrop)
                    composer.c0()
                    // composer.O chooses between composer.m(nodeFactory) and composer.n0(). This
                    // opening pattern repeats for every layout node in the file, and each one is
                    // matched by a later p7.e_2.E call.
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    q0.o_2.d0(boxPolicy, x1.j.f, composer)
                    q0.o_2.d0(boxLocals, x1.j.e, composer)
                    val setKey = x1.j.g
                    if (composer.O || composer.P() != boxKey) {
                        p7.e_2.A(boxKey, composer, boxKey, setKey)
                    }
                    p7.e_2.B(0, boxContent, q0.w1_2(composer), composer, 2058660585)
                    val panelModifier = androidx.compose.foundation.layout.d_2.f(
                        androidx.compose.foundation.layout.d_2.p(companion, 0.0f, 720f, 1),
                        1.0f
                    )
                    composer.Z(-923349261)
                    val rememberedPanelSource = composer.P()
                    val panelInteractions =
                        (if (rememberedPanelSource === empty) u4.c_2.y(composer) else rememberedPanelSource) as y.l_2
                    composer.r(false)
                    composer.Z(-923347058)
                    var consumeClick = composer.P()
                    if (consumeClick === empty) {
                        consumeClick = FilterLambda(10)
                        composer.k0(consumeClick)
                    }
                    val noOpClick = consumeClick as () -> Unit
                    composer.r(false)
                    // The card body is ScreenContent(spec, 6, onClose) wrapped by y0.i_2.b under
                    // key 603862693, so the card content also receives onClose.
                    PanelCard.content(
                        androidx.compose.foundation.a_2.e(
                            panelModifier,
                            panelInteractions,
                            null,
                            false,
                            null,
                            noOpClick,
                            28
                        ),
                        null,
                        y0.i_2.b(composer, 603862693, ScreenContent(spec, 6, onClose)),
                        composer,
                        3072,
                        6
                    )
                    p7.e_2.E(composer, false, true, false, false)
                    composer.r(false)
                } else {
                    // MapperFunction(5) is created only when the value is the marker, so the same
                    // columnsFor object is passed on every later call.
                    composer.Z(64800428)
                    composer.Z(1803213595)
                    var columnsFor = composer.P()
                    if (columnsFor === empty) {
                        columnsFor = MapperFunction(5)
                        composer.k0(columnsFor)
                    }
                    val sectionColumns = columnsFor as (FilterPanelSection) -> Int
                    composer.r(false)
                    val background = i1.j0_2.d(4061270807L)
                    // cornerRadius sets both the background shape and the border shape, and it is
                    // also passed to a_2.l along with 14f.
                    val cornerRadius = 18f
                    // The inline panel passes null for onClose, so DetailsSection draws no close
                    // chip and gives its option chips a null onClick. The flags keep the spec and
                    // focus fields from dirty and add 0x30d80. Within that, 0x180 and 0xc00 fill
                    // the columnsFor and onClose fields, and 0x30000 fills the last field.
                    // DetailsSection therefore compares only spec, focus and the modifier, whose
                    // field stays 0.
                    DetailsSection(
                        spec,
                        focus,
                        sectionColumns,
                        null,
                        androidx.compose.foundation.layout.a_2.l(
                            i8.r_2.h(
                                androidx.compose.foundation.a_2.b(
                                    resolvedModifier,
                                    background,
                                    g0.f_2.b(cornerRadius)
                                ),
                                1f,
                                i1.t_2.c(0.14f, i1.t_2.d),
                                g0.f_2.b(cornerRadius)
                            ),
                            cornerRadius,
                            14f
                        ),
                        composer,
                        (dirty and 0xe) or 0x30d80 or (dirty and 0x70)
                    )
                    composer.r(false)
                }
            }
            // When composer.v() is non-null, its d field receives a ListItemLambda. The lambda
            // holds this call's arguments with the resolved modifier, plus the original changed
            // and defaults.
            val scopeUpdateScopeV = composer.v()
            if (scopeUpdateScopeV != null) {
                scopeUpdateScopeV.d = ListItemLambda(spec, focus, fullScreen, onClose, resolvedModifier, changed, defaults)
            }
        }

        // Lowered composable: panel header plus the sections laid out as rows of option chips.
        @JvmStatic
        fun DetailsSection(
            spec: FilterPanelSpec,
            focus: PanelFocus?,
            columnsFor: (FilterPanelSection) -> Int,
            onClose: (() -> Unit)?,
            modifier: c1.l_2,
            composer: q0.n_2,
            changed: Int
        ) {
            // A non-zero 3-bit field in changed is used as given. A zero field is filled from
            // composer.f for spec, focus and modifier, from composer.h for columnsFor and onClose,
            // or from composer.g(true) for the sixth field, which compares a constant.
            composer.a0(1680212270)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(spec)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(focus)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(columnsFor)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onClose)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(true)) 131072 else 65536)
            }
            // 0x12493 keeps bit 0 and the low bit of six fields, and 74898 (0x12492) requires all
            // six low bits set with bit 0 clear. With PanelContent's flags, 0x180, 0xc00 and
            // 0x30000 already supply three of them, so skipping depends on spec, focus and
            // modifier reporting 2, 16 and 8192.
            if ((0x12493 and dirty) == 74898 && composer.G()) {
                composer.T()
            } else {
                composer.Z(1617844092)
                val companion = c1.i_2.a
                val scrollModifier = q8.f_2.X(companion, q8.f_2.M(composer))
                composer.r(false)
                val columnModifier = modifier.j(scrollModifier)
                val columnSpacing = z.h.i(10f)
                composer.Z(-483455358)
                val start = c1.a_2.B
                val columnPolicy = z.s_2.a(columnSpacing, start, composer)
                composer.Z(-1323940314)
                val columnKey = composer.P
                val columnLocals = composer.n()
                val nodeFactory = x1.j.b
                val columnContent = v1.w0_2.h(columnModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                val setMeasurePolicy = x1.j.f
                q0.o_2.d0(columnPolicy, setMeasurePolicy, composer)
                val setLocals = x1.j.e
                q0.o_2.d0(columnLocals, setLocals, composer)
                val setKey = x1.j.g
                if (composer.O || composer.P() != columnKey) {
                    p7.e_2.A(columnKey, composer, columnKey, setKey)
                }
                p7.e_2.B(0, columnContent, q0.w1_2(composer), composer, 2058660585)
                // The header row holds a column with the title and optional subtitle, then the
                // close chip when onClose is present.
                val centerVertically = c1.a_2.z
                composer.Z(693286680)
                val headerPolicy = z.t0_2.a(z.h.a, centerVertically, composer)
                composer.Z(-1323940314)
                val headerKey = composer.P
                val headerLocals = composer.n()
                val headerContent = v1.w0_2.h(companion)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(headerPolicy, setMeasurePolicy, composer)
                q0.o_2.d0(headerLocals, setLocals, composer)
                if (composer.O || composer.P() != headerKey) {
                    p7.e_2.A(headerKey, composer, headerKey, setKey)
                }
                p7.e_2.B(0, headerContent, q0.w1_2(composer), composer, 2058660585)
                val titleModifier = z.k_2.q(companion, 1.0f)
                composer.Z(-483455358)
                val titlePolicy = z.s_2.a(z.h.c, start, composer)
                composer.Z(-1323940314)
                val titleKey = composer.P
                val titleLocals = composer.n()
                val titleContent = v1.w0_2.h(titleModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(titlePolicy, setMeasurePolicy, composer)
                q0.o_2.d0(titleLocals, setLocals, composer)
                if (composer.O || composer.P() != titleKey) {
                    p7.e_2.A(titleKey, composer, titleKey, setKey)
                }
                p7.e_2.B(0, titleContent, q0.w1_2(composer), composer, 2058660585)
                val title = spec.title
                // The last argument, 16777209 (0xFFFFF9), has bits 1 and 2 clear, matching the two
                // non-default values sd.k1_2.v(16) and k2.t_2.x. The subtitle style passes
                // 16777213 (0xFFFFFD), which clears only bit 1 because it sets only sd.k1_2.v(12).
                val titleStyle = f2.b0_2.a(
                    AppTypography.title, 0L, sd.k1_2.v(16), k2.t_2.x, null, null, 0L, null, 0L, null, null,
                    16777209
                )
                c8.v0_2.b(title, null, AppColors.textPrimary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 384, 0, 65530)
                composer.Z(-1162202894)
                val subtitle = spec.subtitle
                // A null subtitle skips the second text, but an empty one is still drawn because
                // only null is tested.
                if (subtitle != null) {
                    val subtitleStyle = f2.b0_2.a(
                        AppTypography.caption, 0L, sd.k1_2.v(12), null, null, null, 0L, null, 0L, null, null,
                        16777213
                    )
                    c8.v0_2.b(subtitle, null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 384, 0, 65530)
                }
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
                composer.Z(1337760738)
                // The close chip appears only when onClose is non-null, and its label is always
                // "Fechar". Its flags pass DetailsSection's onClose field (0x1c00) as the onClick
                // field and set 0x61b6, which fills the label, selected, focused and fifth fields.
                // defaults 32 sets bit 0x20, so ChipButton forces expand to false.
                if (onClose != null) {
                    ChipButton(
                        (dirty and 0x1c00) or 0x61b6,
                        32,
                        "Fechar",
                        onClose,
                        composer,
                        false,
                        false,
                        false
                    )
                }
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
                composer.Z(-1519729048)
                // Sections without options are skipped entirely, title included, but
                // forEachIndexed still counts them. focus.sectionIndex therefore refers to
                // positions in spec.sections, empty sections included.
                spec.sections.forEachIndexed { sectionIndex, section ->
                    if (section.options.isNotEmpty()) {
                        composer.Z(-1519727003)
                        val sectionTitle = section.title
                        if (sectionTitle != null) {
                            val sectionTitleStyle = f2.b0_2.a(
                                AppTypography.caption, 0L, sd.k1_2.v(12), k2.t_2.w, null, null, 0L, null, 0L, null,
                                null, 16777209
                            )
                            c8.v0_2.b(sectionTitle, null, AppColors.textSecondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, sectionTitleStyle, composer, 384, 0,
                                65530)
                        }
                        composer.r(false)
                        // columnsFor results below 1 become 1, because chunked(0) would throw
                        // IllegalArgumentException.
                        var columns = columnsFor(section)
                        if (columns < 1) {
                            columns = 1
                        }
                        composer.Z(-1519713372)
                        // chunked splits the options into rows of columns items, with the last row
                        // possibly shorter. For example, 5 options with 2 columns give rows of 2,
                        // 2 and 1, and the last row gets one FillerCell.
                        section.options.chunked(columns).forEachIndexed { rowIndex, rowOptions ->
                            val rowSpacing = z.h.i(8f)
                            val rowModifier = androidx.compose.foundation.layout.d_2.f(companion, 1.0f)
                            composer.Z(693286680)
                            val rowPolicy = z.t0_2.a(rowSpacing, c1.a_2.y, composer)
                            composer.Z(-1323940314)
                            val rowKey = composer.P
                            val rowLocals = composer.n()
                            val rowNodeFactory = x1.j.b
                            val rowContent = v1.w0_2.h(rowModifier)
                            composer.c0()
                            if (composer.O) {
                                composer.m(rowNodeFactory)
                            } else {
                                composer.n0()
                            }
                            q0.o_2.d0(rowPolicy, x1.j.f, composer)
                            q0.o_2.d0(rowLocals, x1.j.e, composer)
                            val rowSetKey = x1.j.g
                            if (composer.O || composer.P() != rowKey) {
                                p7.e_2.A(rowKey, composer, rowKey, rowSetKey)
                            }
                            p7.e_2.B(0, rowContent, q0.w1_2(composer), composer, 2058660585)
                            composer.Z(790224444)
                            rowOptions.forEachIndexed { columnIndex, option ->
                                val optionIndex = rowIndex * columns + columnIndex
                                val cellModifier = z.k_2.q(companion, 1.0f)
                                composer.Z(733328855)
                                val cellPolicy = z.n_2.c(c1.a_2.p, false, composer)
                                composer.Z(-1323940314)
                                val cellKey = composer.P
                                val cellLocals = composer.n()
                                val cellNodeFactory = x1.j.b
                                val cellContent = v1.w0_2.h(cellModifier)
                                composer.c0()
                                if (composer.O) {
                                    composer.m(cellNodeFactory)
                                } else {
                                    composer.n0()
                                }
                                q0.o_2.d0(cellPolicy, x1.j.f, composer)
                                q0.o_2.d0(cellLocals, x1.j.e, composer)
                                val cellSetKey = x1.j.g
                                if (composer.O || composer.P() != cellKey) {
                                    p7.e_2.A(cellKey, composer, cellKey, cellSetKey)
                                }
                                p7.e_2.B(0, cellContent, q0.w1_2(composer), composer, 2058660585)
                                val label = option.label
                                val isFocused = focus != null && (focus.sectionIndex == sectionIndex && focus.optionIndex == optionIndex)
                                composer.Z(-1716263420)
                                val onOptionClick: (() -> Unit)?
                                if (onClose != null) {
                                    composer.Z(-1716261707)
                                    // or evaluates every operand, so composer.f(option) runs on
                                    // each pass even when a dirty field already forces a rebuild.
                                    val invalid = composer.f(option) or ((dirty and 0xe) == 4) or ((dirty and 0x1c00) == 2048)
                                    var remembered = composer.P()
                                    if (invalid || remembered === q0.k_2.a) {
                                        remembered = FilterPanelLambda(option, spec, onClose, 9)
                                        composer.k0(remembered)
                                    }
                                    onOptionClick = remembered as () -> Unit
                                    composer.r(false)
                                } else {
                                    onOptionClick = null
                                }
                                composer.r(false)
                                // 221184 (0x36000) fills the fifth field and the fillWidth field,
                                // so ChipButton compares label, selected, focused and onClick
                                // itself. defaults 0 keeps fillWidth true here, unlike for the
                                // close chip.
                                ChipButton(
                                    221184,
                                    0,
                                    label,
                                    onOptionClick,
                                    composer,
                                    option.selected,
                                    isFocused,
                                    true
                                )
                                p7.e_2.E(composer, false, true, false, false)
                            }
                            composer.r(false)
                            composer.Z(790263878)
                            // Only a short last row gets fillers, since a full row computes 0 and
                            // the loop does nothing. The fillers get the same z.k_2.q(companion,
                            // 1.0f) modifier as the option cells.
                            val emptyCells = columns - rowOptions.size
                            for (cell in 0 until emptyCells) {
                                FillerCell.render(z.k_2.q(companion, 1.0f), composer)
                            }
                            p7.e_2.E(composer, false, false, true, false)
                            composer.r(false)
                        }
                        composer.r(false)
                    }
                }
                p7.e_2.E(composer, false, false, true, false)
                composer.r(false)
            }
            // The restart lambda receives the original changed, not dirty.
            val scopeUpdateScopeV = composer.v()
            if (scopeUpdateScopeV != null) {
                scopeUpdateScopeV.d = FilterSectionLambda(spec, focus, columnsFor, onClose, modifier, changed)
            }
        }

        // Lowered composable: a focusable chip whose colors follow the focused and selected states.
        @JvmStatic
        fun ChipButton(
            changed: Int,
            defaults: Int,
            label: String,
            onClick: (() -> Unit)?,
            composer: q0.n_2,
            selected: Boolean,
            focused: Boolean,
            fillWidth: Boolean
        ) {
            // The fields in changed are 0x6 for label, 0x30 for selected, 0x180 for focused, 0xc00
            // for onClick, 0x6000 for a constant null compared through composer.f, and 0x30000 for
            // fillWidth. As elsewhere, a non-zero field from the caller is kept, and a zero one is
            // filled by comparison.
            composer.a0(-1656849518)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.f(label)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(selected)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(focused)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(null)) 16384 else 8192)
            }
            // Bit 0x20 of defaults fills the fillWidth field with 0x30000 without comparing, and
            // it forces expand to false in the else branch below.
            val fillWidthDefaulted = defaults and 0x20
            var expand = fillWidth
            if (fillWidthDefaulted != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.g(fillWidth)) 131072 else 65536)
            }
            if ((0x12493 and dirty) == 74898 && composer.G()) {
                composer.T()
            } else {
                if (fillWidthDefaulted != 0) {
                    expand = false
                }
                // color starts as i1.t_2.d and feeds the background, the border and the label; the
                // label branch below may reassign it.
                var color = i1.t_2.d
                val accent = PaletteHelper.accent(color, composer)
                val cornerRadius = 8f
                val shape = g0.f_2.b(cornerRadius)
                composer.Z(1640253343)
                // Each chip keeps one e0.f_2 object, created only when the value is the marker.
                // That same object is attached to the chip's modifier and passed to FocusLambda.
                var remembered = composer.P()
                val empty = q0.k_2.a
                if (remembered === empty) {
                    remembered = e0.f_2()
                    composer.k0(remembered)
                }
                val bringIntoViewRequester = remembered as e0.f_2
                composer.r(false)
                val focusKey: Boolean = focused
                composer.Z(1640255476)
                // FocusLambda is rebuilt when the focused field reads 256 or when composer.h
                // reports the requester as changed. q0.o_2.i then receives focused and that
                // lambda.
                val invalid = ((dirty and 0x380) == 256) or composer.h(bringIntoViewRequester)
                var effect = composer.P()
                if (invalid || effect === empty) {
                    effect = FocusLambda(focused, bringIntoViewRequester, null)
                    composer.k0(effect)
                }
                val focusEffect = effect as Function2<*, *, *>
                composer.r(false)
                q0.o_2.i(focusKey, focusEffect, composer)
                val companion = c1.i_2.a
                // The fill is color at 0.16f when focused, otherwise accent at 0.92f when
                // selected, otherwise color at 0.07f, so focus takes priority over selection.
                // d_2.j gets 40f for a clickable chip and 36f otherwise, and d_2.f(companion,
                // 1.0f) is added only when expand is true.
                val chipBackground = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.j(
                        androidx.compose.foundation.relocation.a_2.a(companion, bringIntoViewRequester)
                            .j(if (expand) androidx.compose.foundation.layout.d_2.f(companion, 1.0f) else companion)
                            .j(companion),
                        if (onClick != null) 40f else 36f,
                        0.0f,
                        2
                    ),
                    if (focused) i1.t_2.c(0.16f, color) else if (selected) i1.t_2.c(0.92f, accent) else i1.t_2.c(0.07f, color),
                    shape
                )
                // The border follows the same priority: 2.5f in color when focused, 1f in accent
                // when selected, and otherwise 1f in color at 0.18f.
                val borderWidth = if (focused) 2.5f else 1f
                val borderColor = if (focused) {
                    color
                } else if (selected) {
                    accent
                } else {
                    i1.t_2.c(0.18f, color)
                }
                // The a_2.f call with onClick is added only when onClick is non-null, so chips in
                // the inline panel do not get it.
                val chipModifier = androidx.compose.foundation.layout.a_2.l(
                    i8.r_2.h(chipBackground, borderWidth, borderColor, shape)
                        .j(if (onClick != null) androidx.compose.foundation.a_2.f(companion, false, null, onClick, 7) else companion),
                    10f,
                    cornerRadius
                )
                val center = c1.a_2.t
                composer.Z(733328855)
                val boxPolicy = z.n_2.c(center, false, composer)
                composer.Z(-1323940314)
                val boxKey = composer.P
                val boxLocals = composer.n()
                val nodeFactory = x1.j.b
                val boxContent = v1.w0_2.h(chipModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                q0.o_2.d0(boxPolicy, x1.j.f, composer)
                q0.o_2.d0(boxLocals, x1.j.e, composer)
                val setKey = x1.j.g
                if (composer.O || composer.P() != boxKey) {
                    p7.e_2.A(boxKey, composer, boxKey, setKey)
                }
                p7.e_2.B(0, boxContent, q0.w1_2(composer), composer, 2058660585)
                // A chip that is neither selected nor focused uses k2.t_2.v, and any selected or
                // focused chip uses k2.t_2.w.
                val labelStyle = f2.b0_2.a(
                    AppTypography.caption, 0L, sd.k1_2.v(12), if (!selected && !focused) k2.t_2.v else k2.t_2.w, null, null, 0L, null,
                    0L, null, null, 16777209
                )
                // A focused chip keeps color for its text. A selected chip switches to i1.t_2.b
                // when i1.j0_2.s(accent) exceeds 0.5f and keeps color otherwise. A chip in neither
                // state uses color at 0.86f.
                if (!focused) {
                    if (selected) {
                        if (i1.j0_2.s(accent) > 0.5f) {
                            color = i1.t_2.b
                        }
                    } else {
                        color = i1.t_2.c(0.86f, color)
                    }
                }
                // dirty and 0xe passes the label field of dirty on to c8.v0_2.b.
                c8.v0_2.b(label, null, color, 0L, null, 0L, q2.i_2(3), 0L, 2, false, 1, 0, null, labelStyle, composer, dirty and 0xe, 3120,
                    54778)
                p7.e_2.E(composer, false, true, false, false)
            }
            val scopeUpdateScopeV = composer.v()
            if (scopeUpdateScopeV != null) {
                // The lambda stores expand rather than fillWidth, so a call with fillWidth
                // defaulted passes false back in.
                scopeUpdateScopeV.d = ChipLambda(label, selected, focused, onClick, expand, changed, defaults)
            }
        }

        // Lowered composable: vertical lazy list with default alignment and pivot offsets.
        @JvmStatic
        fun LazyColumnWithDefaults(
            modifier: c1.l_2,
            state: b8.a0_2,
            contentPadding: z.n0_2,
            verticalArrangement: z.f_2,
            horizontalAlignment: c1.b_2,
            userScrollEnabled: Boolean,
            pivotOffsets: y7.a_2,
            content: (Any?) -> Unit,
            composer: q0.n_2,
            changed: Int
        ) {
            composer.a0(-478062805)
            // modifier, state and content are compared on every call. 0xdb0c00 writes the value 3
            // into four middle fields (bits 10-11, 16-17, 19-20 and 22-23), so those fields are
            // never compared. The 0x380 and 0xe000 fields come only from changed.
            val dirty = changed or (if (composer.f(modifier)) 4 else 2) or (if (composer.f(state)) 32 else 16) or 0xdb0c00 or
                (if (composer.h(content)) 67108864 else 33554432)
            val alignment: c1.b_2
            val offsets: y7.a_2
            var scrollEnabled = userScrollEnabled
            // 0x2492493 keeps bit 0 and the low bit of nine fields, and 38347922 (0x2492492)
            // requires every one of those low bits set with bit 0 clear. The fixed 0xdb0c00
            // already supplies four of them, so the 0x80 and 0x2000 bits must come from changed.
            if ((0x2492493 and dirty) == 38347922 && composer.G()) {
                composer.T()
                alignment = horizontalAlignment
                offsets = pivotOffsets
            } else {
                composer.V()
                // The caller's horizontalAlignment, pivotOffsets and userScrollEnabled are used
                // only when bit 0 of changed is set and composer.E() is false. Otherwise they are
                // replaced by c1.a_2.B, a new y7.a_2() and true, whatever was passed.
                if ((changed and 1) != 0 && !composer.E()) {
                    composer.T()
                    alignment = horizontalAlignment
                    offsets = pivotOffsets
                } else {
                    alignment = c1.a_2.B
                    offsets = y7.a_2()
                    scrollEnabled = true
                }
                composer.s()
                // The fourth argument is true here and false in LazyRowWithDefaults. Alignment and
                // arrangement take the seventh and eighth positions here instead of the ninth and
                // tenth.
                g8.a_2.a(
                    modifier, state, contentPadding, true, scrollEnabled, offsets, alignment, verticalArrangement, null, null, content, composer,
                    (dirty and 0xe) or 0x6000 or (dirty and 0x70) or 0x36c30d80, (dirty shr 18) and 0x380, 3136
                )
            }
            val scopeUpdateScopeV = composer.v()
            if (scopeUpdateScopeV != null) {
                // a0.u_2 receives the resolved alignment, offsets and scrollEnabled, so it holds
                // the values from the replacement branch when that branch ran.
                scopeUpdateScopeV.d = a0.u_2(modifier, state, contentPadding, verticalArrangement, alignment, scrollEnabled, offsets, content, changed)
            }
        }

        // Lowered composable: horizontal lazy list with default modifier, state, padding and alignment.
        @JvmStatic
        fun LazyRowWithDefaults(
            modifier: c1.l_2,
            state: b8.a0_2,
            contentPadding: z.n0_2,
            horizontalArrangement: z.d_2,
            verticalAlignment: c1.c_2,
            userScrollEnabled: Boolean,
            pivotOffsets: y7.a_2,
            content: (Any?) -> Unit,
            composer: q0.n_2,
            changed: Int,
            defaults: Int
        ) {
            // The defaults bits are 1 for modifier, 2 for state and 4 for contentPadding. A
            // defaulted modifier or padding field is filled without comparing, with 6 and 0x180. A
            // defaulted state field is set to 16 and later cleared with 0x70.inv().
            composer.a0(-920194557)
            val modifierDefaulted = defaults and 1
            var resolvedModifier: c1.l_2 = modifier
            var dirty = if (modifierDefaulted != 0) {
                changed or 6
            } else {
                (if (composer.f(modifier)) 4 else 2) or changed
            }
            var resolvedState = state
            dirty = dirty or (if ((defaults and 2) == 0) (if (composer.f(state)) 32 else 16) else 16)
            val paddingDefaulted = defaults and 4
            var resolvedPadding = contentPadding
            if (paddingDefaulted != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
            }
            dirty = dirty or 0xdb0c00 or (if (composer.h(content)) 67108864 else 33554432)
            val offsets: y7.a_2
            val alignment: c1.c_2
            var scrollEnabled = userScrollEnabled
            if ((0x2492493 and dirty) == 38347922 && composer.G()) {
                composer.T()
                offsets = pivotOffsets
                alignment = verticalAlignment
            } else {
                composer.V()
                // On this branch defaulted arguments are not replaced, so resolvedModifier,
                // resolvedState and resolvedPadding keep the values that were passed.
                if ((changed and 1) != 0 && !composer.E()) {
                    composer.T()
                    alignment = verticalAlignment
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    offsets = pivotOffsets
                } else {
                    // Here defaults choose c1.i_2.a, a state from b8.q_2.a(composer), and a z.n0_2
                    // of four zeros; defaults 7 replaces all three. alignment, offsets and
                    // scrollEnabled are always replaced on this branch, as in
                    // LazyColumnWithDefaults.
                    if (modifierDefaulted != 0) {
                        resolvedModifier = c1.i_2.a
                    }
                    if ((defaults and 2) != 0) {
                        resolvedState = b8.q_2.a(composer)
                        dirty = dirty and 0x70.inv()
                    }
                    if (paddingDefaulted != 0) {
                        val zero = 0f
                        resolvedPadding = z.n0_2(zero, zero, zero, zero)
                    }
                    alignment = c1.a_2.y
                    offsets = y7.a_2()
                    scrollEnabled = true
                }
                composer.s()
                g8.a_2.a(
                    resolvedModifier, resolvedState, resolvedPadding, false, scrollEnabled, offsets, null, null, alignment, horizontalArrangement, content, composer,
                    (dirty and 0xe) or 0x6000 or (dirty and 0x70) or (dirty and 0x380) or 0xc30c00, 0x36 or ((dirty shr 18) and 0x380), 832
                )
            }
            val scopeUpdateScopeV = composer.v()
            if (scopeUpdateScopeV != null) {
                scopeUpdateScopeV.d = a0.a_2(resolvedModifier, resolvedState, resolvedPadding, horizontalArrangement, alignment, scrollEnabled, offsets, content, changed, defaults)
            }
        }

        // Matcher.find(from) resets the matcher and searches from index from, throwing
        // IndexOutOfBoundsException when from is negative or beyond the input length. No match
        // gives null; otherwise the matcher and input are wrapped in ug.h.
        @JvmStatic
        fun findNext(matcher: Matcher, from: Int, input: CharSequence): ug.h? {
            if (!matcher.find(from)) {
                return null
            }
            return ug.h(matcher, input)
        }

        // api.a gets a t3.g_2 built from list and the still-empty cleanups list, and afterwards
        // each function in cleanups is run in order. The first Throwable is kept and later ones
        // are added with addSuppressed, so every cleanup runs and the first failure is rethrown.
        // If A throws X and C throws Y, X is thrown with Y suppressed. Because Throwable is
        // caught, a CancellationException is handled the same way, and a throw from api.a skips
        // the loop.
        @JvmStatic
        suspend fun mapAllSuspend(list: List<*>, api: t3.v_2) {
            val cleanups = ArrayList<suspend () -> Any?>()
            api.a(t3.g_2(list, cleanups, null))
            var throwable: Throwable? = null
            for (cleanup in cleanups) {
                try {
                    cleanup()
                } catch (th2: Throwable) {
                    if (throwable == null) {
                        throwable = th2
                    } else throwable.addSuppressed(th2)
                }
            }
            if (throwable != null) {
                throw throwable
            }
        }

        // Stores the channel for key in map3 with the URL from map and the verified flag from
        // map2. A key missing from map leaves map3 untouched, and a missing or false map2 entry
        // means false. The original channel is stored when both values already match, otherwise a
        // copy carrying them. Replacing an existing key keeps its position in the LinkedHashMap.
        @JvmStatic
        fun updateMapEntry(
            map: HashMap<String, String>,
            map2: HashMap<String, Boolean>,
            map3: LinkedHashMap<String, Channel>,
            key: String,
            channel: Channel
        ) {
            val url = map[key] ?: return
            val value = map2[key] == true
            map3[key] = if (channel.streamUrl == url && channel.isVerified == value) channel else channel.copy(streamUrl = url, isVerified = value)
        }

        // Appends the class name and the identity hash in hex, for example Channel{1b6d3586, or
        // "null" for a null object. Anonymous classes have an empty simple name, so the text after
        // the last dot of the full name is used, such as Foo$1 from com.x.Foo$1. A name with no
        // dot, or only a leading dot, is used whole.
        @JvmStatic
        fun appendObjectId(obj: Any?, sb: StringBuilder) {
            if (obj == null) {
                sb.append("null")
                return
            }
            val simpleName = obj.javaClass.getSimpleName()
            val str = if (simpleName.length > 0) {
                simpleName
            } else {
                val name = obj.javaClass.getName()
                val iLastIndexOf = name.lastIndexOf('.')
                if (iLastIndexOf > 0) name.substring(iLastIndexOf + 1) else name
            }
            sb.append(str)
            sb.append('{')
            sb.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        // Hashes the trimmed URL as UTF-8 with SHA-256, turns the 32-byte digest into text through
        // wf.m_2.R with HexByteLambda(18), and appends it to a fixed prefix. Equal trimmed URLs
        // always give the same key. MessageDigest.getInstance returns a new instance on each call,
        // so no digest state is shared between threads.
        @JvmStatic
        fun buildIntroKey(url: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            return "home_collection_intro_v1_" + wf.m_2.R(
                digest.digest(url.trim().toByteArray(Charsets.UTF_8)),
                HexByteLambda(18)
            )
        }

        // Trims and lowercases with Locale.ROOT before matching, so " Mixed " gives PARTIAL just
        // like "partial"; empty or unknown text gives UNKNOWN.
        @JvmStatic
        fun parseIndexState(payload: String): AvailabilityStatus {
            return when (payload.trim().lowercase(Locale.ROOT)) {
                "ready" -> AvailabilityStatus.READY
                "partial", "mixed" -> AvailabilityStatus.PARTIAL
                "preparing" -> AvailabilityStatus.PREPARING
                "disabled" -> AvailabilityStatus.DISABLED
                else -> AvailabilityStatus.UNKNOWN
            }
        }

        // Runs only on API level 24 and above. It counts the items in continuation.C for which
        // it.b.j.a() is true. If there are any, it reads how many workspec rows have non-empty
        // content_uri_triggers and a state other than 2, 3 or 5, and throws
        // IllegalArgumentException if that count plus the new ones exceeds configuration.h. With a
        // limit of 8 and 6 stored, 3 new gives 9 and throws, while 2 new gives 8 and passes.
        @JvmStatic
        fun checkContentUriTriggerLimit(
            workDatabase: WorkDatabase,
            configuration: h8.b_2,
            continuation: i8.l_2
        ) {
            var enqueuedCount = 0
            if (Build.VERSION.SDK_INT >= 24) {
                val pending = mutableListOf(continuation)
                var containsContentUriTrigger = 0
                while (pending.isNotEmpty()) {
                    val work: List<h8.d0_2> = pending.removeLast().C
                    containsContentUriTrigger += work.count { it.b.j.a() }
                }
                // When no such items are found, the database is never queried.
                if (containsContentUriTrigger != 0) {
                    val workSpecDao = workDatabase.t()
                    val query = p7.k_2.i(
                        0,
                        "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)"
                    )
                    val database: WorkDatabase = workSpecDao.a_4 as WorkDatabase_Impl
                    database.b()
                    val cursor: Cursor = database.m(query)
                    // An empty cursor leaves the stored count at 0. The finally block closes the
                    // cursor and calls query.j() even when reading fails.
                    try {
                        if (cursor.moveToFirst()) {
                            enqueuedCount = cursor.getInt(0)
                        }
                    } finally {
                        cursor.close()
                        query.j()
                    }
                    val limit = configuration.h
                    if (enqueuedCount + containsContentUriTrigger > limit) {
                        throw IllegalArgumentException("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: $limit;\nalready enqueued count: $enqueuedCount;\ncurrent enqueue operation count: $containsContentUriTrigger.\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.")
                    }
                }
            }
        }

        // The condition passed to wf.n_2.f along with "out of range: %s" holds only for 0..255,
        // because a negative long keeps its sign bits after shr 8. The conversion keeps the low 8
        // bits as a signed byte, so 200 becomes -56.
        @JvmStatic
        fun toByteExact(l: Long): Byte {
            wf.n_2.f(l, "out of range: %s", (l shr 8) == 0L)
            return l.toInt().toByte()
        }

        // Returns the trimmed text, or "" for null, blank text, or the words null and undefined in
        // any case. "  Null " gives "", and " Foo " gives "Foo".
        @JvmStatic
        fun sanitizeText(value: String?): String {
            return value?.trim()?.takeIf { x -> !x.isBlank() && !x.equals("null", ignoreCase = true)
                    && !x.equals(
                "undefined",
                ignoreCase = true
            )
            }.orEmpty()
        }

        // Builds mediaType:id:season:episode with -1 for a null season or episode, as in
        // TV:42:-1:-1, while a stored 0 stays 0.
        @JvmStatic
        fun buildItemKey(item: ContinueWatchingItem2): String {
            return "${item.mediaType.name}:${item.id}:${item.season ?: -1}:${item.episode ?: -1}"
        }

        // Returns false only when progressMs is positive, title is non-empty, item.imageUrl starts
        // with lowercase http, and, for a TV item, currentEpisode is above 0. Every other case
        // gives true. The local named streamUrl holds item.imageUrl.
        @JvmStatic
        fun isMissingStream(item: ContinueWatchingItem2): Boolean {
            val missingProgress = item.progressMs <= 0L
            val missingEpisode = item.mediaType == MediaType.TV && item.currentEpisode <= 0
            if (!missingProgress && !missingEpisode && item.title.length != 0) {
                val streamUrl = item.imageUrl
                if (streamUrl != null && streamUrl.startsWith("http", false)) {
                    return false
                }
            }
            return true
        }

        // Gets the key from epgLayoutSnapshot.c and the placeables from listRows.a for
        // requestToken, then builds d0.f_2 with holdRows as the second argument.
        // sidebarOverlayAlpha has type w.l1_2, the type applySemantics compares with
        // w.l1_2.Vertical. headOverscan and footerOverscan have the types c1.b_2 and c1.c_2 used
        // by the alignment parameters of the lazy lists above.
        @JvmStatic
        fun createPageItem(
            listRows: c0.b0_2,
            requestToken: Int,
            generation: Long,
            epgLayoutSnapshot: d0.n_2,
            viewportWidth: Long,
            sidebarOverlayAlpha: w.l1_2,
            headOverscan: c1.b_2,
            footerOverscan: c1.c_2,
            epgViewportSnapshot: r2.l_2,
            transientFullscreen: Boolean,
            holdRows: Int
        ): d0.f_2 {
            val key = epgLayoutSnapshot.c(requestToken)
            val placeables = listRows.a(requestToken, generation)
            return d0.f_2(
                requestToken,
                holdRows,
                placeables,
                viewportWidth,
                key,
                sidebarOverlayAlpha,
                headOverscan,
                footerOverscan,
                epgViewportSnapshot,
                transientFullscreen
            )
        }

        // Reads fields until tag 0 and returns the three kept values, which default to 0L and ""
        // when absent. Each tag splits into a field number (tag ushr 3) and a wire type (tag and
        // 7), as in the protobuf encoding. Tag 16 is field 2 type 0 (timestamp), tag 34 is field 4
        // type 2 (name), and tag 50 is field 6 type 2 (value). Fields 1, 3, 5, 7 and 8 are read
        // and dropped, other numbers go to reader.z, and a repeated field overwrites the earlier
        // value.
        @Throws(IOException::class)
        @JvmStatic
        fun parseEntryProto(reader: z0_2): l9.a_2 {
            var timestamp = 0L
            var name = ""
            var value = ""
            while (true) {
                val tag = reader.u()
                if (tag == 0) {
                    return l9.a_2(timestamp, name, value)
                }
                val field = tag ushr 3
                val wireType = tag and 7
                when (field) {
                    1 -> {
                        // Before each read, z0_2.k receives the field number, the expected wire
                        // type (0 here, 2 for strings) and the actual one.
                        z0_2.k(field, 0, wireType)
                        reader.v()
                    }

                    2 -> {
                        z0_2.k(field, 0, wireType)
                        timestamp = reader.v()
                    }

                    3 -> {
                        z0_2.k(field, 0, wireType)
                        reader.v()
                    }

                    4 -> {
                        z0_2.k(field, 2, wireType)
                        name = reader.t()
                    }

                    5 -> {
                        z0_2.k(field, 0, wireType)
                        reader.v()
                    }

                    6 -> {
                        z0_2.k(field, 2, wireType)
                        value = reader.t()
                    }

                    7 -> {
                        z0_2.k(field, 0, wireType)
                        reader.v()
                    }

                    8 -> {
                        z0_2.k(field, 2, wireType)
                        reader.t()
                    }

                    else -> reader.z(wireType)
                }
            }
        }

        // Consumes fields until tag 0. Fields 1 and 2 are read as type 2 through reader.t, field 3
        // as type 0, field 4 as type 2 through reader.r, and field 6 as a nested reader whose
        // field 1 entries go through nested.r. No value is kept, and other fields, including
        // nested ones, go to z.
        @Throws(IOException::class)
        @JvmStatic
        fun parseGroupProto(reader: z0_2): he.d_2 {
            while (true) {
                val tag = reader.u()
                if (tag == 0) {
                    return he.d_2(28)
                }
                val field = tag ushr 3
                val wireType = tag and 7
                when (field) {
                    1 -> {
                        z0_2.k(field, 2, wireType)
                        reader.t()
                    }

                    2 -> {
                        z0_2.k(field, 2, wireType)
                        reader.t()
                    }

                    3 -> {
                        z0_2.k(field, 0, wireType)
                        reader.v()
                    }

                    4 -> {
                        z0_2.k(field, 2, wireType)
                        reader.r()
                    }

                    6 -> {
                        z0_2.k(field, 2, wireType)
                        val nested = reader.s()
                        while (true) {
                            val nestedTag = nested.u()
                            if (nestedTag == 0) break
                            val nestedField = nestedTag ushr 3
                            val nestedWireType = nestedTag and 7
                            if (nestedField != 1) {
                                nested.z(nestedWireType)
                            } else {
                                z0_2.k(nestedField, 2, nestedWireType)
                                nested.r()
                            }
                        }
                    }

                    else -> reader.z(wireType)
                }
            }
        }

        // In the outer message, field 1 gives the map key, a long cut to its low 32 bits by toInt,
        // and field 2 gives a catalog message. The entry is stored only after the loop, so field
        // order does not matter. With no field 2 nothing is stored, with no field 1 the key is 0,
        // and a repeated field 2 replaces the earlier catalog. An existing map entry for the key
        // is overwritten.
        @Throws(IOException::class)
        @JvmStatic
        fun parseCatalogProto(reader: z0_2, map: HashMap<Int, l9.d_2>) {
            var catalog: l9.d_2? = null
            var key = 0
            while (true) {
                val tag = reader.u()
                if (tag == 0) break
                val field = tag ushr 3
                val wireType = tag and 7
                if (field == 1) {
                    z0_2.k(field, 0, wireType)
                    key = reader.v().toInt()
                } else if (field == 2) {
                    // Inside the catalog, fields 1 and 2 set id and name. The repeated fields 3,
                    // 4, 5, 7 and 9 append to their lists in arrival order, and fields 6 and 8 are
                    // read and dropped.
                    z0_2.k(field, 2, wireType)
                    val nested = reader.s()
                    val pairs = ArrayList<l9.c_2>()
                    val primaryStrings = ArrayList<String>()
                    val secondaryStrings = ArrayList<String>()
                    val entries = ArrayList<l9.a_2>()
                    val groups = ArrayList<he.d_2>()
                    var id = 0
                    var name = ""
                    while (true) {
                        val nestedTag = nested.u()
                        if (nestedTag == 0) break
                        val nestedField = nestedTag ushr 3
                        val nestedWireType = nestedTag and 7
                        when (nestedField) {
                            1 -> {
                                z0_2.k(nestedField, 0, nestedWireType)
                                id = nested.v().toInt()
                            }

                            2 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                name = nested.t()
                            }

                            // Each field 3 is its own message with text in field 1 and a number in
                            // field 2. Missing parts stay "" and 0L, and l9.c_2 takes them number
                            // first.
                            3 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                val pairReader = nested.s()
                                var text = ""
                                var number = 0L
                                while (true) {
                                    val pairTag = pairReader.u()
                                    if (pairTag == 0) break
                                    val pairField = pairTag ushr 3
                                    val pairWireType = pairTag and 7
                                    if (pairField == 1) {
                                        z0_2.k(pairField, 2, pairWireType)
                                        text = pairReader.t()
                                    } else if (pairField == 2) {
                                        z0_2.k(pairField, 0, pairWireType)
                                        number = pairReader.v()
                                    } else {
                                        pairReader.z(pairWireType)
                                    }
                                }
                                pairs.add(l9.c_2(number, text))
                            }

                            4 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                // Fields 4 and 5 pass a nested reader from nested.s() to
                                // parseEntryProto and parseGroupProto.
                                entries.add(parseEntryProto(nested.s()))
                            }

                            5 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                groups.add(parseGroupProto(nested.s()))
                            }

                            6 -> {
                                z0_2.k(nestedField, 0, nestedWireType)
                                nested.v()
                            }

                            7 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                primaryStrings.add(nested.t())
                            }

                            8 -> {
                                z0_2.k(nestedField, 0, nestedWireType)
                                nested.v()
                            }

                            9 -> {
                                z0_2.k(nestedField, 2, nestedWireType)
                                secondaryStrings.add(nested.t())
                            }

                            else -> nested.z(nestedWireType)
                        }
                    }
                    catalog = l9.d_2(id, name, pairs, primaryStrings, secondaryStrings, entries, groups)
                } else {
                    reader.z(wireType)
                }
            }
            if (catalog != null) {
                map[key] = catalog
            }
        }

        // True when some group whose id is not in LiveChannelGroups.skippedGroupIds has a channel
        // with complete false. An empty list, or a list of only skipped groups, gives false.
        @JvmStatic
        fun hasIncompleteItems(groups: List<LiveChannelGroup>): Boolean {
            return groups.any { group -> !LiveChannelGroups.skippedGroupIds.contains(group.id) && group.channels.any { item -> !item.complete } }
        }

        // Loads url through a z4.c0_2 wrapper and follows only 307 and 308 responses that carry a
        // Location header, at most five times. Any failure, including the final non-redirect
        // error, is rethrown as an i5.z_2 built from the first dataSpec and the wrapper's r, p.b()
        // and q values. A 307, 307, success sequence ends with redirectCount 2, and a sixth
        // consecutive 307 is rethrown.
        @Throws(i5.z_2::class)
        @JvmStatic
        fun loadFollowingRedirects(
            dataSource: z4.h,
            url: String,
            body: ByteArray?,
            requestHeaders: Map<String, String>
        ): i5.y_2 {
            val statsDataSource = z4.c0_2(dataSource)
            val emptyHeaders = Collections.EMPTY_MAP
            val uri = Uri.parse(url)
            wf.n_2.m("The uri must be set.", uri)
            val dataSpec = z4.l_2(uri, 0L, 2, body, requestHeaders, 0L, -1L, null, 1)
            var redirectCount = 0
            var currentDataSpec = dataSpec
            try {
                while (true) {
                    val inputStream = z4.j(statsDataSource, currentDataSpec)
                    try {
                        val responseBody = bd.f_2.b(inputStream)
                        val startTimeMs = SystemClock.elapsedRealtime()
                        val loadInfo = p5.t_2(-1L, dataSpec, startTimeMs)
                        loadInfo.d = statsDataSource.r
                        loadInfo.e = statsDataSource.s
                        loadInfo.g = responseBody.size.toLong()
                        val response = q8.l_2(6, responseBody)
                        response.r = p5.u_2(loadInfo)
                        return i5.y_2(response)
                    } catch (e: z4.w_2) {
                        val responseCode = e.s
                        var redirectUrl: String? = null
                        // Other codes such as 301 or 302 are not followed. The headers map is
                        // looked up with the exact key "Location", and only its first value is
                        // used.
                        if ((responseCode == 307 || responseCode == 308) && redirectCount < 5) {
                            val headers = e.t
                            if (headers != null) {
                                val locations = headers["Location"]
                                if (locations != null && !locations.isEmpty()) {
                                    redirectUrl = locations[0]
                                }
                            }
                        }
                        if (redirectUrl == null) {
                            throw e
                        }
                        redirectCount++
                        val specBuilder = currentDataSpec.a()
                        specBuilder.a = Uri.parse(redirectUrl)
                        currentDataSpec = specBuilder.a()
                    } finally {
                        // This finally block runs for each attempt, so the stream from a
                        // redirected attempt goes to w4.i0_2.h before the next one opens.
                        w4.i0_2.h(inputStream)
                    }
                }
            } catch (e: Exception) {
                throw i5.z_2(dataSpec, statsDataSource.r, statsDataSource.p.b(), statsDataSource.q, e)
            }
        }

        // When scanning is off, returns a DISABLED snapshot for profiles without calling
        // fetchActive; otherwise it returns fetchActive's result unchanged.
        @JvmStatic
        suspend fun fetchOrDisabled(scanEnabled: Boolean, profiles: List<*>, fetchActive: suspend () -> Any?): Any? {
            if (!scanEnabled) {
                return SourceCheckSnapshot(profiles, SourceCheckMode.DISABLED, AvailabilityStatus.DISABLED)
            }
            return fetchActive()
        }
    }
}
