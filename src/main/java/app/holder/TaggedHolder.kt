/*
 * A single class keeps two untyped slots plus an integer tag, and each constructor picks a tag and
 * fills the slots for one group of methods: a MediaCodec adapter (tag 12), a quoted-attribute
 * parser (17), a reflective object-factory chooser (26), a work-dependency query (0), a file-lock
 * handle (10), an image decode-option builder (5), a slot reuse policy (2), and cached-entry lease
 * helpers. Most methods cast first or second back to the type their constructor stored without
 * checking kind, so calling a method on a holder built for another tag throws ClassCastException.
 * The only shared state is the two mutable slots, and some constructors and updateFilteredState
 * reassign them after construction. The companion adds stateless helpers plus tryAcquireFidLock,
 * which creates the tag-10 holder that releaseLock later closes.
 */
package app.holder

import access.AccessHelper
import adapter.RawTypeCreator
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.util.SparseIntArray
import android.view.Surface

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import api.StatusException
import async.PendingTask
import async.SuccessStep
import async.TaskSource
import attributes.AttributeMap
import attributes.StateEvent
import bitmaps.BitmapConfigs
import cast.CastApiClient
import cast.CastCallback
import cast.CastClientImpl
import cast.CastService
import checks.StateChecks
import codec.CompositeHelper
import construct.BasicContainerFactory
import construct.ContainerFactory
import construct.ObjectFactory
import creator.TaggedCreator
import crypto.CryptoData
import events.DispatchTask
import events.EventListener
import executor.WorkTaskExecutor
import http.ExecutorCall
import http.HttpCall
import http.ResponseAdapter
import imageutil.DeviceBlocklist
import imageutil.FdLimitedHardwareBitmapPolicy
import imageutil.FixedHardwareBitmapPolicy
import imageutil.HardwareBitmapPolicy
import imageutil.NetworkMonitor
import imageutil.RequestDefaults
import layout.DelegatingModifierNode
import layout.LayoutStateDelegate
import layout.NodeUtils
import layout.PositionAwareNode
import lazylayout.ItemContentFactory
import logging.LogSink
import media.CodecAdapter
import media.FrameListenerBridge
import media.IndexedFactory
import media.SortedMapFactory
import modifier.ModifierNode
import playback.BufferAvailableListener
import provider.StreamFactory
import remote.ClientCall
import reports.CrashController
import reports.ReportTask
import request.CacheMode
import request.DecodeOptions
import request.ErrorOutcome
import request.ImageLoadRequest
import request.MissingDataException
import resolver.CacheEntry
import resolver.LeaseAction
import resolver.LeaseToken
import size.Extent
import size.PixelSize
import size.ScaleMode
import source.SourceConfig
import source.SourceFactory
import source.SourceSpec
import source.SpecSource
import sql.BoundQuery
import state.StateFactory
import stream.DataStream
import subcompose.SlotIds
import subcompose.SlotReusePolicy
import support.AppSettings
import support.ConstructorFactory
import taskutil.TaskUtils
import transform.Transform
import vector.ObjectVector
import video.RenderCallback
import video.RenderHost
import work.Measure
import app.util3.WorkProcessor
import work.WorkToken
import workrunner.StopWorkTask
import wrapper.FunctionHolder

import com.zenvaria.tv.data.model.ResolvedLink
import com.zenvaria.tv.data.repository.TypeInstanceCreator
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.google.android.gms.internal.cast.h0_2
import com.google.android.gms.internal.cast.y0_2
import com.google.gson.reflect.TypeToken

import io.sentry.d7_2

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet
import java.util.Locale
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Shared holder of two values whose meaning depends on [kind].
 */
class TaggedHolder(first: Any?, @JvmField val kind: Int, second: Any?) : Transform, SlotReusePolicy, SourceFactory, CodecAdapter, ResponseAdapter, SuccessStep, ClientCall {
    /**
     * Primary slot whose runtime type is fixed by whichever constructor ran; the kind-only
     * constructor replaces it after delegation.
     */
    @JvmField
    var first: Any? = first

