/*
 * Wraps a single object held in target and exposes it through many unrelated interfaces. Each
 * method casts target to the type it needs and forwards to it, so a method meant for another kind
 * of target fails with a ClassCastException. The roles include recycler layout edges, MediaCodec
 * buffer queueing, HTTP callbacks, JSON body conversion, binder requests, artwork letterboxing,
 * pointer hit-node lists, emoji text state, crash recording and future completion. kind is fixed
 * at construction and only selects the branch in accept; the constructors set target either from
 * their argument or by building it from the kind.
 */
package app.bridge

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import anim.DefaultSpec
import anim.SpecHolder
import castclient.CallbackBinder
import castclient.CastApiClient
import castclient.CastParcels
import castclient.CastServiceProxy
import castcontext.CastStatusHost
import castimage.ArtworkLoader
import castimage.BitmapCallback
import castlog.CastLogger
import castqueue.QueueItem
import castrequests.CastRequest
import checks.Checks
import collection.GrowableArray
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.internal.cast.y0_2
import crash.CrashController
import crash.RecordFatalTask
import crash.TaskAwaiter
import crashsettings.SettingsSource
import decoder.SampleCryptoInfo
import emoji.EmojiLoader
import emojiedit.EditTextEmojiHelper
import emojitext.EmojiKeyListenerWrapper
import emojitext.EmojiWatcher
import emojiwidget.EditTextHelperImpl
import flow.FlowBuffer
import flow.FlowOwner
import futures.SettableResultFuture
import concurrent.BaseFuture
import concurrent.FailureValue
import graphics.Colors
import httpbody.ResponseContent
import httpcall.BodyConverter
import httpcall.CallContinuations
import httpcall.CallResultSink
import httpcall.HttpCall
import httpcall.HttpResponse
import httpcall.ResponseCallback
import inject.LazyProvider
import java.io.Reader
import java.util.concurrent.ConcurrentHashMap
import jsonlib.JsonDocumentException
import jsonlib.ValueAdapter
import jsonstream.JsonTokenReader
import layout.LayoutCoords
import listeners.ResultListener
import mediacodec.InputBufferQueue
import org.json.JSONException
import org.json.JSONObject
import palette.ColorHolder
import palette.PaletteStore
import platform.PlatformTask
import pointer.HitNode
import pointerinput.PointerEventData
import primitives.PointerChangeMap
import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.ViewLayoutManager
import remotesvc.ParcelCodec
import remotesvc.RemoteServiceClient
import remotesvc.RemoteServiceProxy
import requests.RemoteRequest
import sessions.SessionEventData
import state.MutableValueState
import state.StateFactory
import state.StatePolicies
import state.ValueState
import taskbinder.TaskResultBinder
import tasks.PendingTask
import tasks.RemoteOperation
import tasks.TaskResultSource
import textplatform.FixedState
import textplatform.LoadCallback
import transport.EventPriority
import transport.EventTransportFactory
import transport.PayloadEncoding
import transport.TransportEvent
import transportcallbacks.NoOpScheduleCallback
import transportimpl.DefaultEventTransportFactory
import units.DensityScale
import widget.EditTextField

class Delegate : InputBufferQueue, ResultListener, BoundsCallback, ResponseCallback, BodyConverter, RemoteOperation, BitmapCallback {

