/*
 * Routes many unrelated callback interfaces through one object whose untyped target is cast,
 * inside each method, to the one type that method serves. The constructors decide the pairing by
 * setting kind and target, so a method called on a holder built for another role fails its cast
 * with a ClassCastException. The methods cover several areas: DASH manifest loading and retries,
 * audio sink events posted to a dispatcher handler, Leanback grid layout and focus, image
 * memory-cache lookup and keying, Sentry exception conversion and cache serialization, fragment
 * results, and file and key-set helpers. kind and target are the only shared state, and only g()
 * and the single-argument constructor branch on kind.
 */
package app.delegate

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Parcelable
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.View
import androidx.leanback.widget.a1_2
import androidx.lifecycle.c1_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.h1_2
import androidx.lifecycle.i1_2
import audio.AudioErrorEvent
import audio.AudioRenderer
import audio.AudioSinkListener
import audio.AudioTrackConfig
import audio.AudioTrackEvent
import audio.PositionAdvancingEvent
import audio.SkipSilenceEvent
import audio.UnderrunEvent
import caching.BoundedMap
import collect.EntryValueTransformer
import collect.FrozenList
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.google.android.gms.internal.cast.j7_2
import config.ConfigOptions
import config.ConfigSource
import dash.DashSource
import dash.Iso8601Parser
import datasource.StatsDataSource
import decode.DecodeUtils
import dimension.Dimension
import dispatch.IntEvent
import events.LoadEventInfo
import events.LoadEventInfoBuilder
import events.MediaLoadData
import extractor.DefaultExtractorFactory
import extractor.Extractor
import extractor.ExtractorFactory
import extras.EmptyCreationExtras
import fragments.DialogHostFragment
import fragments.FragmentRegistry
import fragments.LaunchedFragment
import functions.ValueFunction
import futures.BaseFuture
import futures.Failure
import futures.ResponseFuture
import http.Call
import http.Callback
import http.Response
import imageloader.EventListener
import imageloader.ImageLoader
import imageutil.RequestChecks
import intercept.InterceptorChain
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.f5_2
import io.sentry.h5_2
import io.sentry.i6_2
import io.sentry.n1_2
import io.sentry.protocol.b0_2
import keys.BuiltInKeyer
import loader.FallbackSelection
import loader.LoadErrorAction
import loader.Loadable
import loader.Loader
import loader.LoaderCallback
import loader.ParsingLoadable
import loading.LoadErrorInfo
import manifest.DashManifest
import manifest.ManifestLocation
import mediautil.MediaLog
import mediautil.MediaUtil
import app.cache.CacheKey
import app.cache.CacheValue
import origin.DataOrigin
import parsing.ParseFailure
import playback.PlaybackRequest
import playback.WrappingExtractor
import recycler.ItemAdapter
import recycler.StateCache
import app.ui.image.ImageRequest
import request.Options
import request.SuccessResult
import results.ResultCallback
import results.ResultPayload
import shared.MultiDelegate
import size.PixelDimension
import size.Scale
import app.size.Size
import stacktrace.StackFrameFactory
import state.StateRegistry
import strings.StringUtil
import subtitle.SubtitleParserFactory
import timing.TimingParser
import bitmaps.BitmapChecks
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.jar.Attributes
import java.util.jar.Manifest

/**
 * Holds a [target] whose role is chosen by [kind]; each callback casts it to the type it serves.
 */