    /**
     * Secondary slot; the hardware-policy and kind-only constructors overwrite it after
     * delegation, and updateFilteredState replaces it.
     */
    @JvmField
    var second: Any? = second

    /**
     * The argument order differs from the primary constructor because second is passed first, and
     * extra is not stored.
     */
    constructor(
        second: Any?,
        first: Any?,
        extra: Any?,
        kind: Int,
    ) : this(first, kind, second)

    /**
     * Tag 5 keeps the network monitor in first and puts a hardware-bitmap policy in second, which
     * buildRequest consults.
     */
    constructor(
        logger: LogSink?,
        networkMonitor: NetworkMonitor,
    ) : this(networkMonitor, 5, null) {
        val sdkInt = Build.VERSION.SDK_INT
        // For example, API 28 on a device that is not blocklisted gets
        // FixedHardwareBitmapPolicy(true), API 26 or 27 gets the fd-limited policy, and anything
        // below 26 or blocklisted gets FixedHardwareBitmapPolicy(false).
        second = if (sdkInt >= 26 && !DeviceBlocklist.IS_BLOCKED) {
            if (sdkInt != 26 && sdkInt != 27) FixedHardwareBitmapPolicy(true) else FdLimitedHardwareBitmapPolicy()
        } else {
            FixedHardwareBitmapPolicy(false)
        }
    }

    /**
     * Tag 0 puts the database in first and an entity adapter built over the same database in
     * second; getDependentWorkIds reads first.
     */
    constructor(
        database: WorkDatabase_Impl,
    ) : this(database, 0, EntityAdapter(database, 0))

    constructor(
        context: Context,
    ) : this(context, 13, null)

    constructor(
        scopes: d7_2,
        sampleRate: Double?,
    ) : this(scopes, 8, sampleRate)

    /**
     * Tag 7 is the layout scheduleWorkSpec expects: the processor in first and the executor that
     * runs stop tasks in second.
     */
    constructor(
        processor: WorkProcessor,
        workTaskExecutor: WorkTaskExecutor,
    ) : this(processor, 7, workTaskExecutor)

    /**
     * Tag 26 keeps the creator map in first and the access helper in second; createInstanceCreator
     * and toString both depend on this layout.
     */
    constructor(
        creators: Map<*, *>,
    ) : this(creators, 26, AccessHelper.INSTANCE)

