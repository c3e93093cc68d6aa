/*
 * Gathers many unrelated adapter roles in one class: a constructor picks an integer kind and a
 * target, and each method casts target to the type its role needs, so calling a method that
 * doesn't match the instance's target fails with a ClassCastException. Roles include lazy-list and
 * pager scroll math, text-layout line geometry, MP4-embedded WebVTT cue parsing, track labels
 * built from string resources, forwarding of extractor output, a one-way Binder call, fragment
 * result delivery, media-route group updates, cached lookups and stack-frame conversion. The
 * track-label methods call one another through joinNonEmpty. The only state the roles share is
 * target and kind.
 */
package app.media3

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.text.TextUtils
import androidx.leanback.widget.n0_2
import cache.CacheKey
import cache.ValueCache
import castapi.CastClient
import castapi.CastServiceProxy
import castmodel.CastRequest
import collection.ObjectVector
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.primehub.tv.R
import common.CommonUtils
import compute.ValueFactory
import cue.TextCue
import cue.TextCueBuilder
import extract.ExtractOutput
import extract.SeekIndex
import extract.TrackSink
import format.MimeTypeUtils
import format.TrackFormat
import fragment.FragmentHostActivity
import fragment.FragmentRegistry
import fragment.LaunchedFragment
import gmsapi.RemoteCall
import io.sentry.ILogger
import io.sentry.android.core.k0
import io.sentry.android.core.o0_2
import io.sentry.android.core.p_2
import io.sentry.android.replay.util.i_2
import io.sentry.c4_2
import io.sentry.e4
import io.sentry.f4
import io.sentry.g4_2
import io.sentry.h5_2
import io.sentry.i6_2
import io.sentry.o2_2
import lazylayout.KeyIndexMap
import lazylayout.LayoutEntry
import lazylayout.ScrollScope
import lazylist.ListState
import lazylist.VisibleItem
import localeutil.DisplayLocale
import mathutil.Rounding
import mediautil.ByteReader
import mediautil.ResultConsumer
import org.json.JSONException
import pager.PageInfo
import pager.PageState
import result.ResultCallback
import result.ResultData
import routing.GroupRouteInfo
import routing.RouteDescriptor
import routing.RouteGroupController
import routing.RouteInfo
import routing.RouteManager
import routing.TransferNotifier
import subtitle.CueParser
import subtitle.LegacySubtitle
import subtitle.ParseOptions
import subtitle.TimedCues
import subtitledefaults.CueParserDefaults
import support.IndexedFactory
import tasks.TaskResultSource
import textengine.LineLayout
import textlayout.LayoutResult
import textlayout.ParagraphEntry
import threading.Handlers
import trackui.TrackNameSource
import tracks.ForwardingTrackSink
import util.InputChecks
import app.tv.lists.ListUtils
import webvtt.CueInfoBuilder
import webvtt.CueParsing
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min

/**
 * Multi-purpose adapter: [kind] selects the role this instance plays and [target] holds the
 * object that role works on.
 */