class DelegateHolder : EntryValueTransformer, Callback, g0_2,
    ResultCallback, AudioSinkListener, LoaderCallback, ExtractorFactory, n1_2, io.sentry.android.replay.util.i_2, io.sentry.cache.tape.e_2 {

    /**
     * Role selector, set by every constructor; g() reads it to choose between the kind 20 path and
     * all other kinds.
     */
    var kind: Int = 0
    /**
     * The single object every method casts before use; its runtime type has to match the method
     * being called.
     */
    var target: Any? = null

    constructor (kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Sets only kind, so target stays null until it is assigned elsewhere, and any method that
     * casts it fails until then.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Chains through the three-argument constructors with empty creation extras, ending in the
     * kind 3 MultiDelegate setup.
     */
    constructor(store: h1_2, factory: f1_2) : this(store, factory, 0)

    /**
     * Kind 9 with the image loader as target, which getCachedValue and resolveCacheKey cast back
     * to ImageLoader.
     */
    constructor(loader: ImageLoader, options: util.ValuePair) {
        this.kind = 9
        this.target = loader
    }

    constructor(store: h1_2, factory: f1_2, unused: Int) : this(store, factory, EmptyCreationExtras.instance)

    /**
     * Kind 3 wraps store, factory and extras in a MultiDelegate that viewModelKeyFor later uses to
     * look up instances.
     */
    constructor(store: h1_2, factory: f1_2, defaultCreationExtras: androidx.lifecycle.q_2) {
        this.kind = 3
        this.target = MultiDelegate(store, factory, defaultCreationExtras)
    }

    /**
     * Passes what owner.g() returns as the store, and uses owner.e() as the default extras only
     * when owner is an androidx.lifecycle.j; otherwise the extras are empty.
     */
    constructor(owner: i1_2, factory: f1_2) : this(
        owner.g(),
        factory,
        if (owner is androidx.lifecycle.j) owner.e() else EmptyCreationExtras.instance
    )

    /**
     * Kind 10 keeps the config source as target.
     */
    constructor(source: ConfigSource, options: ConfigOptions) {
        this.kind = 10
        this.target = source
    }

    /**
     * Builds a fresh target for the given kind: for example, kind 19 starts an AtomicLong at 0 for
     * processSessionStart, and any kind not listed, including 20, gets a synchronized string set.
     */
    constructor (kind: Int) {
        this.kind = kind
        when (kind) {
            16 -> target = StateRegistry()
            17 -> target = FrozenList.empty()
            19 -> target = AtomicLong(0L)
            25 -> target = io.sentry.transport.o_2()
            26 -> target = BoundedMap(5, 1.0f, false, 0)
            27 -> target = SparseArray<Any>()
            else -> {
                // The synchronized wrapper makes add, remove and contains from callers on
                // different threads, as in runExclusive and containsKey, go through one lock.
                val synchronizedSet = Collections.synchronizedSet(HashSet<String>())
                target = synchronizedSet
            }
        }
    }

    companion object {

        /**
         * Builds a Sentry exception record from a throwable. The short class name, package,
         * message, thread id and mechanism are copied over, and a stack trace object is attached
         * only when frames are present.
         */
        @JvmStatic
        fun toSentryException(
            throwable: Throwable,
            mechanism: io.sentry.protocol.m_2?,
            threadId: Long?,
            frames: List<io.sentry.protocol.v_2?>?,
            snapshot: Boolean
        ): io.sentry.protocol.u_2 {
            val throwablePackage = throwable.javaClass.getPackage()
            var fullClassName = throwable.javaClass.name
            val sentryException = io.sentry.protocol.u_2()
            val errorMessage = throwable.message
            if (throwablePackage != null) {
                // Strips the package prefix: java.lang.IllegalStateException with package
                // java.lang becomes IllegalStateException, and a nested class keeps its binary
                // form, such as Outer$Inner.
                fullClassName = fullClassName.replace(throwablePackage.name + ".", "")
            }
            val packageName: String? = throwablePackage?.name
            // A null or empty frame list leaves the stack trace field unset instead of attaching
            // an empty trace.
            if (frames != null && !frames.isEmpty()) {
                val sentryStackTrace = b0_2(frames)
                // The snapshot flag is carried onto the stack trace object only when it is true.
                if (snapshot) {
                    sentryStackTrace.r = true
                }
                sentryException.t = sentryStackTrace
            }
            sentryException.s = threadId
            sentryException.p = fullClassName
            sentryException.u = mechanism
            sentryException.r = packageName
            sentryException.q = errorMessage
            return sentryException
        }

        /**
         * Turns a memory-cache hit into a success result. The cached bitmap is wrapped in a
         * drawable built with the request context's resources, and the origin is marked as the
         * memory cache.
         */
        @JvmStatic
        fun toSuccessResult(
            chain: InterceptorChain?,
            request: ImageRequest,
            key: CacheKey,
            value: CacheValue
        ): SuccessResult {
            val drawable = BitmapDrawable(request.context.resources, value.bitmap)
            val extras = value.extras
            // The disk cache key and the sampled flag come from the cached value's extras; a
            // missing or wrongly typed entry gives null and false.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = (extras["coil#is_sampled"] as? Boolean) ?: false
            // A null chain means the placeholder was not cached.
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            return SuccessResult(
                drawable,
                request,
                DataOrigin.MEMORY_CACHE,
                key,
                diskCacheKey,
                isSampled,
                isPlaceholderCached
            )
        }
    }

    /**
     * Deserializes one scope-cache entity from bytes, using the cache's charset and serializer.
     * The reader is closed by use on both the success and failure paths.
     */
    override fun A(bytes: ByteArray): Any? {
        val cache = target as io.sentry.cache.f_2
        try {
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), io.sentry.cache.f_2.c)).use { reader ->
                return cache.a.getSerializer().a(reader, io.sentry.f_2::class.java) as io.sentry.f_2
            }
        } catch (throwable: Throwable) {
            // Any Throwable, not just an IOException, is logged at ERROR and turned into a null
            // result, so callers must handle a missing entity.
            cache.a.getLogger().f(h5_2.ERROR, throwable, "Error reading entity from scope cache")
            return null
        }
    }

    /**
     * Forwards a cancelled manifest load to the DASH source, dropping the released flag.
     */
    override fun onLoadCanceled(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        val parsingLoadable = loadable as ParsingLoadable
        (target as DashSource).onLoadCanceled(parsingLoadable, elapsedRealtimeMs, loadDurationMs)
    }

    /**
     * Does nothing when no wakeup listener is set.
     */
    override fun onOffloadBufferEmptying() {
        (target as AudioRenderer).wakeupListener?.onWakeup()
    }

    /**
     * Pixel y of the bottom of the given line of the wrapped text layout.
     */
    override fun D(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    /**
     * Wraps each extractor from the default factory in a WrappingExtractor, keeping the same count
     * and order.
     */
    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        val extractors = (target as DefaultExtractorFactory).createExtractors(uri, responseHeaders)
        return Array<Extractor>(extractors.size) { index ->
            WrappingExtractor(extractors[index])
        }
    }

    /**
     * Decides how a failed manifest load continues. First it tries excluding the failing manifest
     * location and retrying at once from another one; otherwise it falls back to the error
     * policy's plain retry delay, and the load error is reported in both cases.
     */
    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val parsingLoadable = loadable as ParsingLoadable
        val source = target as DashSource
        // The load event info is filled from the data source's statistics: last opened URI,
        // response headers, bytes read and duration.
        val infoBuilder = LoadEventInfoBuilder(parsingLoadable.loadTaskId, parsingLoadable.dataSpec, elapsedRealtimeMs)
        val dataSource: StatsDataSource = parsingLoadable.dataSource
        infoBuilder.uri = dataSource.lastOpenedUri
        infoBuilder.responseHeaders = dataSource.lastResponseHeaders
        infoBuilder.loadDurationMs = loadDurationMs
        infoBuilder.bytesLoaded = dataSource.bytesRead
        val loadEventInfo = LoadEventInfo(infoBuilder)

        val mediaLoad = MediaLoadData(parsingLoadable.type)

        val loadErrorInfo = LoadErrorInfo(mediaLoad, error, errorCount, 22)
        // Counts locations and how many are still excluded at elapsedRealtimeMs: with three
        // locations, one excluded until 5000 and now 4000, the counts are 3 and 1.
        var activeManifestCount = 0
        var excludedManifestCount = 0
        // The location list and exclusion map are read under the source's manifestLock, the same
        // lock onLoadCompleted holds when it swaps the list.
        synchronized(source.manifestLock) {
            activeManifestCount = source.manifestLocations.size
            val iterator = source.manifestLocations.listIterator(0)
            while (iterator.hasNext()) {
                val manifestLocation = iterator.next() as ManifestLocation
                // A location with no exclusion entry, or one whose exclusion time has passed,
                // counts as available.
                val excludedUntilMs = source.locationExclusions[manifestLocation.key] as Long?
                if (excludedUntilMs != null && excludedUntilMs > elapsedRealtimeMs) {
                    excludedManifestCount++
                }
            }
        }
        val fallbackSelection = FallbackSelection(activeManifestCount, excludedManifestCount, 1, 0, false)
        val fallbackOption = source.loadErrorPolicy.getFallbackSelectionFor(fallbackSelection, loadErrorInfo)
        // Only a fallback of type 1 leads to excluding a location; any other result, or null, goes
        // straight to the retry-delay path.
        if (fallbackOption != null && fallbackOption.type == 1) {
            val uri = parsingLoadable.dataSpec.uri
            val failedLocation: ManifestLocation? = synchronized(source.manifestLock) {
                var found: ManifestLocation? = null
                val iterator = source.manifestLocations.listIterator(0)
                // Finds the first location whose URI equals the failed request's URI.
                while (found == null && iterator.hasNext()) {
                    val candidate = iterator.next() as ManifestLocation
                    if (uri.equals(candidate.uri)) {
                        found = candidate
                    }
                }
                if (found != null) {
                    // The match is excluded until now plus the fallback's retry delay: a delay of
                    // 60000 at now 4000 excludes it until 64000.
                    val excludedUntilMs: Long = fallbackOption.retryDelayMs + elapsedRealtimeMs
                    source.locationExclusions[found.key] = excludedUntilMs
                }
                found
            }
            // When a location was excluded, a manifest refresh is posted with no delay and RETRY
            // is returned. If no location matched, the code falls through to the ordinary retry
            // path below.
            if (failedLocation != null) {
                source.handler.postDelayed(source.refreshManifestRunnable, 0L)
                source.eventDispatcher.loadError(loadEventInfo, parsingLoadable.type, error, true)
                return Loader.RETRY
            }
        }

        val retryDelayMs = source.loadErrorPolicy.getRetryDelayMsFor(loadErrorInfo)
        // The policy returns this sentinel when no retry should happen, which maps to a fatal
        // do-not-retry action; any other value retries after that many milliseconds.
        val retryAction: LoadErrorAction = if (retryDelayMs == -9223372036854775807L)
            Loader.DONT_RETRY_FATAL
        else
            LoadErrorAction(0, retryDelayMs, false)

        val isRetry = retryAction.isRetry()
        // The last argument is true only when no retry follows.
        source.eventDispatcher.loadError(loadEventInfo, parsingLoadable.type, error, !isRetry)
        return retryAction
    }

    /**
     * Left edge of a line; when the layout is ellipsized to a narrower width, such as 200 inside
     * 300, it returns 0 instead of the measured left.
     */
    override fun G(line: Int): Float {
        val layout = target as Layout
        if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) {
            return 0f
        }
        return layout.getLineLeft(line)
    }

    /**
     * Posts an underrun event with buffer size, its duration and the time since the last feed;
     * with no handler in dispatcher.first the event is dropped.
     */
    override fun onBufferedPosition(bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.first as Handler?
        if (handler != null) {
            handler.post(UnderrunEvent(dispatcher, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 0))
        }
    }

    /**
     * Positions one child in a Leanback grid row, restores any saved view state for it, and may
     * then move pending focus. The row's start edge comes from edge, unless edge holds an Int min
     * or max sentinel.
     */
    fun layoutChild(item: Any?, index: Int, length: Int, rowIndex: Int, edge: Int) {
        val child = item as View
        val layoutManager = target as androidx.leanback.widget.r_2
        var pos = edge
        // Sentinel edges are replaced with a position read from layoutManager.W.primary; when U.c
        // is set, k is subtracted from i instead of reading j.
        if (pos == Int.MIN_VALUE || pos == Int.MAX_VALUE) {
            pos = if (!layoutManager.U.c) {
                (layoutManager.W.primary as a1_2).j
            } else {
                val axis = layoutManager.W.primary as a1_2
                axis.i - axis.k
            }
        }
        val startPos: Int
        val endPos: Int
        // With U.c clear the child runs forward from pos, so pos 100 and length 40 give 100..140;
        // with U.c set it ends at pos, giving 60..100.
        if (!layoutManager.U.c) {
            endPos = length + pos
            startPos = pos
        } else {
            startPos = pos - length
            endPos = pos
        }
        val top: Int = layoutManager.W0(rowIndex) + (layoutManager.W.secondary as a1_2).j - layoutManager.I
        // Saved hierarchy state is keyed by the decimal index string, so index 7 looks up "7";
        // with no cache or no entry, the child keeps its current state.
        val savedStates = layoutManager.b0.s as StateCache?
        if (savedStates != null) {
            @Suppress("UNCHECKED_CAST")
            val savedLinkState = savedStates.get(Integer.toString(index)) as SparseArray<Parcelable>?
            if (savedLinkState != null) {
                child.restoreHierarchyState(savedLinkState)
            }
        }
        layoutManager.b1(child, rowIndex, startPos, endPos, top)
        if (!layoutManager.v.g) {
            layoutManager.x1()
        }
        // This block runs only when the low two bits of B are not 1, and it works on the pending
        // object F when one exists.
        if ((layoutManager.B and 3) != 1) {
            val p = layoutManager.F
            if (p != null) {
                val grid = p.s
                // When p.q is set and moves are pending, the count is recomputed through grid.h1
                // before it is checked.
                if (p.q) {
                    if (p.r != 0) {
                        p.r = grid.h1(p.r, true)
                    }
                }
                val pendingMoves = p.r
                // Positive pending moves return early unless grid.Z0() is true. Negative ones
                // return only while the adapter has items and no view exists yet at position 0;
                // otherwise p.a takes grid.D and p.e() runs.
                if (pendingMoves != 0 && (pendingMoves <= 0 || !grid.Z0())) {
                    if (p.r >= 0) {
                        return
                    }
                    val recyclerView = grid.b
                    val adapter = recyclerView?.adapter as ItemAdapter?
                    // Wait until the first item has been created before moving focus backwards.
                    if ((adapter?.itemCount() ?: 0) != 0 && grid.r.C(0) == null) {
                        return
                    }
                }
                p.a = grid.D
                p.e()
            }
        }
    }

    /**
     * Builds the default lookup key for a class and asks the MultiDelegate for that entry. For a
     * class com.example.MyVm for which a0_2.d gives null, the key becomes
     * androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MyVm.
     */
    fun viewModelKeyFor(classReference: kotlin.jvm.internal.f_2): c1_2 {
        val jClass: Class<*> = classReference.a
        var key: String? = null
        // Anonymous and local classes leave key null, which makes requireNotNull throw
        // IllegalArgumentException.
        if (!jClass.isAnonymousClass && !jClass.isLocalClass) {
            if (jClass.isArray) {
                val componentType = jClass.componentType
                // A primitive array uses the name a0_2.d gives for its component, followed by
                // Array; an object array, or a null result, falls back to kotlin.Array.
                if (componentType.isPrimitive) {
                    val primitiveName = kotlin.jvm.internal.a0_2.d(componentType.name)
                    if (primitiveName != null) {
                        key = primitiveName + "Array"
                    }
                }
                if (key == null) {
                    key = "kotlin.Array"
                }
            } else {
                // Non-array classes use a0_2.d's name when it gives one, else the canonical name,
                // which for a nested class uses dots, as in Outer.Inner.
                key = kotlin.jvm.internal.a0_2.d(jClass.name) ?: jClass.canonicalName
            }
        }

        requireNotNull(key) { "Local and anonymous classes can not be ViewModels" }
        val defaultKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:$key"
        return (target as MultiDelegate).getViewModel(classReference, defaultKey)
    }

    /**
     * Returns the memory-cached value for key only if it still suits this request, and null when
     * reading is disabled, on a miss, or when a check fails.
     */
    fun getCachedValue(request: ImageRequest, key: CacheKey, size: Size, scale: Scale): CacheValue? {
        if (request.memoryCachePolicy.readEnabled) {
            val memoryCache = (target as ImageLoader).memoryCache()
            val cacheValue = memoryCache?.get(key)
            if (cacheValue != null) {
                val bitmap = cacheValue.bitmap
                val config = bitmap.config
                // A bitmap whose config is null is checked as ARGB_8888.
                val hardware = BitmapChecks.isHardware(config ?: Bitmap.Config.ARGB_8888)
                var valid = true
                // Hardware bitmaps are rejected for requests that do not allow them, before any
                // size check.
                if (hardware && !request.allowHardware) {
                    valid = false
                } else {
                    val isSampled = (cacheValue.extras["coil#is_sampled"] as? Boolean) ?: false
                    // For the original size, a sampled (downscaled) bitmap cannot satisfy the
                    // request, but an unsampled one always does.
                    if (size == Size.ORIGINAL) {
                        if (isSampled) {
                            valid = false
                        }
                    } else {
                        val transformationSize = key.extras["coil#transformation_size"] as String?
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthDimension: Dimension = size.width
                            // A non-pixel dimension becomes Int.MAX_VALUE, which later counts as
                            // matching any size.
                            val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                            val heightDimension: Dimension = size.height
                            val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                            val multiplier = DecodeUtils.computeSizeMultiplier(width, height, targetWidth, targetHeight, scale)
                            val allowInexactSize = RequestChecks.allowInexactSize(request)
                            val sizeMatches = if (allowInexactSize) {
                                // In inexact mode the multiplier is capped at 1, and it is enough
                                // for one side to land within 1px: with multiplier 0.5 and width
                                // 200 toward target 100, |100 - 100| = 0 matches.
                                val clamped = if (multiplier > 1.0) 1.0 else multiplier
                                Math.abs(targetWidth - width * clamped) <= 1.0 ||
                                    Math.abs(targetHeight - clamped * height) <= 1.0
                            } else {
                                (targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE ||
                                    Math.abs(targetWidth - width) <= 1) &&
                                    (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE ||
                                        Math.abs(targetHeight - height) <= 1)
                            }
                            // A size mismatch rejects the value only when an exact request would
                            // need scaling, or when an upscale is needed from a sampled bitmap;
                            // for example, an inexact mismatch with multiplier 0.5 is still valid.
                            if (!sizeMatches && (multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)) {
                                valid = false
                            }
                        }
                    }
                }
                if (valid) {
                    return cacheValue
                }
            }
        }
        return null
    }

    fun getItemCount(): Int {
        val layoutManager = target as androidx.leanback.widget.r_2
        // Adds w to v.b(); the position-based methods below subtract the same w before looking up
        // views.
        return layoutManager.v.b() + layoutManager.w
    }

    fun getViewStart(position: Int): Int {
        val layoutManager = target as androidx.leanback.widget.r_2
        // Positions are shifted by w before the view lookup, and bit 0x40000 of B picks t.b over
        // t.e for the start.
        val view = layoutManager.r(position - layoutManager.w)
        return if ((layoutManager.B and 0x40000) != 0) layoutManager.t.b(view)
            else layoutManager.t.e(view)
    }

    fun getViewSize(position: Int): Int {
        val layoutManager = target as androidx.leanback.widget.r_2
        val view = layoutManager.r(position - layoutManager.w)
        // Measures into the shared static rect e0, which each call overwrites.
        val rect = androidx.leanback.widget.r_2.e0
        layoutManager.A(view, rect)
        // Returns width when s is 0 and height otherwise.
        return if (layoutManager.s == 0) rect.width() else rect.height()
    }

    fun processSessionStart(
        currentSegmentTimestamp: PlaybackRequest,
        videoDurationMs: PlaybackMediaIdentity
    ): Boolean {
        // True only when the request's generation equals the current AtomicLong value and its
        // media equals the given identity through ==.
        val currentStartedAt = (target as AtomicLong).get()
        return currentSegmentTimestamp.generation == currentStartedAt && currentSegmentTimestamp.media == videoDurationMs
    }

    /**
     * Finds the memory-cache key for data. An explicit key on the request wins; otherwise the
     * first keyer whose registered class accepts data builds the base string, and null comes back
     * when none applies.
     */
    fun resolveCacheKey(
        request: ImageRequest,
        data: Any,
        options: Options,
        listener: EventListener
    ): CacheKey? {
        val memoryCacheKey = request.memoryCacheKey
        if (memoryCacheKey != null) {
            return memoryCacheKey
        }
        val keyers = (target as ImageLoader).components.keyers
        var base: String? = null
        var i = 0
        while (i < keyers.size) {
            val entry = keyers[i] as Pair<*, *>
            val keyer = entry.first as BuiltInKeyer
            // Keyers are tried in list order and matched by isAssignableFrom, so a keyer
            // registered for a supertype also accepts subclasses.
            if ((entry.second as Class<*>).isAssignableFrom(data.javaClass)) {
                when (keyer.kind) {
                    0 -> {
                        val file = data as File
                        // Keyer kind 0 treats data as a File and keys it by path and modification
                        // time, such as /img/a.png:12345, so an edited file gets a new key.
                        base = file.path + ":" + file.lastModified()
                    }

                    else -> {
                        val uri = data as Uri
                        // Other keyer kinds treat data as a Uri; android.resource URIs get the
                        // night-mode bits appended, such as -32 in night mode, so day and night
                        // variants are cached apart.
                        base = if (uri.scheme == "android.resource") {
                            val uriString = uri.toString()
                            val configuration = options.context.resources.configuration
                            uriString + "-" + (configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                        } else {
                            uri.toString()
                        }
                    }
                }
                if (base != null) {
                    break
                }
            }
            i++
        }
        // Without a keyer for the data's class there is no cache key, and the caller gets null.
        if (base == null) {
            return null
        }
        val parameters = request.parameters.entries
        val extras: Map<String, String>
        if (parameters.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameters.entries.iterator()
            // Request parameters are never copied into the cache key.
            while (iterator.hasNext()) {
                iterator.next()
            }
        }
        // With an empty map of extras, the key holds only the base string.
        if (extras.isEmpty()) {
            return CacheKey(base)
        }
        return CacheKey(base, LinkedHashMap(extras))
    }

    fun containsKey(key: String): Boolean {
        // Expects the target to be a Set, such as the synchronized set from the single-argument
        // constructor.
        val contains = (target as Set<*>).contains(key)
        return contains
    }

    /**
     * Creates or fetches the view for an adapter index, attaches it unless a.h() on its layout
     * params is true, applies pending focus moves and selection, and returns the view's size along
     * the s axis, with the view handed back in item[0].
     */
    fun fillRowItem(index: Int, append: Boolean, item: Array<Any?>, disappearingItem: Boolean): Int {
        val layoutManager = target as androidx.leanback.widget.r_2
        // Adapter indices are shifted by w before the view is requested from A.m.
        val position = index - layoutManager.w
        val view = layoutManager.A.m(position, Long.MAX_VALUE).a
        layoutManager.r.E(view)
        if (!(view.layoutParams as androidx.leanback.widget.o_2).a.h()) {
            if (disappearingItem) {
                // append adds the view at the end (index -1) and otherwise at the front (0);
                // disappearingItem is passed as the third argument.
                if (append) {
                    layoutManager.a(view, -1, true)
                } else {
                    layoutManager.a(view, 0, true)
                }
            } else {
                if (append) {
                    layoutManager.a(view, -1, false)
                } else {
                    layoutManager.a(view, 0, false)
                }
            }
            // When H holds a value other than -1, it overrides the new view's visibility.
            if (layoutManager.H != -1) {
                view.visibility = layoutManager.H
            }

            val p = layoutManager.F
            if (p != null && !p.q) {
                if (p.r != 0) {
                    val grid = p.s
                    // Pending focus moves start one step of grid.S past grid.D, in the direction
                    // given by the sign of p.r.
                    var offset = if (p.r > 0) {
                        grid.D + grid.S
                    } else {
                        grid.D - grid.S
                    }
                    var found: View? = null

                    // Move the pending focus over each focusable view that is already laid out.
                    while (p.r != 0) {
                        // Stops at the first offset with no laid-out view, even if moves remain:
                        // with D 5, S 1 and two pending moves, qualifying views at 6 and 7 leave D
                        // at 7 and r at 0.
                        val candidate: View = p.b.B.r(offset) ?: break
                        // When grid.P() is true, a candidate also needs a focusable descendant to
                        // take a move.
                        if (candidate.visibility == View.VISIBLE &&
                            (!grid.P() || candidate.hasFocusable())) {
                            grid.D = offset
                            if (p.r > 0) --p.r else ++p.r
                            found = candidate
                        }

                        offset = if (p.r > 0) {
                            offset + grid.S
                        } else {
                            offset - grid.S
                        }
                    }

                    if (found != null && grid.P()) {
                        // Bit 0x20 is set only while requestFocus runs and cleared right after.
                        grid.B = grid.B or 0x20
                        found.requestFocus()
                        grid.B = grid.B and 0x20.inv()
                    }
                }
            }

            val flags = layoutManager.B
            // When the low two bits of B are not 1, O0() runs only for index D with no pending
            // focus object.
            if ((flags and 3) != 1) {
                if (index == layoutManager.D && layoutManager.F == null) {
                    layoutManager.O0()
                }
            } else {
                if ((flags and 0x4) == 0) {
                    // Otherwise, with bit 0x4 clear: when 0x10 is clear, the view at index D
                    // triggers O0(); when 0x10 is set, the first focusable view at or after D
                    // becomes D, clears 0x10 and triggers O0().
                    if ((flags and 0x10) == 0 && index == layoutManager.D) {
                        layoutManager.O0()
                    } else if ((flags and 0x10) != 0 && index >= layoutManager.D && view.hasFocusable()) {
                        layoutManager.D = index
                        layoutManager.B = layoutManager.B and 0x10.inv()
                        layoutManager.O0()
                    }
                }
            }
            layoutManager.d1(view)
        }

        // item[0] receives the view even when it was not attached above.
        item[0] = view
        return if (layoutManager.s == 0) {
            androidx.leanback.widget.r_2.T0(view)
        } else {
            androidx.leanback.widget.r_2.S0(view)
        }
    }

    /**
     * Deletes a file by name inside the target directory; the Boolean result of delete is
     * discarded.
     */
    fun deleteFile(f: String) {
        File(target as File, f).delete()
    }

    /**
     * Walks a throwable, its suppressed exceptions and its causes into Sentry exception records.
     * Each record gets its own id and the id of its parent, and the seen set stops cycles and
     * repeated throwables.
     */
    fun collectExceptions(
        throwable: Throwable?,
        counter: AtomicInteger,
        seen: HashSet<Throwable>,
        exceptions: ArrayDeque<io.sentry.protocol.u_2>,
        mechanismType: String?
    ) {
        // parentId starts at the counter's current value; if the counter starts at -1, the top
        // exception gets id 0 and no parent id.
        var parentId = counter.get()
        var current = throwable
        var type = mechanismType
        while (current != null && seen.add(current)) {
            // The top throwable uses mechanismType, or chained when it is null; every later cause
            // in the loop is typed chained.
            if (type == null) {
                type = "chained"
            }
            val thread: Thread?
            val snapshot: Boolean
            val mechanism: io.sentry.protocol.m_2
            val error: Throwable
            // a_2 wrappers give their own mechanism, inner throwable, thread and snapshot flag;
            // any other throwable gets a new mechanism and the current thread.
            if (current is io.sentry.exception.a_2) {
                mechanism = current.p
                error = current.q
                thread = current.r
                snapshot = current.s
            } else {
                mechanism = io.sentry.protocol.m_2()
                error = current
                thread = Thread.currentThread()
                snapshot = false
            }
            // Counts as unhandled only when mechanism.s is exactly false; null gives false.
            val unhandled = false == mechanism.s
            val frames = (target as StackFrameFactory).getStackFrames(error.stackTrace, unhandled)
            // addFirst puts records added later ahead of earlier ones, so causes and suppressed
            // exceptions end up before the exception that holds them.
            exceptions.addFirst(toSentryException(error, mechanism, thread?.id, frames, snapshot))
            // A type already set on the mechanism is kept.
            if (mechanism.p == null) {
                mechanism.p = type
            }
            if (counter.get() >= 0) {
                mechanism.x = parentId
            }
            // With the counter at 0, the top exception gets parent 0 and id 1, and its cause gets
            // parent 1 and id 2.
            parentId = counter.incrementAndGet()
            mechanism.w = parentId
            val suppressed = error.suppressed
            if (suppressed != null && suppressed.isNotEmpty()) {
                for (suppressedError in suppressed) {
                    // Suppressed exceptions recurse with the current id as their parent; parentId
                    // here is not changed by the recursion, so the cause that follows is still
                    // linked to this exception.
                    collectExceptions(suppressedError, counter, seen, exceptions, "suppressed")
                }
            }
            current = error.cause
            type = null
        }
    }

    override fun setSubtitleParserFactory(factory: SubtitleParserFactory): ExtractorFactory {
        (target as DefaultExtractorFactory).setSubtitleParserFactory(factory)
        // Returns this so setter calls can be chained.
        return this
    }

    override fun b(): Int {
        // Number of lines in the wrapped text layout.
        return (target as Layout).lineCount
    }

    /**
     * Returns f5_2.d().c() for the fatal logger of the options held by target. For kinds other
     * than 20 it first scans jar manifests on the system class loader, once per a_2 instance.
     */
    override fun g(): Boolean {
        when (kind) {
            20 -> {
                return f5_2.d().c((target as SentryAndroidOptions).getFatalLogger())
            }

            else -> {
                // Double-checked creation of the a_2 instance: the check is repeated under the
                // lock from a_2.d.a(), so two racing threads do not both create it.
                if (io.sentry.internal.a_2.c == null) {
                    io.sentry.internal.a_2.d.a().use {
                        if (io.sentry.internal.a_2.c == null) {
                            io.sentry.internal.a_2.c = io.sentry.internal.a_2()
                        }
                    }
                }
                val dataset = io.sentry.internal.a_2.c
                // The a flag lets the manifest scan run only once; the check is repeated under
                // dataset.b's lock for the same reason as above.
                if (!dataset.a) {
                    try {
                        dataset.b.a().use {
                            if (!dataset.a) {
                                val urls = ClassLoader.getSystemClassLoader()
                                    .getResources("META-INF/MANIFEST.MF")
                                while (urls.hasMoreElements()) {
                                    try {
                                        // Each manifest stream is closed by use, and a failure in
                                        // one manifest is ignored so the scan goes on to the next.
                                        val mainAttributes: Attributes? =
                                            urls.nextElement().openStream().use { Manifest(it).mainAttributes }
                                        if (mainAttributes != null) {

                                            val otelName =
                                                mainAttributes.getValue("Sentry-Opentelemetry-SDK-Name")
                                            val implVersion =
                                                mainAttributes.getValue("Implementation-Version")
                                            val sdkName =
                                                mainAttributes.getValue("Sentry-SDK-Name")
                                            val packageName =
                                                mainAttributes.getValue("Sentry-SDK-Package-Name")
                                            // Both the OpenTelemetry SDK name and
                                            // Implementation-Version must be present before any
                                            // OpenTelemetry versions or names are passed to
                                            // f5_2.d().
                                            if (otelName != null && implVersion != null) {
                                                val versionName =
                                                    mainAttributes.getValue("Sentry-Opentelemetry-Version-Name")
                                                if (versionName != null) {
                                                    f5_2.d().b(
                                                        "maven:io.opentelemetry:opentelemetry-sdk",
                                                        versionName
                                                    )
                                                    f5_2.d().a("OpenTelemetry")
                                                }

                                                val javaagentVersionName =
                                                    mainAttributes.getValue("Sentry-Opentelemetry-Javaagent-Version-Name")
                                                if (javaagentVersionName != null) {
                                                    f5_2.d().b(
                                                        "maven:io.opentelemetry.javaagent:opentelemetry-javaagent",
                                                        javaagentVersionName
                                                    )
                                                    f5_2.d().a("OpenTelemetry-Agent")
                                                }

                                                if (otelName == "sentry.java.opentelemetry.agentless") {
                                                    f5_2.d().a("OpenTelemetry-Agentless")
                                                }
                                                if (otelName == "sentry.java.opentelemetry.agentless-spring") {
                                                    f5_2.d().a("OpenTelemetry-Agentless-Spring")
                                                }
                                            }
                                            // Passes the package name and version to b only for
                                            // SDK names that start with sentry.java.
                                            if (sdkName != null && implVersion != null && packageName != null) {
                                                if (sdkName.startsWith("sentry.java")) {
                                                    f5_2.d()
                                                        .b(packageName, implVersion)
                                                }
                                            }
                                        }
                                    } catch (ignored: Exception) {
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                    } finally {
                        // Set in finally, so a failed scan is not repeated on the next call.
                        dataset.a = true
                    }
                }
                return f5_2.d().c((target as i6_2).getFatalLogger())
            }
        }
    }

    /**
     * Reacts only to non-null values; for a fragment that does not show a dialog, nothing happens.
     */
    override fun h(viewLifecycleOwnerLiveData: Any?) {
        if (viewLifecycleOwnerLiveData != null) {
            val fragment = target as DialogHostFragment
            // For a fragment that shows a dialog, its view becomes the dialog's content. A missing
            // view throws.
            if (fragment.showsDialog) {
                val view = fragment.view ?: throw IllegalStateException(
                    "Fragment " + fragment +
                        " did not return a View from onCreateView() or this was called before onCreateView()."
                )
                fragment.dialog?.setContentView(view)
            }
        }
    }

    override fun onPositionAdvancing(playoutStartSystemTimeMs: Long) {
        val renderer = target as AudioRenderer
        // The renderer's flag is set before the event is posted, and it is set even when no
        // handler exists.
        renderer.positionAdvancing = true
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.first as Handler?
        if (handler != null) {
            handler.post(PositionAdvancingEvent(0, playoutStartSystemTimeMs, dispatcher))
        }
    }

    /**
     * Completes the future with the response only if it has no value yet; the CAS from null means
     * the first of onResponse or onFailure wins and the later one has no effect.
     */
    override fun onResponse(call: Call, response: Response) {
        val future = target as ResponseFuture
        if (BaseFuture.atomicHelper.casValue(future, null, response))
            BaseFuture.complete(future)
    }

    /**
     * Returns the foreground color of the span that covers the most characters, made fully opaque,
     * or null when the text is not Spanned or has no usable span.
     */
    override fun k(): Int? {
        val layout = target as Layout
        if (layout.text !is Spanned) {
            return null
        }
        var bestColor: Int? = null
        var maxLength = Int.MIN_VALUE;
        for (span in (layout.text as Spanned)
            .getSpans(0, layout.text.length, ForegroundColorSpan::class.java)) {
            val start = (layout.text as Spanned).getSpanStart(span)
            val end = (layout.text as Spanned).getSpanEnd(span)
            // Spans whose start or end is -1 are skipped.
            if (start == -1 || end == -1) {
                continue
            }
            // A span no longer than the current best does not replace it, so on a tie the first
            // span returned wins.
            if ((end - start) <= maxLength) {
                continue
            }
            maxLength = end - start
            bestColor = span.foregroundColor
        }
        if (bestColor != null) {
            // Forces the alpha to 0xFF: 0x00FF0000 becomes 0xFFFF0000.
            return bestColor or (0xFF shl 24)
        }
        return null
    }

    override fun onAudioCapabilitiesChanged() {
        (target as AudioRenderer).refreshAudioCapabilities()
    }

    override fun onAudioTrackInitialized(config: AudioTrackConfig) {
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.first as Handler?
        handler?.post(AudioTrackEvent(dispatcher, config, 0))
    }

    /**
     * Handles a finished manifest load. Out-of-sync or stale dynamic manifests are rejected and
     * reloaded with backoff, or marked fatal once the retry limit is reached; an accepted manifest
     * is stored, and the location list is updated. Processing is then started at once or after the
     * UTC timing offset has been resolved.
     */
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsingLoadable = loadable as ParsingLoadable
        val source = target as DashSource
        val infoBuilder = LoadEventInfoBuilder(parsingLoadable.loadTaskId, parsingLoadable.dataSpec, elapsedRealtimeMs)
        val dataSource: StatsDataSource = parsingLoadable.dataSource
        infoBuilder.uri = dataSource.lastOpenedUri
        infoBuilder.responseHeaders = dataSource.lastResponseHeaders
        infoBuilder.loadDurationMs = loadDurationMs
        infoBuilder.bytesLoaded = dataSource.bytesRead
        val loadEventInfo = LoadEventInfo(infoBuilder)
        source.eventDispatcher.loadCompleted(loadEventInfo, parsingLoadable.type)
        val newManifest = parsingLoadable.result as DashManifest
        val oldManifest: DashManifest? = source.manifest
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newManifestPeriodStartMs = newManifest.getPeriod(0).startMs
        // Counts old periods that start before the new manifest's first period: old starts 0,
        // 10000, 20000 with a new first start of 10000 give 1 removed.
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount &&
            source.manifest.getPeriod(removedPeriodCount).startMs < newManifestPeriodStartMs
        ) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            var refreshedLocation = false
            // Out of sync when more old periods remain than the new manifest has: 3 old, 1 removed
            // and 1 new period means 2 > 1.
            if (oldPeriodCount - removedPeriodCount > newManifest.periods.size) {
                MediaLog.warn("Loaded out of sync manifest")
                refreshedLocation = true
            } else {
                val expiredPublishTimeUs: Long = source.expiredManifestPublishTimeUs
                // A manifest is stale when its publish time, converted from ms to us, is not after
                // the expired publish time; the sentinel means no expired time is known, so any
                // manifest passes.
                if (expiredPublishTimeUs == -9223372036854775807L ||
                    newManifest.publishTimeMs * 1000L > expiredPublishTimeUs
                ) {
                    source.staleManifestReloadAttempt = 0
                } else {
                    MediaLog.warn(
                        "Loaded stale dynamic manifest: "
                            + newManifest.publishTimeMs
                            + ", "
                            + source.expiredManifestPublishTimeUs
                    )
                    refreshedLocation = true
                }
            }
            if (refreshedLocation) {
                // The post-increment compares the attempt count from before this attempt with the
                // policy's minimum: a limit of 3 allows 3 reloads, and the next rejection sets a
                // fatal error.
                if (source.staleManifestReloadAttempt++ < source.loadErrorPolicy.getMinimumLoadableRetryCount(parsingLoadable.type)) {
                    val retryDelayMs =
                        Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshManifestRunnable, retryDelayMs)
                } else {
                    source.manifestFatalError = j7_2()
                }
                // A rejected manifest never replaces the current one.
                return
            }
        }
        source.manifest = newManifest
        // The pending flag survives only for dynamic manifests.
        source.manifestLoadPending = source.manifestLoadPending and newManifest.dynamic
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        // firstPeriodId advances by the removed count so ids of the periods that remain stay the
        // same.
        source.firstPeriodId += removedPeriodCount
        val uri = parsingLoadable.dataSpec.uri
        synchronized(source.manifestLock) {
            val iterator = source.manifestLocations.listIterator(0)
            var matched = false
            // The list is replaced only when the loaded URI is one of the current locations; the
            // manifest's own list is used, or else a single entry for the last opened URI.
            while (!matched && iterator.hasNext()) {
                val manifestLocation = iterator.next() as ManifestLocation
                if (uri.equals(manifestLocation.uri)) {
                    matched = true
                    source.manifestLocations = if (!newManifest.locations.isEmpty()) {
                        newManifest.locations
                    } else {
                        FrozenList.of(ManifestLocation(StringUtil.valueOf(parsingLoadable.dataSource.lastOpenedUri)))
                    }
                }
            }
        }
        val manifest = source.manifest
        // The clock offset is resolved only once, for dynamic manifests with no offset yet;
        // otherwise the manifest is processed at once.
        if (manifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = manifest.utcTiming
            if (utcTiming == null) {
                // Without a UTC timing element, the offset comes from NTP.
                source.loadNtpTimeOffset()
                return
            }
            val scheme = utcTiming.first as String?
            if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")
            ) {
                try {
                    // Direct schemes carry the server time in the element itself: the offset is
                    // the parsed time minus the time the load ended, and a parse failure is
                    // reported instead of processing.
                    source.elapsedRealtimeOffsetMs =
                        (MediaUtil.parseXsDateTime(utcTiming.second as String) - source.manifestLoadEndTimestampMs)
                    source.processManifest(true)
                } catch (e: ParseFailure) {
                    source.onUtcTimestampResolutionError(e)
                }
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                || Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")
            ) {
                // HTTP schemes fetch the time, parsing ISO 8601 or xs:dateTime depending on the
                // scheme.
                source.resolveUtcTimingElementHttp(utcTiming, Iso8601Parser())
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                || Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")
            ) {
                source.resolveUtcTimingElementHttp(utcTiming, TimingParser(9))
            } else if (Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                || Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")
            ) {
                source.loadNtpTimeOffset()
            } else {
                // Unknown schemes report an error instead of processing.
                source.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
            }
        } else {
            source.processManifest(true)
        }
    }

    override fun onResult(result: Any?) {
        val payload = result as ResultPayload
        val registry = target as FragmentRegistry
        // Takes the oldest launched record; with none queued, or no fragment for its who id, the
        // result is dropped.
        val launchedFragment = registry.launchedFragments.pollFirst() as LaunchedFragment?
        if (launchedFragment != null) {
            val who = launchedFragment.who
            val fragment = registry.fragmentStore.findFragmentByWho(who)
            if (fragment != null)
                fragment.onActivityResult(launchedFragment.requestCode, payload.resultCode, payload.data)
        }
    }

    /**
     * Reports a manifest load start; statistics from the data source are filled in only for
     * retries, since a first attempt has not read anything yet.
     */
    override fun onLoadStarted(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        retryCount: Int
    ) {
        val parsingLoadable = loadable as ParsingLoadable
        val source = target as DashSource
        val infoBuilder = LoadEventInfoBuilder(parsingLoadable.loadTaskId, parsingLoadable.dataSpec, elapsedRealtimeMs)
        if (retryCount != 0) {
            val dataSource: StatsDataSource = parsingLoadable.dataSource
            infoBuilder.uri = dataSource.lastOpenedUri
            infoBuilder.responseHeaders = dataSource.lastResponseHeaders
            infoBuilder.loadDurationMs = loadDurationMs
            infoBuilder.bytesLoaded = dataSource.bytesRead
        }
        val loadEventInfo = LoadEventInfo(infoBuilder)
        // No track format or selection data applies to a manifest load, so fixed empty values and
        // two time sentinels are passed with the retry count.
        source.eventDispatcher.loadStarted(
            loadEventInfo,
            parsingLoadable.type,
            -1,
            null,
            0,
            null,
            -9223372036854775807L,
            -9223372036854775807L,
            retryCount
        )
    }

    override fun onAudioTrackReleased(config: AudioTrackConfig) {
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.first as Handler?
        handler?.post(AudioTrackEvent(dispatcher, config, 1))
    }

    override fun onSilenceSkipped() {
        (target as AudioRenderer).silenceSkipped = true
    }

    override fun onAudioSinkError(e: Exception) {
        // The error is logged before the event is posted, so it is logged even without a handler.
        MediaLog.error("Audio sink error", e)
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.first as Handler?
        handler?.post(AudioErrorEvent(dispatcher, e, 1))
    }

    override fun onPositionDiscontinuity() {
        (target as AudioRenderer).positionDiscontinuity = true
    }

    override fun onFailure(call: Call, e: IOException) {
        val future = target as ResponseFuture
        val failure = Failure(e)
        // Fails the future with the IOException wrapped in Failure, under the same
        // first-completion-wins CAS as onResponse.
        if (BaseFuture.atomicHelper.casValue(future, null, failure))
            BaseFuture.complete(future)
    }

    override fun v(line: Int): Int {
        // Pixel y of the top of the given line.
        return (target as Layout).getLineTop(line)
    }

    override fun onOffloadBufferFull() {
        val wakeupListener = (target as AudioRenderer).wakeupListener
        if (wakeupListener != null) {
            // With no wakeup listener, nothing is marked.
            wakeupListener.player.offloadSleeping = true
        }
    }

    override fun transformEntry(key: Any?, value: Any?): Any? {
        // The key is not passed; only the value goes through the function.
        return (target as ValueFunction).apply(value)
    }

    /**
     * Serializes an entity with the cache's charset and serializer, the counterpart of A; closing
     * the writer through use also closes stream.
     */
    @Throws(IOException::class)
    override fun y(value: Any?, stream: OutputStream) {
        val entity = value as io.sentry.f_2
        BufferedWriter(OutputStreamWriter(stream, io.sentry.cache.f_2.c)).use { writer ->
            (target as io.sentry.cache.f_2).a.getSerializer().c(entity, writer)
        }
    }

    override fun setParseSubtitlesDuringExtraction(enabled: Boolean): ExtractorFactory {
        (target as DefaultExtractorFactory).setParseSubtitlesDuringExtraction(enabled)
        return this
    }

    /**
     * Right edge of a line; an ellipsized layout narrower than its width, such as 200 inside 300,
     * reports the ellipsized width, 200f.
     */
    override fun c(i: Int): Float {
        val layout = target as Layout
        if (layout.ellipsizedWidth > 0 && layout.ellipsizedWidth < layout.width) {
            return layout.ellipsizedWidth.toFloat()
        }
        return layout.getLineRight(i)
    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        val dispatcher = (target as AudioRenderer).eventDispatcher
        val handler = dispatcher.first as Handler?
        if (handler != null) {
            handler.post(SkipSilenceEvent(dispatcher, skipSilenceEnabled))
        }
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
        val renderer = target as AudioRenderer
        // The session id handler is notified only on API 35 and later, but the id event is posted
        // on every API level.
        if (Build.VERSION.SDK_INT >= 35) {
            renderer.sessionIdHandler?.onSessionIdChanged(audioSessionId)
        }
        val dispatcher = renderer.eventDispatcher
        val handler = dispatcher.first as Handler?
        if (handler != null) {
            handler.post(IntEvent(dispatcher, audioSessionId, 2))
        }
    }

    override fun setCodecsToParseWithinGopSampleDependencies(codecFlags: Int): ExtractorFactory {
        (target as DefaultExtractorFactory).setCodecsToParseWithinGopSampleDependencies(codecFlags)
        return this
    }

    @Throws(IOException::class)
    fun readTextFile(file: String): String? {
        // Resolves the name relative to the target directory.
        val textFile = File(target as File, file)

        // Missing files and directories give null; read errors throw IOException to the caller.
        if (textFile.isFile) {
            return textFile.readText(Charsets.UTF_8)
        }

        return null
    }

    fun scrollToPosition(position: Int) {
        val layoutManager = target as androidx.leanback.widget.r_2
        val view = layoutManager.r(position - layoutManager.w)
        // Picks A0 or u0 based on the low two bits of B.
        if ((layoutManager.B and 3) == 1)
            layoutManager.A0(layoutManager.A, layoutManager.a.z(view), view)
        else
            layoutManager.u0(view, layoutManager.A)
    }

    /**
     * Runs block only if no other caller currently holds key: a second call with key "sync" made
     * while the first is running returns null without running anything.
     */
    suspend fun runExclusive(key: String, block: suspend () -> Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val running = target as MutableSet<String>
        if (!running.add(key)) {
            return null
        }
        try {
            return block()
        } finally {
            // The key is removed in finally, so an exception or cancellation in block still frees
            // it for later callers.
            running.remove(key)
        }
    }

    fun writeTextFile(file: String, text: String) {
        val directory = target as File
        // Creates the directory chain first so the write does not fail on a missing folder; an
        // existing file is overwritten.
        directory.mkdirs()
        File(directory, file).writeText(text)
    }
}