    /**
     * Tag 12 wraps the codec in first and keeps the optional loudness helper in second, and
     * release() undoes the registration made here.
     */
    constructor(
        mediaCodec: MediaCodec,
        loudnessHelper: CompositeHelper?,
    ) : this(mediaCodec, 12, loudnessHelper) {
        // On API 35 and later, the codec joins the helper's codec set only if there is no
        // controller or the controller accepted it; checkState fails if the codec was already in
        // the set.
        if (Build.VERSION.SDK_INT >= 35 && loudnessHelper != null) {
            val controller = loudnessHelper.controller as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(mediaCodec)) {
                StateChecks.checkState((loudnessHelper.codecs as HashSet<Any?>).add(mediaCodec))
            }
        }
    }

    /**
     * Tag 2 uses first to look up content types and second as a scratch count map that
     * getSlotsToRetain clears and refills on each call.
     */
    constructor(
        contentFactory: ItemContentFactory,
    ) : this(contentFactory, 2, LinkedHashMap<Any?, Int>())

    // Parses name="value" pairs; names are lower-cased and the first value for a name wins.
    constructor(
        text: String,
    ) : this(text, 17, HashMap<String, String>(16)) {
        // For input `a="1" B="2" a="3"` the map ends as a→1 and b→2, because the later a is
        // dropped by putIfAbsent.
        val length = text.length
        var searchFrom = 0
        while (searchFrom < length) {
            // Each pass looks for the next `="` starting after the previous closing quote.
            val separator = (first as String).indexOf("=\"", searchFrom)
            if (separator < 0) {
                break
            }
            var nameStart = separator
            // Walks backwards over letters, digits, hyphens and underscores to find where the name
            // begins.
            while (nameStart > 0) {
                val previous = (first as String)[nameStart - 1]
                if (!Character.isLetterOrDigit(previous) && previous != '-' && previous != '_') {
                    break
                }
                nameStart--
            }
            val valueStart = separator + 2
            val valueEnd = (first as String).indexOf('"', valueStart)
            // An unterminated value stops parsing, so any pairs after it are never read.
            if (valueEnd < 0) {
                break
            }
            // A `="` with no name in front of it, such as ` ="x"`, stores nothing but still moves
            // the scan past its value.
            if (nameStart < separator) {
                val name = (first as String).substring(nameStart, separator).lowercase(Locale.ROOT)
                val value = (first as String).substring(valueStart, valueEnd)
                (second as HashMap<String, String>).putIfAbsent(name, value.trim())
            }
            // Resuming after the closing quote means a `="` inside a value is never read as a new
            // pair.
            searchFrom = valueEnd + 1
        }
    }

    /**
     * Tag 4 keeps the handler only when there is a listener, so a non-null listener with a null
     * handler throws from the !! operator.
     */
    constructor(
        handler: Handler?,
        listener: EventListener?,
    ) : this(if (listener != null) handler!! else null, 4, listener)

    constructor(
        renderHost: RenderHost,
    ) : this(null, 23, renderHost)

    /**
     * Fills the slots according to the tag; any tag not listed gets an empty HashMap and
     * AttributeMap.EMPTY, which is the layout updateFilteredState reads.
     */
    constructor(
        kind: Int,
    ) : this(null, kind, null) {
        when (kind) {
            14 -> {
                first = SparseIntArray()
                second = SparseIntArray()
            }
            15 -> second = StateFactory.intStateOf(0)
            19 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
            }
            // The vector starts with room for 16 elements.
            25 -> first = ObjectVector(arrayOfNulls<androidx.compose.ui.node.c_2>(16))
            28 -> {
                // The weak maps drop entries once their keys become unreachable, and their
                // synchronized wrappers lock on themselves, which matches how notifyResults locks
                // them.
                first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            else -> {
                first = HashMap<Any?, Any?>()
                second = AttributeMap.EMPTY
            }
        }
    }

    /**
     * Unwraps the transform held inside the FunctionHolder in first and forwards the item to it.
     */
    override fun apply(item: Any?): Any? {
        return ((first as FunctionHolder).delegate as Transform).apply(item)
    }

    /**
     * Clears the result only when the entry is still active and was leased with this exact token
     * instance, compared by identity, so an old token cannot cancel a newer lease.
     */
    fun releaseToken(token: LeaseToken) {
        var entry = first as CacheEntry?
        if (entry != null) {
            if (entry.token !== token || !entry.active) {
                entry = null
            }
            if (entry != null) {
                entry.active = false
                entry.result = null
            }
        }
    }

    /**
     * Returns the cached link only when matchCachedEntry accepts the entry and the link either has
     * no expiry or expires more than 5 seconds from now; a link expiring at now+4000 ms yields
     * null.
     */
    fun findValidEntry(
        cacheVersion: Long,
        fileChecksum: String?,
        entryUrl: String,
    ): ResolvedLink? {
        // A null checksum never matches, so the method returns null without hashing anything.
        if (fileChecksum != null) {
            val entry = matchCachedEntry(cacheVersion, fileChecksum, entryUrl)
            if (entry != null) {
                val link = entry.result
                if (link != null) {
                    val expiresAt = link.expiresAt
                    if (expiresAt == null || expiresAt > System.currentTimeMillis() + 5000L) {
                        return link
                    }
                }
            }
        }
        return null
    }

    fun notifyOnHandler(event: StateEvent) {
        synchronized(event) {}
        // The handler exists only when the tag-4 constructor received a listener; without one,
        // nothing is posted.
        val handler = first as Handler?
        if (handler != null) {
            handler.post(DispatchTask(this, event, 0))
        }
    }

    /**
     * Tries the names in order and returns the first non-empty value; the parser lower-cases keys,
     * so callers must pass lower-case names, and with title="" and name="x" a call for
     * ("title","name") returns "x".
     */
    fun firstNonEmptyValue(vararg names: String): String? {
        for (name in names) {
            val value = getNonEmptyValue(name)
            if (value != null) {
                return value
            }
        }
        return null
    }

    fun getNonEmptyValue(name: String): String? {
        // The lookup is case-sensitive, and an empty string is treated the same as a missing key.
        val value = (second as HashMap<*, *>)[name] as String?
        if (value != null && value.length > 0) {
            return value
        }
        return null
    }

    /**
     * Resolution order is exact-type creator, raw-class creator, no-arg constructor, collection or
     * map default, and finally CompositeHelper, so the first match wins.
     */
    fun createInstanceCreator(typeToken: TypeToken<*>): ObjectFactory {
        val type = typeToken.type
        val rawType = typeToken.rawType
        val creators = first as Map<*, *>
        // The exact generic type, such as List<String>, is checked before the raw class, so a
        // creator registered for that specific type takes precedence.
        val typeCreator = creators[type] as TypeInstanceCreator?
        if (typeCreator != null) {
            return TaggedCreator(typeCreator, 8, type)
        }
        val rawTypeCreator = creators[rawType] as TypeInstanceCreator?
        if (rawTypeCreator != null) {
            return RawTypeCreator(rawTypeCreator, type)
        }
        var factory: ObjectFactory? = null
        var defaultConstructor: ConstructorFactory? = null
        try {
            // A non-public no-arg constructor is made accessible through the helper in second;
            // NoSuchMethodException just falls through to the container defaults.
            val declaredConstructor = rawType.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) {
                (second as AccessHelper).makeAccessible(declaredConstructor)
            }
            defaultConstructor = ConstructorFactory(declaredConstructor)
        } catch (e: NoSuchMethodException) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Order matters here: SortedSet and EnumSet are both Sets, so they must be tested
            // before the plain Set branch, and every remaining collection gets
            // BasicContainerFactory(2).
            factory = if (SortedSet::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(0)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                TaggedCreator(9, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                BasicContainerFactory(1)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(1)
            } else {
                BasicContainerFactory(2)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends both ConcurrentMap and SortedMap, so it is tested
            // first.
            factory = if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                ContainerFactory(2)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                IndexedFactory(28)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                SortedMapFactory()
            } else if (type is ParameterizedType && !String::class.java.isAssignableFrom(
                    TypeToken.get(type.actualTypeArguments[0]).rawType
                )
            ) {
                // Maps whose keys are not strings
                IndexedFactory(29)
            } else {
                // Raw maps and maps with String-assignable keys end up here.
                BasicContainerFactory(0)
            }
        }
        if (factory != null) {
            return factory
        }
        // This fallback is reached only when the raw type is neither a Collection nor a Map.
        return CompositeHelper(rawType, type)
    }

    fun getDependentWorkIds(str: String?): ArrayList<String?> {
        // Returns the ids of work specs that list the given id as a prerequisite; binding null
        // produces `= NULL`, which matches no rows in SQL.
        val query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (str == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, str)
        }
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.m(query)
        // The finally block closes the cursor and returns the query to its pool even if reading a
        // row throws.
        return try {
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            arrayList
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Builds a callback from first and the task source, writes it into a parcel along with the
     * string array in second and an identity value, then sends the parcel with code 7.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val source = taskSource as TaskSource
        val gmsClient: com.google.android.gms.common.internal.a_2 = client as CastClientImpl
        val callback = CastCallback(first as CastApiClient, source, 2)
        val service: com.google.android.gms.internal.cast.a_2 = gmsClient.j() as CastService
        val identity = y0_2.i()
        val parcel: Parcel = service.U()
        h0_2.c(parcel, callback)
        parcel.writeStringArray(second as Array<String>)
        h0_2.b(parcel, identity)
        service.u0(parcel, 7)
    }

    /**
     * Only valid for tag 14, whose first slot is a SparseIntArray.
     */
    fun clearSparseArray() {
        (this.first as SparseIntArray).clear()
    }

    fun matchCachedEntry(
        cacheVersion: Long,
        fileChecksum: String?,
        entryUrl: String,
    ): CacheEntry? {
        // The cheap checksum and version checks run before hashing, and the entry matches only
        // when the SHA-256 of the URL's UTF-8 bytes also equals the stored digest.
        val entry = first as CacheEntry?
        if (entry != null && entry.checksum == fileChecksum && entry.version == cacheVersion) {
            val digest = MessageDigest.getInstance("SHA-256")
            val urlDigest = digest.digest(entryUrl.toByteArray(Charsets.UTF_8))
            // Converting to a List compares the digests by content rather than by array identity.
            if (entry.urlDigest == urlDigest.asList()) {
                return entry
            }
        }
        return null
    }

    fun buildRequest(options: ImageLoadRequest, sizeResolver: PixelSize): DecodeOptions {
        // This reduces to: not hardware, or (hardware allowed and the policy accepts this size).
        // For example, a HARDWARE config with allowHardware=false falls back to ARGB_8888, while
        // non-hardware configs pass through unchanged.
        val config = if (!BitmapConfigs.isHardware(options.bitmapConfig) ||
            (!BitmapConfigs.isHardware(options.bitmapConfig) || options.allowHardware) &&
            (second as HardwareBitmapPolicy).allowHardware(sizeResolver)
        ) {
            options.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }
        // When the device is offline, network caching is disabled for the decode.
        val networkCachePolicy = if ((first as NetworkMonitor).isOnline) options.networkCachePolicy else CacheMode.DISABLED
        val width: Measure = sizeResolver.width
        val undefined = Extent.UNDEFINED
        // If either dimension is undefined, the scale is forced to FIT.
        val scale = if (width != undefined && sizeResolver.height != undefined) options.scale else ScaleMode.FIT
        val allowRgb565: Boolean
        // RGB_565 is permitted only when the request asks for it and the chosen config is not
        // ALPHA_8.
        if (options.allowRgb565) {
            allowRgb565 = config != Bitmap.Config.ALPHA_8
        } else {
            allowRgb565 = false
        }
        return DecodeOptions(
            options.context,
            config,
            sizeResolver,
            scale,
            RequestDefaults.allowInexactSize(options),
            allowRgb565,
            options.premultipliedAlpha,
            options.diskCacheKey,
            options.headers,
            options.tags,
            options.parameters,
            options.memoryCachePolicy,
            options.diskCachePolicy,
            networkCachePolicy
        )
    }

    /**
     * Releases the lock before closing its channel; IO errors from either step are ignored.
     */
    fun releaseLock() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (unused: IOException) {
        }
    }

    // Runs the action and always releases the lease afterwards.
    suspend fun runWithLease(token: LeaseToken, action: LeaseAction): Any? {
        try {
            // If the coroutine is already cancelled, this throws before the action runs, and the
            // finally block still releases the lease.
            coroutineContext.ensureActive()
            return action.execute()
        } finally {
            releaseToken(token)
        }
    }

    fun scheduleWorkSpec(workSpecId: WorkToken, reason: Int) {
        // Hands a stop task for the given work to the executor in second rather than running it on
        // the caller's thread.
        val task = StopWorkTask(first as WorkProcessor, workSpecId, false, reason)
        (second as WorkTaskExecutor).execute(task)
    }

    fun notifyResults(force: Boolean, status: Status) {
        val pendingResults = first as Map<*, *>
        // Each map is copied while holding its own lock, and completion happens on the copies
        // outside any lock, so callbacks that modify the maps do not run into concurrent
        // modification.
        val resultSnapshot = synchronized(pendingResults) {
            HashMap<Any?, Any?>(pendingResults)
        }

        val taskSources = second as Map<*, *>
        val sourceSnapshot = synchronized(taskSources) {
            HashMap<Any?, Any?>(taskSources)
        }

        for (entry in resultSnapshot.entries) {
            // With force=false, only entries whose value is true are completed; with force=true
            // every entry is completed.
            if (!force && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult<*>).l(status)
        }
        for (entry in sourceSnapshot.entries) {
            if (!force && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as TaskSource).trySetException(StatusException(status))
        }
    }

    override fun release() {
        val loudnessHelper = second as CompositeHelper?
        val codec = first as MediaCodec
        val sdkInt = Build.VERSION.SDK_INT
        try {
            // The codec is stopped before release only on API 30 to 32; if stop throws, the catch
            // block still unregisters and releases the codec, then rethrows.
            if (sdkInt >= 30 && sdkInt < 33) {
                codec.stop()
            }
        } catch (e: Throwable) {
            if (Build.VERSION.SDK_INT >= 35 && loudnessHelper != null) {
                loudnessHelper.removeCodec(codec)
            }
            codec.release()
            throw e
        }
        // Unregistering the codec from the loudness helper mirrors the API 35 registration in the
        // constructor.
        if (sdkInt >= 35 && loudnessHelper != null) {
            loudnessHelper.removeCodec(codec)
        }
        codec.release()
    }

    /**
     * Input always starts at offset 0 of the buffer.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, timeUs: Long, flags: Int) {
        val cryptoInfo = cryptoData.frameworkInfo
        (this.first as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, timeUs, flags)
    }

    override fun queueInputBuffer(index: Int, size: Int, flags: Int, timeUs: Long) {
        (this.first as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    override fun setParameters(bundle: Bundle?) {
        (this.first as MediaCodec).setParameters(bundle)
    }

    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        var index: Int
        // -3: output buffers changed, ask again
        do {
            // A timeout of 0 makes each call return immediately, with -1 when no output is ready.
            index = (this.first as MediaCodec).dequeueOutputBuffer(bufferInfo, 0L)
        } while (index == -3)
        return index
    }

    /**
     * Passing false releases the buffer without rendering it to the surface.
     */
    override fun releaseOutputBuffer(index: Int) {
        (this.first as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun flush() {
        (this.first as MediaCodec).flush()
    }

    // Keeps at most seven reusable slots per content type.
    override fun getSlotsToRetain(slotIds: SlotIds) {
        // For slot ids of types A×9 then B, the first seven A slots are kept, the last two are
        // removed from the ids, and B is kept.
        val counts = this.second as LinkedHashMap<Any?, Int>
        counts.clear()
        val iterator = slotIds.ids.iterator()
        while (iterator.hasNext()) {
            val slotId = iterator.next()
            val contentType = (this.first as ItemContentFactory).getContentType(slotId)
            val count = counts[contentType] ?: 0
            // The count never goes past 7, because every extra slot of the same type is removed
            // before the count is incremented.
            if (count == 7) {
                iterator.remove()
                continue
            }
            counts[contentType] = count + 1
        }
    }

    override fun setVideoScalingMode(mode: Int) {
        (this.first as MediaCodec).setVideoScalingMode(mode)
    }

    override fun createSource(spec: SourceSpec, config: SourceConfig): DataStream {
        val source = SpecSource(spec, config)
        return io.sentry.internal.debugmeta.c_2(source, 13, this.second as List<*>)
    }

    override fun registerOnBufferAvailableListener(listener: BufferAvailableListener): Boolean {
        return false
    }

    override fun setOnFrameRenderedListener(listener: RenderCallback, handler: Handler) {
        (this.first as MediaCodec).setOnFrameRenderedListener(
            FrameListenerBridge(this, listener, 1), handler
        )
    }

    override fun getOutputFormat(): MediaFormat {
        return (this.first as MediaCodec).outputFormat
    }

    /**
     * Without an executor the call is returned as is; otherwise it is wrapped together with the
     * executor.
     */
    override fun adapt(call: HttpCall): Any {
        val executor = this.second as Executor?
        if (executor == null) {
            return call
        }
        return ExecutorCall(executor, call)
    }

    override fun detachOutputSurface() {
        (this.first as MediaCodec).detachOutputSurface()
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (this.first as MediaCodec).getInputBuffer(index)
    }

    override fun setOutputSurface(surface: Surface) {
        (this.first as MediaCodec).setOutputSurface(surface)
    }

    /**
     * The first slot holds the response Type directly.
     */
    override fun responseType(): Type {
        return this.first as Type
    }

    /**
     * Runs the task synchronously on the caller's thread.
     */
    override fun runTask(task: io.sentry.android.ndk.b_2) {
        task.run()
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (this.first as MediaCodec).getOutputBuffer(index)
    }

    override fun createDefaultSource(): DataStream {
        return io.sentry.internal.debugmeta.c_2(
            (this.first as StreamFactory).createDefaultSource(), 13, this.second as List<*>
        )
    }

    override fun toString(): String {
        return when (this.kind) {
            // Tag 6 joins its two strings with a comma, and null slots print as "null".
            6 -> (this.first as String?) + ", " + (this.second as String?)
            26 -> (this.first as Map<*, *>).toString()
            else -> super.toString()
        }
    }

    /**
     * This overload renders the buffer at the given timestamp in nanoseconds.
     */
    override fun releaseOutputBuffer(index: Int, renderTimeNs: Long) {
        (this.first as MediaCodec).releaseOutputBuffer(index, renderTimeNs)
    }

    override fun dequeueInputBufferIndex(): Int {
        // A timeout of 0 returns -1 at once when no input buffer is free.
        return (this.first as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun subscribeToVendorParameters(names: ArrayList<String>) {
        (this.first as MediaCodec).subscribeToVendorParameters(names)
    }

    /**
     * Two slots are compatible when their content types are equal, and two null types count as
     * equal.
     */
    override fun areCompatible(slotId: Any?, reusableSlotId: Any?): Boolean {
        val contentFactory = this.first as ItemContentFactory
        return contentFactory.getContentType(slotId) == contentFactory.getContentType(reusableSlotId)
    }

    override fun then(value: Any?): PendingTask {
        // Null settings produce an already-completed task with a null result.
        if (value as AppSettings? == null) {
            return TaskUtils.forResult(null)
        }
        val controller = (this.second as ReportTask).controller
        // The returned task completes when both the pending-flush task and the report send, which
        // runs on the executor in first, have completed.
        return TaskUtils.whenAll(
            Arrays.asList(
                CrashController.flushPending(controller),
                controller.sender.sendReports(null, this.first as ExecutorService)
            )
        )
    }

    override fun unsubscribeFromVendorParameters(names: ArrayList<String>) {
        (this.first as MediaCodec).unsubscribeFromVendorParameters(names)
    }

    companion object {
        @JvmStatic
        fun updateFilteredState(
            obj: TaggedHolder,
            newState: AttributeMap,
        ) {
            // Iterates over a copy of first, and any throw happens before the assignment, so
            // second keeps its old value unless every entry's key list yields the same filtered
            // attributes for the old and new states.
            for (entry in HashMap<Any?, Any?>(obj.first as Map<*, *>).entries) {
                if (entry.key != null) {
                    throw ClassCastException()
                }
                val keys = entry.value as List<*>
                if (filterKeys(newState, keys) != filterKeys(obj.second as AttributeMap, keys)) {
                    throw NullPointerException()
                }
            }
            obj.second = newState
        }

        /**
         * Blocks until it holds an exclusive lock on a lock file in the app's files directory and
         * returns a tag-10 holder for releaseLock; on failure it releases whatever was opened and
         * returns null.
         */
        @JvmStatic
        fun tryAcquireFidLock(context: Context): TaggedHolder? {
            var fileLock: FileLock? = null
            var channel: FileChannel? = null
            try {
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
                fileLock = channel.lock()
                return TaggedHolder(channel, 10, fileLock)
            } catch (unused: IOException) {
            } catch (unused: Error) {
            } catch (unused: OverlappingFileLockException) {
            }
            if (fileLock != null) {
                try {
                    fileLock.release()
                } catch (unused: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (unused: IOException) {
                }
            }
            return null
        }

        /**
         * Keeps only the attributes whose names appear in keys, and keys missing from the state
         * are ignored; for example, {a:1, b:2} with keys [b, c] gives {b:2}.
         */
        @JvmStatic
        fun filterKeys(
            state: AttributeMap,
            keys: List<*>,
        ): AttributeMap {
            val attributes = state.attributes
            val filtered = HashMap<Any?, Any?>(attributes)
            val retained = HashSet<Any?>(keys)
            for (name in attributes.keys) {
                if (!retained.contains(name)) {
                    filtered.remove(name)
                }
            }
            return AttributeMap(filtered)
        }

        // Notifies position-aware modifier nodes of the hierarchy, depth first.
        @JvmStatic
        fun dispatchNodeCallbacks(node: androidx.compose.ui.node.c_2) {
            val delegate: LayoutStateDelegate = node.N
            // A node notifies its own modifiers only when its layout state is 5, no layout or
            // measure is pending, and the remaining checks pass; its children are visited either
            // way.
            if (delegate.layoutState == 5 && !delegate.layoutPending && !delegate.measurePending && !node.V && node.H()) {
                var head: ModifierNode? = node.M.f as ModifierNode
                // Bit 0x100 is the same kind value 256 passed to requireCoordinator, and the
                // aggregate set lets the chain be skipped when no modifier from here down carries
                // that bit.
                if ((head!!.aggregateChildKindSet and 0x100) != 0) {
                    while (head != null) {
                        if ((head.kindSet and 0x100) != 0) {
                            var current: ModifierNode? = head
                            var stack: ObjectVector? = null
                            // A delegating node with exactly one matching delegate continues with
                            // it inline; with several, the current node and all matching delegates
                            // are pushed and handled as they are popped.
                            while (current != null) {
                                if (current is PositionAwareNode) {
                                    current.onPositioned(NodeUtils.requireCoordinator(current, 256))
                                } else if ((current.kindSet and 0x100) != 0 && current is DelegatingModifierNode) {
                                    var child: ModifierNode? = current.delegate
                                    var count = 0
                                    while (child != null) {
                                        if ((child.kindSet and 0x100) != 0) {
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = NodeUtils.pop(stack)
                            }
                        }
                        // Stops walking the chain once no modifier further down carries the bit.
                        if ((head.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        head = head.child
                    }
                }
            }
            node.U = false
            val children = node.x()
            val size = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    // Recurses into each child, so the call depth grows with the depth of the
                    // tree.
                    dispatchNodeCallbacks(content[i] as androidx.compose.ui.node.c_2)
                } while (++i < size)
            }
        }

        @JvmStatic
        fun buildErrorResult(request: ImageLoadRequest, error: Throwable): ErrorOutcome {
            val drawable: Drawable?
            if (error is MissingDataException) {
                drawable = request.defaults.errorDrawable
            } else {
                drawable = request.defaults.errorDrawable
            }
            return ErrorOutcome(drawable, request, error)
        }

        @JvmStatic
        fun countRows(itemCount: Int, perRow: Int): Int {
            var column = 0
            var rows = 0
            for (index in 0 until itemCount) {
                if (++column == perRow) {
                    rows++
                    column = 0
                } else if (column > perRow) {
                    rows++
                    column = 1
                }
            }
            return if (column > 0) rows + 1 else rows
        }
    }
}