    val kind: Int
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Returns the child's right edge including its right margin, so a decorated right of 300 with
     * a 12 margin gives 312.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return (target as ViewLayoutManager).decoratedRight(view) + layoutParams.rightMargin
    }

    /**
     * With a null bitmap, setArtwork receives null. A source taller than 16:9 gets a negative top
     * and is clipped at the top and bottom, because drawing outside the new bitmap is cut off.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        @Suppress("UNUSED_VARIABLE")
        val logger: CastLogger = ArtworkLoader.LOG
        var letterboxed: Bitmap? = null
        if (bitmap != null) {
            val width = bitmap.width
            val widthF = width.toFloat()
            val height = bitmap.height
            // 16:9 canvas as wide as the source, with the source centred vertically
            val targetHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
            val top = (targetHeight - height) / 2.0f
            val dest = RectF(0.0f, top, widthF, height + top)
            val config = bitmap.config
            // Bitmaps without a reported config fall back to ARGB_8888, which createBitmap
            // requires.
            letterboxed = Bitmap.createBitmap(width, targetHeight, config ?: Bitmap.Config.ARGB_8888)
            Canvas(letterboxed).drawBitmap(bitmap, null, dest, null)
        }
        (target as ArtworkLoader).setArtwork(letterboxed, 0)
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        CallContinuations.resumeWithResponse(target as CallResultSink, response)
    }

    /**
     * Both branches write an interface token and then a callback binder that completes the task
     * source with the remote reply. Only the layout after that differs, so kind must match the
     * client type that is passed in.
     */
    override fun accept(client: Any?, resultSource: Any?) {
        when (kind) {
            5 -> {
                val remoteClient = client as RemoteServiceClient
                val taskSource = resultSource as TaskResultSource
                val callback = TaskResultBinder(taskSource)
                val proxy = remoteClient.j() as RemoteServiceProxy
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                @Suppress("UNUSED_VARIABLE")
                val marker = ParcelCodec.loadMarker
                parcel.writeStrongBinder(callback)
                val request = target as RemoteRequest
                // The 1 in front of the request marks a non-null parcelable, ahead of its fields.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    // The transaction is synchronous. readException rethrows any exception sent
                    // back by the remote side, and the finally block recycles both parcels on
                    // success and on failure.
                    proxy.remote.transact(1, parcel, reply, 0)
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
            else -> {
                val castClient = client as CastApiClient
                val taskSource = resultSource as TaskResultSource
                val callback = CallbackBinder(1, taskSource)
                val proxy = castClient.j() as CastServiceProxy
                val request = target as CastRequest
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.e)
                @Suppress("UNUSED_VARIABLE")
                val marker = CastParcels.loadMarker
                parcel.writeStrongBinder(callback)
                CastParcels.writeParcelable(parcel, request)
                proxy.w(parcel, 1)
            }
        }
    }

    override fun checkPending() {}

    override fun queueSecureInputBuffer(index: Int, cryptoInfo: SampleCryptoInfo, presentationTimeUs: Long, flags: Int) {
        val info: MediaCodec.CryptoInfo = cryptoInfo.frameworkInfo
        (target as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags)
    }

    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun setParameters(bundle: Bundle) {
        (target as MediaCodec).setParameters(bundle)
    }

    /**
     * Checks the wrapped item before returning it. startTime may be NaN but not negative,
     * playbackDuration only has to be a number (infinity is allowed), and preloadTime must be a
     * number that is zero or more.
     */
    fun build(): QueueItem {
        val item = target as QueueItem
        if (item.media == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
        if (!item.startTime.isNaN() && item.startTime < 0.0) {
            throw IllegalArgumentException("startTime cannot be negative or NaN.")
        }
        if (item.playbackDuration.isNaN()) {
            throw IllegalArgumentException("playbackDuration cannot be NaN.")
        }
        if (item.preloadTime.isNaN() || item.preloadTime < 0.0) {
            throw IllegalArgumentException("preloadTime cannot be negative or Nan.")
        }
        return item
    }

    /**
     * Returns the inner right boundary: a width of 1080 with right padding 24 gives 1056.
     */
    override fun getParentEnd(): Int {
        val manager = target as ViewLayoutManager
        return manager.width - manager.paddingRight()
    }

    override fun flush() {}

    /**
     * Returns true if at least one node handled the event. When there are no nodes it returns
     * false without touching the array.
     */
    fun dispatch(changes: PointerChangeMap, coordinates: LayoutCoords, event: PointerEventData, isInBounds: Boolean): Boolean {
        val nodes = target as GrowableArray
        val size = nodes.size
        if (size > 0) {
            val items = nodes.items
            var index = 0
            var dispatched = false
            do {
                // The node's dispatch call comes before the || so every node receives the event,
                // even after an earlier node has already returned true.
                dispatched = (items[index] as HitNode).dispatch(changes, coordinates, event, isInBounds) || dispatched
            } while (++index < size)
            return dispatched
        }
        return false
    }

    override fun onResult(result: Any?) {
        val bundle = result as Bundle?
        target as CastStatusHost
        y0_2.h(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES")
    }

    /**
     * Loops from the end so that removing an entry does not shift the indices still left to visit.
     */
    fun removeEmptyNodes(event: PointerEventData) {
        val nodes = target as GrowableArray
        for (index in nodes.size - 1 downTo 0) {
            if ((nodes.items[index] as HitNode).pointerIds.size == 0) {
                nodes.removeIndex(index)
            }
        }
    }

    /**
     * If the loader reports state 1, the result is a constant true state. Otherwise a mutable
     * false state is returned, and a registered init callback holds on to it together with this
     * delegate.
     */
    fun loadState(): ValueState {
        val loader = EmojiLoader.get()
        if (loader.loadState() == 1) {
            return FixedState(true)
        }
        val state: MutableValueState = StateFactory.createState(false, StatePolicies.DEFAULT)
        loader.registerInitCallback(LoadCallback(state, this))
        return state
    }

    /**
     * Returns the left edge with the left margin subtracted: a decorated left of 40 with a margin
     * of 8 gives 32.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
        return (target as ViewLayoutManager).decoratedLeft(view) - layoutParams.leftMargin
    }

    /**
     * Parses the whole body with a strict reader. The body is closed in the finally block even
     * when parsing throws.
     */
    override fun convert(value: Any?): Any? {
        val body = value as ResponseContent
        val reader: Reader = body.openReader()
        val jsonReader = JsonTokenReader(reader)
        jsonReader.lenient = false
        val result: Any?
        try {
            result = (target as ValueAdapter).read(jsonReader)
            // If anything other than token 10 follows the value that was read, the call throws, so
            // content after the first value is rejected.
            if (jsonReader.peekToken() != 10) {
                throw JsonDocumentException("JSON document was not fully consumed.")
            }
        } finally {
            body.close()
        }
        return result
    }

    /**
     * Leaves NumberKeyListener instances and null unchanged, returns an existing
     * EmojiKeyListenerWrapper without wrapping it again, and wraps any other listener.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            (target as EditTextEmojiHelper).impl as EditTextHelperImpl
            if (listener is EmojiKeyListenerWrapper) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return EmojiKeyListenerWrapper(listener)
        }
        return listener
    }

    /**
     * Schedules the event with default priority on the named transport, using JSON encoding. The
     * NoOpScheduleCallback means the outcome of scheduling is ignored.
     */
    fun sendSessionEvent(event: SessionEventData) {
        val factory = (target as LazyProvider<*>).get() as EventTransportFactory
        val encoding = PayloadEncoding("json")
        val transformer = io.sentry.android.replay.capture.f_2(17, this)
        (factory as DefaultEventTransportFactory).transportFor("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
            .schedule(TransportEvent(null, event, EventPriority.DEFAULT), NoOpScheduleCallback(1))
    }

    /**
     * Synchronizing on the controller makes concurrent crashes record one at a time. The calling
     * thread blocks until RecordFatalTask finishes on the controller's worker.
     */
    fun handleUncaughtException(settings: SettingsSource, thread: Thread, error: Throwable) {
        val controller = target as CrashController
        synchronized(controller) {
            java.util.Objects.toString(error)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val currentTimeMillis = System.currentTimeMillis()
            val task: PendingTask = controller.worker.submit(RecordFatalTask(controller, currentTimeMillis, error, thread, settings))
            try {
                TaskAwaiter.await(task)
            } catch (ignored: Exception) {
                // Failures while recording the crash are ignored
            }
        }
    }

    /**
     * After a removal, the index is not advanced because the next node slides into the same slot.
     * A detached node is disposed once it has been removed, and an attached node is cleaned up and
     * kept.
     */
    fun removeDetachedNodes() {
        var index = 0
        while (true) {
            val nodes = target as GrowableArray
            if (index >= nodes.size) {
                return
            }
            val node = nodes.items[index] as HitNode
            if (!node.modifierNode.isAttached) {
                nodes.removeIndex(index)
                node.dispose()
                continue
            }
            index++
            node.cleanUp()
        }
    }

    fun removeViewAt(index: Int) {
        val recyclerView: ViewGroup = target as RecyclerView
        val childAt: View? = recyclerView.getChildAt(index)
        // A missing child is skipped here, but removeViewAt still runs with the same index.
        if (childAt != null) {
            RecyclerView.F(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * Does nothing when the flag is unchanged. On a change, the watcher's pending init callback is
     * taken out of the loader's callback set under its write lock. When enabling, the current text
     * is processed again against the loader's present state.
     */
    fun setEnabled(enabled: Boolean) {
        val watcher = ((target as EditTextEmojiHelper).impl as EditTextHelperImpl).textWatcher as EmojiWatcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                val loader = EmojiLoader.get()
                val callback = watcher.initCallback
                Checks.notNull("initCallback cannot be null", callback)
                val lock = loader.lock
                lock.writeLock().lock()
                try {
                    loader.initCallbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                val state = EmojiLoader.get().loadState()
                EmojiWatcher.processText(watcher.editText, state)
            }
        }
    }

    /**
     * The compare-and-set only succeeds while the future holds null. A future that is already
     * complete keeps its result, the exception is dropped, and completion listeners run only once.
     */
    fun setException(exception: Exception) {
        val future = target as SettableResultFuture
        val failure = FailureValue(exception)
        if (BaseFuture.ATOMIC.casValue(future, null, failure)) {
            BaseFuture.complete(future)
        }
    }

    override fun shutdown() {}

    override fun start() {}

    override fun onFailure(call: HttpCall, error: Throwable) {
        CallContinuations.resumeWithError(target as CallResultSink, error)
    }

    override fun getChildAt(index: Int): View? {
        return (target as ViewLayoutManager).childAt(index)
    }

    override fun getParentStart(): Int {
        return (target as ViewLayoutManager).paddingLeft()
    }

    constructor(owner: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The item is built before the null check, so a null info throws only after construction has
     * happened.
     */
    constructor(info: MediaInfo?) {
        this.kind = 19
        val item = QueueItem(info, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null)
        if (info == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
        target = item
    }

    constructor(loader: ArtworkLoader?) {
        this.kind = 29
        java.util.Objects.requireNonNull(loader)
        target = loader
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        this.kind = 19
        target = QueueItem(json)
    }

    /**
     * Kinds 13, 14, 16 and 26 get their own targets, and the array for kind 26 starts with 16
     * slots. Kind 6 leaves target null. Any other kind gets a task object that depends on the SDK
     * level, with API 28 as the threshold.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {}
            13 -> target = ColorHolder(Colors.rgb(255, 160, 60))
            14 -> target = PaletteStore()
            16 -> target = ConcurrentHashMap<Any, Any>(16)
            26 -> target = GrowableArray(arrayOfNulls<HitNode>(16))
            else -> target = if (Build.VERSION.SDK_INT >= 28) PlatformTask(22) else io.sentry.hints.j(22)
        }
    }

    constructor(density: DensityScale) {
        this.kind = 28
        target = SpecHolder(DefaultSpec.INSTANCE, density)
    }

    constructor(workDatabase: WorkDatabase) {
        this.kind = 23
        target = workDatabase
    }

    /**
     * The owner is not stored; target is a fresh FlowBuffer of size 0.
     */
    constructor(owner: FlowOwner) {
        this.kind = 7
        target = FlowBuffer(0)
    }

    constructor(editText: EditTextField) {
        this.kind = 8
        target = EditTextEmojiHelper(editText)
    }
}