class DelegatingWrapper(val kind: Int, var target: Any?) :
    ScrollScope,
    n0_2,
    ResultCallback,
    RemoteCall,
    CueParser,
    TrackNameSource,
    ExtractOutput,
    g4_2,
    i_2 {

    /**
     * Holds the lazily created singleton; both accessors are synchronized on the companion, so
     * concurrent first calls create at most one instance.
     */
    companion object {
        @JvmStatic
        var instance: DelegatingWrapper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DelegatingWrapper {
            // Passes the application context so the singleton does not keep an Activity alive.
            return getOrCreateInstance(context.applicationContext)
        }

        @JvmStatic
        @Synchronized
        fun getOrCreateInstance(context: Context) =
            instance ?: DelegatingWrapper(context).also { instance = it }

        /**
         * Three-way result: true for a null or empty name or any include-prefix match, false for
         * an exclude match, and null when neither applies. Includes are checked first, so "a.b.C"
         * with includes [a.] and excludes [a.b.] gives true.
         */
        @JvmStatic
        fun matchPrefixes(
            className: String?,
            inAppIncludes: List<String>,
            inAppExcludes: List<String>
        ): Boolean? {
            if (className.isNullOrEmpty()) {
                return true
            }
            for (include in inAppIncludes) {
                if (className.startsWith(include)) {
                    return true
                }
            }
            for (exclude in inAppExcludes) {
                if (className.startsWith(exclude)) {
                    return false
                }
            }
            return null
        }
    }

    /**
     * Kind 0 targets the preference store singleton. The block loads the default account, then
     * returns early at the first missing stored entry; only when both the account string and its
     * sign-in options exist are the options parsed, and malformed JSON is swallowed.
     */
    constructor(context: Context) : this(0, CategoryType.getInstance(context).apply {
        loadDefaultAccount()
        val signInAccountTxt = getFromStore("defaultGoogleSignInAccount")
        if (TextUtils.isEmpty(signInAccountTxt)) {
            return@apply
        }

        val signInOptionTxt = getFromStore(CategoryType.genKey("googleSignInOptions", signInAccountTxt))
        if (signInOptionTxt == null) {
            return@apply
        }

        try {
            GoogleSignInOptions.b(signInOptionTxt)
        } catch (e: JSONException) {
        }
    })

    /**
     * Kind 21 forwards extractor output to delegate; track() also wraps each returned sink.
     */
    constructor(delegate: ExtractOutput) : this(21, delegate)

    /**
     * Kind 19 backs the track-label methods, which read their strings from these resources.
     */
    constructor(resources: Resources) : this(19, resources)

    /**
     * The flag is not read; target starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kinds 7, 11, 15, 20, 24 and 26 build their own target, and every other kind gets an empty
     * Bundle. Kind 11 supplies the reusable ByteReader that parse() needs, and kind 15 supplies
     * the cache that getRemoteValue locks on.
     */
    constructor(kind: Int) : this(kind, null) {
        target = when (kind) {
            7 -> ObjectVector(arrayOfNulls<LayoutEntry>(16))
            11 -> ByteReader()
            15 -> ValueCache(1, this)
            20 -> Handlers.createAsync(Looper.getMainLooper())
            24 -> k0(o2_2.p)
            26 -> io.sentry.util.e_2(IndexedFactory(21))
            else -> Bundle()
        }
    }

    /**
     * Kind 3 works on a new Bundle built from the metadata's bundle, so putText edits that Bundle
     * rather than the metadata itself.
     */
    constructor(metadata: MediaMetadataCompat) : this(3, Bundle(metadata.p)) {
        android.support.v4.media.session.r_2.X(target as Bundle)
    }

    override fun A(path: String?, logger: ILogger?): Boolean {
        return f4.a(path, logger)
    }

    /**
     * Line top, rounded to the nearest integer.
     */
    override fun D(i: Int): Int {
        return Rounding.roundToInt((target as LayoutResult).getLineTop(i))
    }

    /**
     * When the paragraphs are wider than the value in the upper 32 bits of size, reports 0 instead
     * of the laid-out left edge; c() applies the same test.
     */
    override fun G(i: Int): Float {
        val layoutResult = target as LayoutResult
        return if (layoutResult.multiParagraph.width > (layoutResult.size shr 32).toInt().toFloat()) {
            0F
        } else
            layoutResult.getLineLeft(i)
    }

    /**
     * Sends the request as a one-way transaction with code 1, so no reply is read, and completes
     * the task with null once transact returns, whatever the remote side does with it.
     */
    override fun accept(client: Any?, source: Any?) {
        val taskCompletionSource = source as TaskResultSource
        val serviceProxy = (client as CastClient).getService() as CastServiceProxy
        val data = Parcel.obtain()
        data.writeInterfaceToken(serviceProxy.e)
        val request = target as CastRequest?
        if (request == null) {
            // A presence marker comes first: 0 for a null request, or 1 followed by the request's
            // own parcel data.
            data.writeInt(0)
        } else {
            data.writeInt(1)
            request.writeToParcel(data, 0)
        }
        // The parcel is recycled even when transact throws; the exception then propagates and the
        // task is not completed here.
        try {
            serviceProxy.d.transact(1, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }

        taskCompletionSource.setResult(null)
    }

    override fun getItemCount(): Int {
        return (target as ListState).getLayoutInfo().totalItemsCount
    }

    override fun b(): Int {
        return (target as LayoutResult).multiParagraph.lineCount
    }

    override fun c(i: Int): Float {
        val layoutResult = target as LayoutResult
        val paragraphs = layoutResult.multiParagraph

        return if (paragraphs.width > (layoutResult.size shr 32).toInt().toFloat()) {
            // Measure the line directly on the paragraph that contains it
            paragraphs.requireLineIndexInRange(i)
            val infos = paragraphs.paragraphInfoList
            val entry = infos[CommonUtils.findParagraphIndex(i, infos)] as ParagraphEntry
            (entry.paragraph.textLayout as LineLayout).layout.getLineWidth(i - entry.startLineIndex)
        } else {
            layoutResult.getLineRight(i)
        }
    }

    override fun reset() {
        // Nothing to reset.
    }

    /**
     * Copies only the i2 bytes starting at i, so the default conversion sees an array of exactly
     * that length.
     */
    override fun parseToLegacySubtitle(bArr: ByteArray, i: Int, i2: Int): LegacySubtitle {
        return CueParserDefaults.toLegacySubtitle(this, bArr.copyOfRange(i, i + i2), i2)
    }

    /**
     * Besides requesting the new position, it forgets the last first-item key and clears the
     * animator's key bookkeeping so stale key-to-index data isn't reused. It then asks for
     * remeasurement when a remeasurement handle exists.
     */
    override fun snapToItem(index: Int, scrollOffset: Int) {
        (target as ListState).run {
            scrollPosition.requestPosition(index, scrollOffset)
            scrollPosition.lastKnownFirstItemKey = null
            (itemAnimator.keyToItemInfo as LinkedHashMap<*, *>).clear()
            itemAnimator.keyIndexMap = KeyIndexMap.EMPTY
            remeasurement?.j()
        }
    }

    override fun seekMap(seekMap: SeekIndex) {
        (target as ExtractOutput).seekMap(seekMap)
    }

    override fun endTracks() {
        (target as ExtractOutput).endTracks()
    }

    /**
     * Walks the sample's top-level boxes, each an 8-byte size-and-type header plus payload. Cue
     * boxes are split into child boxes whose settings and text form one TextCue; other boxes are
     * skipped. All cues from the sample go to output in one call.
     */
    override fun parse(bArr: ByteArray, i: Int, i2: Int, outputOptions: ParseOptions, output: ResultConsumer) {
        val wvttContainer = (target as ByteReader).apply {
            // Limits reading to i + i2, so bytesLeft reaches zero at the end of this sample rather
            // than at the end of the array.
            reset(i + i2, bArr)
            setPosition(i)
        }
        val cuesWithTiming: MutableList<TextCue> = ArrayList<TextCue>()
        while (wvttContainer.bytesLeft() > 0) {
            InputChecks.checkInput("Incomplete Mp4Webvtt Top Level box header found.", wvttContainer.bytesLeft() >= 8)
            val boxSize = wvttContainer.readInt()
            // 'vttc' box
            if (wvttContainer.readInt() == 1987343459) {
                // Box sizes include their own 8-byte header, so a 40-byte cue box leaves 32 bytes
                // of child boxes.
                var remainingCueBoxBytes = boxSize - 8
                var vttCueText: CharSequence? = null
                var vttCueBuilder: TextCueBuilder? = null
                while (remainingCueBoxBytes > 0) {
                    InputChecks.checkInput(
                        "Incomplete vtt cue box header found.",
                        remainingCueBoxBytes >= 8
                    )
                    val cueBoxSize = wvttContainer.readInt()
                    val cueBoxType = wvttContainer.readInt()
                    remainingCueBoxBytes -= 8
                    val payloadLength = cueBoxSize - 8
                    // Decodes each child payload as UTF-8 straight from the buffer and then skips
                    // past it; child types other than the two handled below are read and dropped.
                    val payload = String(
                        wvttContainer.data,
                        wvttContainer.position,
                        payloadLength,
                        StandardCharsets.UTF_8
                    )
                    wvttContainer.skipBytes(payloadLength)
                    remainingCueBoxBytes -= payloadLength
                    // 'sttg' holds the cue settings, 'payl' the cue text
                    if (cueBoxType == 1937011815) {
                        val cueInfoBuilder = CueInfoBuilder()
                        CueParsing.parseCueSettings(payload, cueInfoBuilder)
                        vttCueBuilder = cueInfoBuilder.toCueBuilder()
                    } else if (cueBoxType == 1885436268) {
                        vttCueText = CueParsing.parseCueText(
                            null,
                            payload.trim { it <= ' ' },
                            Collections.emptyList()
                        )
                    }
                }
                // Without a settings box the cue uses a default builder; in both branches missing
                // text becomes an empty string.
                val cue: TextCue = if (vttCueBuilder != null) {
                    vttCueBuilder.text = vttCueText ?: ""
                    vttCueBuilder.bitmap = null
                    vttCueBuilder.build()
                } else {
                    CueInfoBuilder().apply {
                        text = vttCueText ?: ""
                    }.toCueBuilder().build()
                }
                cuesWithTiming.add(cue)
            } else {
                // Skip rest of box
                wvttContainer.skipBytes(boxSize - 8)
            }
        }
        // Both timing arguments get the same fixed constant.
        output.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cuesWithTiming))
    }

    /**
     * Returns a handler for the cache directory only when the path is set and f4.a returns true
     * for it. Otherwise it logs an error and returns null, so callers must handle null.
     */
    override fun j(scopes: c4_2, options: i6_2): e4? {
        CommonUtils.requireNonNull("Scopes are required", scopes)
        CommonUtils.requireNonNull("SentryOptions is required", options)
        val outboxDir = (target as p_2).q.cacheDirPath
        if (outboxDir != null && f4.a(outboxDir, options.getLogger())) {
            val s = io.sentry.b0_2(
                scopes,
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(), options.getMaxQueueSize()
            )
            return e4(options.getLogger(), outboxDir, s, File(outboxDir))
        } else {
            options.getLogger().b(h5_2.ERROR, "No cache dir path is defined in options.")
            return null
        }
    }

    override fun k(): Int? {
        return null
    }

    override fun getCueReplacementBehavior(): Int {
        return 2
    }

    /**
     * Takes the first queued launch record with pollFirst, which removes it even when no fragment
     * matches its who value; in that case the result is dropped.
     */
    override fun onResult(o1: Any?) {
        val result = o1 as ResultData
        val manager = target as FragmentRegistry
        val launched = manager.launchedFragments.pollFirst() as LaunchedFragment?
        if (launched != null) {
            val fragment = manager.fragmentStore.findFragmentByWho(launched.who)
            fragment?.onActivityResult(launched.requestCode, result.resultCode, result.data)
        }
    }

    override fun getFirstVisibleItemScrollOffset(): Int {
        return (target as ListState).getFirstVisibleItemScrollOffset()
    }

    override fun track(id: Int, type: Int): TrackSink {
        return ForwardingTrackSink((target as ExtractOutput).track(id, type))
    }

    override fun v(i: Int): Int {
        return Rounding.roundToInt((target as LayoutResult).getLineBottom(i))
    }

    /**
     * Returns 0 when nothing is visible, the same value as a first item at index 0.
     */
    override fun getLastVisibleItemIndex(): Int {
        val lastItem = ListUtils.lastOrNull((target as ListState).getLayoutInfo().visibleItems as List<*>) as VisibleItem?
        return lastItem?.index ?: 0
    }

    /**
     * Returns 0 when the item with that index is not visible.
     */
    override fun getVisibleItemScrollOffset(index: Int): Int {
        val item = ((target as ListState).getLayoutInfo().visibleItems as List<*>)
            .find { (it as VisibleItem).index == index } as VisibleItem?
        return item?.offset ?: 0
    }

    /**
     * This is the only method that reads kind: kind 1 reads a list state, and any other kind
     * treats target as a pager and returns its current page.
     */
    override fun getFirstVisibleItemIndex(): Int {
        return when (kind) {
            1 -> (target as ListState).getFirstVisibleItemIndex()
            else -> (target as PageState).scrollPosition.currentPage.getIntValue()
        }
    }

    /**
     * Estimates the scroll distance to item layoutDirection. It multiplies the item count from the
     * first visible item by the average size plus spacing, adds the signed offset clamped to one
     * average item, and subtracts the current first-item offset. Example: sizes 100 and 120 with
     * spacing 10 give 120; target 5, first 2, offset -50 and first offset 30 give 360 - 50 - 30 =
     * 280.
     */
    override fun computeAdvance(layoutDirection: Int, először: Int): Float {
        val layoutInfo = (target as ListState).getLayoutInfo()
        val visibleItems = layoutInfo.visibleItems as List<*>
        var vertItemsAvgSize = 0
        var i = 0
        val size: Int = visibleItems.size
        while (i < size) {
            vertItemsAvgSize += (visibleItems[i] as VisibleItem).size
            i++
        }
        // Integer division, so the average truncates; at least one visible item is required
        // because the sum is divided by the count.
        val avgSizeWithSpacing: Int =
            vertItemsAvgSize / visibleItems.size + layoutInfo.spacing
        val state: ListState = target as ListState
        val distance = layoutDirection - state.getFirstVisibleItemIndex()
        val absFirstVisiblePartSize =
            min(abs(először), avgSizeWithSpacing)
        // since we scroll in the unbounded space, if it's < 0 we actually need to add (abs) this part rather than subtract
        val offset =
            absFirstVisiblePartSize * if (először < 0) -1 else 1
        return distance * avgSizeWithSpacing + offset.toFloat() - state.getFirstVisibleItemScrollOffset()
    }

    /**
     * When the MIME type yields -1, the type is inferred from the codec strings first, then from
     * width or height (2) or channel count or sample rate (1). A type that stays -1 falls through
     * to the language label.
     */
    fun getTrackName(format: TrackFormat): String {
        var trackType = MimeTypeUtils.getTrackType(format.sampleMimeType)
        val channelCount: Int = format.channelCount
        val width: Int = format.width
        val height: Int = format.height
        val bitrate: Int = format.bitrate

        if (trackType == -1) {
            val codecs: String? = format.codecs
            if (MimeTypeUtils.getVideoMediaMimeType(codecs) != null) {
                trackType = 2
            } else if (MimeTypeUtils.getAudioMediaMimeType(codecs) != null) {
                trackType = 1
            } else {
                if (width != -1 || height != -1) {
                    trackType = 2
                } else if (channelCount != -1 || format.sampleRate != -1) {
                    trackType = 1
                }
            }
        }

        val res = target as Resources

        val trackName: String = when (trackType) {
            // Role, resolution and bitrate; the bitrate is passed in millions, so 5000000 is
            // formatted as 5.0, and each unknown (-1) part is left out.
            2 -> joinNonEmpty(
                getRoleLabel(format),
                if (width == -1 || height == -1) "" else res.getString(
                    R.string.exo_track_resolution,
                    width,
                    height
                ),
                if (bitrate == -1) "" else res.getString(
                    R.string.exo_track_bitrate, bitrate / 1000000f
                )
            )

            1 -> joinNonEmpty(
                getLanguageLabel(format),
                if (channelCount == -1 || channelCount < 1) "" else when (channelCount) {
                    1 -> res.getString(R.string.exo_track_mono)
                    2 -> res.getString(R.string.exo_track_stereo)
                    6, 7 -> res.getString(R.string.exo_track_surround_5_point_1)
                    8 -> res.getString(R.string.exo_track_surround_7_point_1)
                    else -> res.getString(R.string.exo_track_surround)
                },
                if (bitrate == -1) "" else res.getString(
                    R.string.exo_track_bitrate,
                    bitrate / 1000000f
                )
            )

            else -> getLanguageLabel(format)
        }
        // If every part came out empty, falls back to a name containing the raw language tag, or
        // to the plain unknown label when the tag is null or blank.
        return if (trackName.isNotEmpty()) trackName else {
            val language: String? = format.language
            if (language?.trim { it <= ' ' }?.isNotEmpty() == true)
                res.getString(R.string.exo_track_unknown_name, language)
            else res.getString(R.string.exo_track_unknown)
        }
    }

    /**
     * Skips empty items and folds the rest pairwise through the list-item format, so a, b and c
     * become format(format(a, b), c). If all items are empty, the result is an empty string.
     */
    fun joinNonEmpty(vararg items: String): String {
        var builder = ""
        for (item in items) {
            if (item.isEmpty()) {
                continue
            }
            builder = if (TextUtils.isEmpty(builder)) {
                item
            } else {
                val resources = target as Resources
                resources.getString(R.string.exo_item_list, builder, item)
            }
        }
        return builder
    }

    fun getLanguageLabel(format: TrackFormat): String {
        val language: String = format.language ?: ""
        val languageLabel: String =
        if (TextUtils.isEmpty(language) || "und" == language) "" else {
            val languageLocale = Locale.forLanguageTag(language)
            // On API 24 and above the display locale comes from DisplayLocale; below that it is
            // the default locale.
            val displayLocale = if (Build.VERSION.SDK_INT >= 24) {
                DisplayLocale.get()
            } else {
                Locale.getDefault()
            }

            val label = languageLocale.getDisplayName(displayLocale)
            if (TextUtils.isEmpty(label)) ""
            else {
                label?.let {
                    // Capitalize the first code point of the display name
                    try {
                        // offsetByCodePoints keeps a surrogate pair together when uppercasing the
                        // first character; if the call fails, the label is used unchanged.
                        val firstCodePointLen = it.offsetByCodePoints(0, 1)
                        it.substring(0, firstCodePointLen)
                            .uppercase(displayLocale) + it.substring(firstCodePointLen)
                    } catch (e: IndexOutOfBoundsException) {
                        it
                    }
                } ?: ""
            }
        }
        // Joins language and roles; when both are empty, falls back to format.label, or an empty
        // string when that is null.
        return getRoleLabel(format).let { roles ->
            joinNonEmpty(languageLabel, roles).ifEmpty {
                languageLabel.ifEmpty { format.label ?: "" }
            }
        }
    }

    /**
     * Each set role bit appends its label in a fixed order. The mask 0x440 tests two bits, and
     * either one adds the closed-captions label just once.
     */
    fun getRoleLabel(format: TrackFormat): String {
        var text = ""
        val resources = target as Resources
        if (format.roleFlags and 2 != 0) {
            text = resources.getString(R.string.exo_track_role_alternate)
        }
        if (format.roleFlags and 4 != 0) {
            text = joinNonEmpty(text, resources.getString(R.string.exo_track_role_supplementary))
        }
        if (format.roleFlags and 8 != 0) {
            text = joinNonEmpty(text, resources.getString(R.string.exo_track_role_commentary))
        }
        if (format.roleFlags and 0x440 != 0) {
            text = joinNonEmpty(text, resources.getString(R.string.exo_track_role_closed_captions))
        }
        return text
    }

    /**
     * Handles two cases. An update from the controller of a pending group request turns the
     * descriptor into a new group route and starts a transfer to it. An update from the selected
     * controller refreshes the selected route's descriptor and, for a group route, its members.
     * Updates from any other controller are ignored.
     */
    fun onDynamicRoutesChanged(
        controller: RouteGroupController?,
        descriptor: RouteDescriptor?,
        routes: ArrayList<*>?
    ) {
        val router = target as RouteManager
        if (controller === router.requestedController && descriptor != null) {
            val provider = router.requestedRoute.provider
            val routeId = descriptor.getId()
            val uniqueId = router.assignRouteUniqueId(provider, routeId)
            val route: RouteInfo = GroupRouteInfo(provider, routeId, uniqueId)
            route.updateDescriptor(descriptor)
            if (router.selectedRoute !== route) {
                val requestedController = router.requestedController
                val requestedRoute = router.requestedRoute
                val pending = router.transferNotifier
                if (pending != null) {
                    // Cancel the transfer still in progress before starting a new one
                    if (!pending.finished && !pending.canceled) {
                        pending.canceled = true
                        val routeController = pending.routeController
                        if (routeController != null) {
                            routeController.onUnselect(0)
                            routeController.onRelease()
                        }
                    }
                    router.transferNotifier = null
                }
                val notifier = TransferNotifier(router, route, requestedController, 3, true, requestedRoute, routes)
                router.transferNotifier = notifier
                notifier.notifyTransfer()
                // The request fields are cleared once the transfer starts, so later updates from
                // that controller no longer start another transfer.
                router.requestedRoute = null
                router.requestedController = null
                return
            }
        } else if (controller === router.selectedController) {
            if (descriptor != null) {
                router.updateRouteDescriptor(router.selectedRoute, descriptor)
            }
            (router.selectedRoute as? GroupRouteInfo)?.updateMemberRoutes(routes)
        }
    }

    /**
     * Throws when the key is present in MediaMetadataCompat.r with a value other than 1; keys
     * absent from that map are accepted.
     */
    fun putText(key: String?, value: String?) {
        MediaMetadataCompat.r.apply {
            if (containsKey(key) && (get(key) as Int) != 1) {
                throw IllegalArgumentException("The $key key cannot be used to put a String")
            }
        }
        (target as Bundle).putCharSequence(key, value)
    }

    /**
     * Holds this instance's monitor and the store's own lock while clearing; the finally block
     * releases the store lock even if clearing throws.
     */
    @Synchronized
    fun clearPreferences() {
        (target as CategoryType).run {
            val storeLock = this.lock
            storeLock.lock()
            try {
                prefs.edit().clear().apply()
            } finally {
                storeLock.unlock()
            }
        }
    }

    fun flushPending() {
       (target as FragmentHostActivity).run {
           fragmentController.noteStateNotSaved()
       }
    }

    /**
     * Reads the cache under its monitor, and a null cached value counts as a miss. On a miss the
     * factory runs outside the lock before its result is stored, so two concurrent misses can both
     * run the factory, and the later put wins.
     */
    fun getRemoteValue(key: CacheKey, factory: ValueFactory): String? {
        (target as ValueCache).run {
            synchronized(this) {
                get(key) as String?
            }
        }?.let { return it }
        return (factory.create() as String?).let { value ->
            (target as ValueCache).run {
                synchronized(this) { put(key, value) }
                value
            }
        }
    }

    fun onEmpty() {
        // Nothing to do.
    }

    /**
     * Same estimate as computeAdvance but for pages, with the first-visible-part term fixed at
     * zero. Pages of 300 with spacing 20 give 320, and target 4 from page 2 with first offset 15
     * gives 640 - 15 = 625. kind must not be 1, because getFirstVisibleItemIndex reads a pager
     * only for other kinds.
     */
    fun computePageAdvance(layoutDirection: Int): Float {
        val multiPage = target as PageState
        val requiredItem = multiPage.getLayoutInfo()
        val visiblePages = requiredItem.getVisiblePagesInfo() as List<*>
        var vertItemsAvgSize = 0
        var i = 0
        val size: Int = visiblePages.size
        while (i < size) {
            vertItemsAvgSize += (visiblePages[i] as PageInfo).size
            i++
        }
        // At least one visible page is required, since the summed size is divided by the page
        // count.
        val avgSizeWithSpacing: Int =
            vertItemsAvgSize / visiblePages.size + requiredItem.getPageSpacing()
        val distance = layoutDirection - getFirstVisibleItemIndex()
        val absFirstVisiblePartSize = min(abs(0), avgSizeWithSpacing)
        val offset = absFirstVisiblePartSize
        return distance * avgSizeWithSpacing + offset.toFloat() - multiPage.getFirstVisiblePageOffset()
    }

    /**
     * Returns null for a null or empty trace. Frames from the library's own io.sentry. package are
     * dropped unless inAppFrames is set, though its samples and mobile packages are always kept.
     */
    fun getStackFrames(
        stackTrace: Array<StackTraceElement>?,
        inAppFrames: Boolean
    ): ArrayList<io.sentry.protocol.z_2>? {
        if (stackTrace == null || stackTrace.isEmpty()) {
            return null
        }

        val frames: MutableList<io.sentry.protocol.z_2> = ArrayList<io.sentry.protocol.z_2>()
        for (itemData in stackTrace) {
            if (itemData == null) {
                continue
            }

            val fullClassName: String = itemData.className
            if (inAppFrames || !fullClassName.startsWith("io.sentry.")
                || (fullClassName.startsWith("io.sentry.samples.")
                        || fullClassName.startsWith("io.sentry.mobile."))
            ) {
                val frame = io.sentry.protocol.z_2()
                val options = target as i6_2
                // The in-app flag takes matchPrefixes' three-way result, so null means the
                // prefixes decided nothing.
                frame.z =
                    matchPrefixes(fullClassName, options.inAppIncludes, options.inAppExcludes)
                frame.u = fullClassName
                frame.t = itemData.methodName
                frame.s = itemData.fileName

                // Negative line numbers, which mark unknown or native positions, leave the field
                // unset.
                if (itemData.lineNumber >= 0) {
                    frame.v = itemData.lineNumber
                }
                frame.B = itemData.isNativeMethod
                frames.add(frame)
                // The cap counts kept frames, so the 100 frames nearest the top of the stack
                // survive.
                if (frames.size >= 100) {
                    break
                }
            }
        }

        // Reversal puts the outermost call first, since a Java trace lists the innermost frame
        // first.
        Collections.reverse(frames)
        return frames as ArrayList<io.sentry.protocol.z_2>
    }

    /**
     * Returns null when the page is not currently visible.
     */
    fun getPageOffset(rowIndex: Int): Int? {
        val itemAtRows = ((target as PageState).getLayoutInfo().getVisiblePagesInfo() as List<*>)
            .find { (it as PageInfo).index == rowIndex } as PageInfo?
        return itemAtRows?.offset
    }

    /**
     * Enforces the check only on API 26 to 28, where the calling package must equal this app's
     * package; a null caller is also rejected. On any other version it returns without checking.
     */
    fun checkUriPermissionGrant(provider: o0_2) {
        if (!isRunningOnOsVersion()) {
            return
        }
        val callingPackage = provider.getCallingPackage()
        val myPackage = provider.getContext().getPackageName()
        if (callingPackage == null || callingPackage != myPackage) {
            throw SecurityException("Provider does not allow for granting of Uri permissions")
        }
    }

    private fun isRunningOnOsVersion(): Boolean {
        val currentOs: Int = Build.VERSION.SDK_INT
        return currentOs in Build.VERSION_CODES.O..Build.VERSION_CODES.P
    }
}
