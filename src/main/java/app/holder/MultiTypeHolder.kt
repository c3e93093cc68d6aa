/*
 * Holds one of many unrelated roles in a single object: `kind` picks the role, and the two untyped
 * slots `first` and `second` carry that role's state. Each constructor sets `kind` and fills the
 * slots with the objects its role needs. Each method casts the slots to the types of one role, so
 * a method is only usable on a holder built for matching slot contents; called on another kind it
 * fails with a cast error. The roles include Sentry client-report counting, fragment lifecycle
 * forwarding, pointer hit-path building, audio offload queries, position bookkeeping, DRM
 * provisioning queuing, expiring caches, mutex-guarded syncing and backup-file writing.
 */
package app.holder

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioFormat
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewParent
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import boxes.ValueBox
import app.livetv.CacheEntry
import caching.CachedValue
import capture.AutofillIds
import changes.PointerChanges
import compat.CompatHelpers
import coordinates.RootCoordinates
import depth.DepthComparator
import depth.DepthLambdas
import depth.DepthSet
import drm.ProvisioningSession
import drm.RequestTask
import emoji.EmojiCallback
import emoji.EmojiMatch
import emoji.EmojiMatchSpan
import emoji.EmojiSpannable
import emoji.TaskFactory
import factories.SharedFactory
import fragments.FragmentRegistry
import frozen.FrozenList
import graphics.MatrixConversions
import graphics.MatrixOps
import hitnodes.HitNode
import hittest.HitNodeParent
import http.CallDispatcher
import http.HttpCall
import http.HttpResponse
import http.ResponseListener
import ids.IdCounters
import images.BitmapCallback
import images.ImageRequest
import io.sentry.DataCategory
import io.sentry.SentryEnvelopeItem
import io.sentry.SentryItemType
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.clientreport.ClientReport
import io.sentry.clientreport.ClientReportKey
import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.IClientReportRecorder
import io.sentry.k5_2
import io.sentry.p5_2
import io.sentry.protocol.e0_2
import io.sentry.r4_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import layout.MatrixCalculator
import layout.MatrixMath
import media.EncodingLookup
import media.FrameSize
import media.PlaybackAttributes
import media.TrackFormat
import mediautil.AtomicFileOutput
import mediautil.MediaLog
import mediautil.PlatformUtil
import modifiers.ModifierNode
import offload.OffloadSupport
import offload.OffloadSupportBuilder
import output.CountersRunnable
import output.OutputListener
import parsing.SourceReader
import playback.DecoderCounts
import playback.TaskRunnable
import pointer.PointerEvent
import positions.PositionedItem
import posting.PostedRunnable
import queries.BoundQuery
import reporting.ReportSession
import reporting.ReportUploader
import settings.SettingsSnapshot
import stacktrace.StackTrimmer
import syncing.SyncOutcome
import syncing.SyncState
import syncing.SyncStatus
import tasks.PendingTask
import tasks.SuccessStep
import transfer.TransferListener
import transfer.TransferTracker
import trimming.TailTrimmer
import vectors.NodeVector

/**
 * Each callback interface listed here is backed by the slots of one constructor. For example, the
 * client-report recorder needs the SentryOptions constructor, and the emoji callback needs `first`
 * to be null or an EmojiSpannable.
 */
class MultiTypeHolder : IClientReportRecorder, ResponseListener, SuccessStep, BitmapCallback, TransferListener, EmojiCallback, MatrixCalculator, StackTrimmer {

    /**
     * Fixed at construction. It selects the branch taken by toString, reset and the single-Int
     * constructor; every other method relies only on the slot contents.
     */
    @JvmField
    val kind: Int
    /**
     * Role-specific slot. Examples: the ValueBox of lost-event counters for the SentryOptions
     * constructor, the base File for the File constructor, and the scratch matrix for the
     * FloatArray constructor.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second role-specific slot. It is often the collaborator that callbacks forward to, or a
     * value that is filled in later, such as the cached variable-rate flag or the active
     * provisioning session.
     */
    @JvmField
    var second: Any? = null

    /**
     * Both slots stay null, and the flag is not read. Roles that fill a slot on first use, such as
     * ensureCapacity's position array, can start from this state.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(first: Any?, kind: Int, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Same result as the three-argument constructor; only the parameter order differs.
     */
    constructor(second: Any?, flag: Boolean, first: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * `first` is assigned before the null check, so a null request throws NullPointerException
     * after the pair is already stored. onBitmapLoaded later writes the bitmap into this pair.
     */
    constructor(element1: ImageRequest?, element2: DataPair?) {
        kind = 20
        this.first = element2
        Objects.requireNonNull(element1)
        this.second = element1
    }

    /**
     * onCompleted and onProgress forward to `first`, and onCompleted also clears the tracker's
     * pending listener.
     */
    constructor(tracker: TransferTracker?, listener: TransferListener?) {
        kind = 21
        first = listener
        Objects.requireNonNull(tracker)
        second = tracker
    }

    constructor(reader: SourceReader, message: String?) {
        kind = 13
        first = reader.describePosition()
        second = message
    }

    /**
     * The message is formatted once, here, with String.format and the default locale, rather than
     * each time toString runs.
     */
    constructor(reader: SourceReader, format: String, vararg args: Any?) {
        kind = 13
        first = reader.describePosition()
        second = String.format(format, *args)
    }

    /**
     * trim uses the supplied trimmers first and falls back to the TailTrimmer in `second` when the
     * result is still too long.
     */
    constructor(trimmers: Array<StackTrimmer>) {
        kind = 27
        first = trimmers
        second = TailTrimmer(6)
    }

    /**
     * The inserter is built against the same database object, so insertPreference and
     * readLongPreference work on one database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = PreferenceInserter(database, 1)
    }

    /**
     * The ValueBox in `first` holds the map of per-key AtomicLong counters that addLostCount
     * increments and attachReportToEnvelope drains.
     */
    constructor(options: SentryOptions) {
        kind = 9
        second = options
        first = ValueBox(26)
    }

    /**
     * The HitNodeParent is the root of the hit-path tree that addHitPath extends and dispatchEvent
     * walks.
     */
    constructor(root: RootCoordinates) {
        kind = 19
        first = root
        second = HitNodeParent(26)
    }

    /**
     * The backup sits next to the base file with ".bak" appended; for example, "cache/state" pairs
     * with "cache/state.bak".
     */
    constructor(file: File) {
        kind = 22
        first = file
        second = File(file.path + ".bak")
    }

    /**
     * The CopyOnWriteArrayList lets the dispatch methods iterate over a snapshot while callbacks
     * are added or removed concurrently.
     */
    constructor(registry: FragmentRegistry) {
        kind = 2
        first = CopyOnWriteArrayList<Any?>()
        second = registry
    }

    /**
     * Only the application context is kept. A null context leaves `first` null, and
     * getOffloadSupport then caches false for variable-rate support.
     */
    constructor(element1: Context?) {
        kind = 4
        this.first = element1?.applicationContext
    }

    /**
     * The handler is kept only when a listener is given, and it must then be non-null. With a null
     * listener the handler is dropped, so postFrameSize and postCounters do nothing.
     */
    constructor(handler: Handler?, listener: OutputListener?) {
        kind = 23
        var target = handler
        if (listener != null) {
            Objects.requireNonNull(target)
        } else {
            target = null
        }
        first = target
        second = listener
    }

    /**
     * Slot setup depends on kind. 6 gives a pending-session set for enqueue and failAll. 7 gives
     * the Mutex for syncState. 15 gives two maps: `first` for getCached and `second` for
     * getUnexpired. 24 gives a lazily built map and the DepthSet used by add and remove. Any other
     * kind gets an AtomicLong and a HashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> first = HashSet<Any?>()
            7 -> first = Mutex()
            15 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            24 -> {
                first = lazy(LazyThreadSafetyMode.NONE, DepthLambdas.mapFactory)
                val comparator = DepthComparator(1)
                second = DepthSet(comparator)
            }
            else -> {
                first = AtomicLong(0L)
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * The FloatArray is the scratch matrix reused at every level of accumulateTransform. The
     * two-int array receives getLocationInWindow results.
     */
    constructor(matrix: FloatArray) {
        kind = 26
        first = matrix
        second = IntArray(2)
    }

    /**
     * Only kinds 13 and 24 get custom text; every other kind falls back to the default Object
     * text.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> "<${first as String}>: ${second as String}"
            24 -> (second as DepthSet).toString()
            else -> super.toString()
        }
    }

    /**
     * Returns the spannable that handleMatch builds lazily. It stays null if no match produced a
     * span.
     */
    override fun getResult(): Any? {
        return first as EmojiSpannable?
    }

    /**
     * Notifies the parent fragment's child registry first, always passing true whatever `flag` is,
     * and only then visits this holder's own callbacks, so the parent is reached before local
     * listeners. The other dispatch methods below follow the same shape for their own lifecycle
     * step.
     */
    fun dispatchXi(flag: Boolean) {
        val activity = (second as FragmentRegistry).host.activity
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchXi(true)
        }

        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchTheta(flag: Boolean) {
        val activity = (second as FragmentRegistry).host.activity
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchTheta(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * Unlike dispatchXi and dispatchTheta, this and the later dispatch methods do not read the
     * host activity before notifying the parent.
     */
    fun dispatchEta(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchEta(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchDelta(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchDelta(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchZeta(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchZeta(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchEpsilon(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchEpsilon(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchGamma(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchGamma(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchBeta(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchBeta(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchMu(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchMu(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchKappa(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchKappa(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchAlpha(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchAlpha(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchIota(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchIota(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    fun dispatchNu(flag: Boolean) {
        val fragmentManager = (second as FragmentRegistry).parentFragment
        if (fragmentManager != null) {
            fragmentManager.childRegistry().lifecycleDispatcher.dispatchNu(true)
        }
        for (callback in first as CopyOnWriteArrayList<*>) {
            if (callback != null) {
                throw ClassCastException()
            } else if (flag) {
                throw NullPointerException()
            } else {
                throw NullPointerException()
            }
        }
    }

    /**
     * The response is not handled on the calling thread. It is wrapped with the target listener in
     * a TaskRunnable (code 15) and run on the dispatcher's executor, so this callback returns at
     * once.
     */
    override fun onResponseReceived(call: HttpCall?, response: HttpResponse?) {
        val th: CallDispatcher = second as CallDispatcher
        val pinger: ResponseListener = first as ResponseListener
        th.executor.execute(TaskRunnable(this, pinger, response, 15))
    }

    /**
     * Failures take the same executor path as responses, with code 16 instead of 15 so the
     * runnable can tell the two cases apart.
     */
    override fun onRequestFailed(call: HttpCall?, error: Throwable?) {
        val th: CallDispatcher = second as CallDispatcher
        val pinger: ResponseListener = first as ResponseListener
        th.executor.execute(TaskRunnable(this, pinger, error, 16))
    }

    /**
     * The bitmap is stored in the pair and the pair is set as the request result before finish is
     * called, so anything finish triggers already sees the completed result.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        val pair = first as DataPair
        pair.second = bitmap
        val request = second as ImageRequest
        request.result = pair
        request.finish()
    }

    /**
     * Traces of 1024 or fewer elements are returned as they are. Longer ones go through
     * trimmers[0], because the loop runs once, and then through the TailTrimmer if still over
     * 1024. For example, 1500 elements cut to 1100 by the first trimmer are then passed to the
     * fallback.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024) {
            return elements
        }
        val trimmers: Array<StackTrimmer> = first as Array<StackTrimmer>
        var stackTraceElements: Array<StackTraceElement> = elements

        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (stackTraceElements.size <= 1024) {
                break
            }
            stackTraceElements = trimmer.trim(elements)
        }

        val size = stackTraceElements.size
        return if (size > 1024) {
            val fallback: TailTrimmer = second as TailTrimmer
            fallback.trim(stackTraceElements)
        } else {
            stackTraceElements
        }
    }

    /**
     * A null envelope is ignored. `envelope.second` is the item list, and each item is recorded in
     * turn. recordLostEnvelopeItem catches its own errors, so this catch mostly sees cast or
     * iteration failures, which stop the remaining items and are only logged.
     */
    override fun recordLostEnvelope(reason: DiscardReason, envelope: DataPair?) {
        if (envelope == null) {
            return
        }
        try {
            val iterator = (envelope.second as List<*>).iterator()
            while (iterator.hasNext()) {
                recordLostEnvelopeItem(reason, iterator.next() as SentryEnvelopeItem?)
            }
        } catch (e: Throwable) {
            val options = second as SentryOptions
            options.getLogger().f(SentryLevel.ERROR, e, "Unable to record lost envelope.")
        }
    }

    override fun recordLostEvent(reason: DiscardReason, category: DataCategory) {
        recordLostEvent(reason, category, 1L)
    }

    /**
     * The count is added under the reason and category strings, and then the options' discard
     * callback is fetched. Any failure is logged at ERROR and never thrown to the caller.
     */
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory, count: Long) {
        try {
            addLostCount(count, reason.reason, category.category)
            fetchDiscardCallback()
        } catch (e: Throwable) {
            val options = second as SentryOptions
            options.getLogger().f(SentryLevel.ERROR, e, "Unable to record lost event.")
        }
    }

    /**
     * Client-report items are not counted as lost; their stored counts are merged back into the
     * counters so they are reported again. Other items are counted by category, with the extra
     * rules below for transactions, logs and trace metrics.
     */
    override fun recordLostEnvelopeItem(reason: DiscardReason, item: SentryEnvelopeItem?) {
        val options = second as SentryOptions
        try {
            if (item == null) {
                return
            }

            val type = item.a.t

            if (SentryItemType.ClientReport == type) {
                try {
                    restoreCounts(item.e(options.getSerializer()))
                } catch (e: Exception) {
                    options.getLogger().b(SentryLevel.ERROR, "Unable to restore counts from previous client report.")
                }
            } else {
                // categoryFor maps the item type; types it does not list count under
                // DataCategory.Default.
                val dataCategory = categoryFor(type)
                if (dataCategory == DataCategory.Transaction) {
                    val transaction: e0_2? = item.i(options.getSerializer())

                    // for transaction we'll also lose its child spans
                    if (transaction != null) {
                        val spans = transaction.H

                        addLostCount(spans.size + 1L, reason.reason, DataCategory.Span.getCategory())
                        spans.size
                        fetchDiscardCallback()
                    }

                    addLostCount(1L, reason.reason, dataCategory.category)
                    fetchDiscardCallback()
                } else if (dataCategory == DataCategory.LogItem) {
                    val logItem: k5_2? = item.g(options.getSerializer())
                    if (logItem != null) {
                        // Logs add two counts: the number of entries under LogItem and a second
                        // size under LogByte. If parsing yields null, nothing is counted and an
                        // error is logged.
                        addLostCount(logItem.p.size.toLong(), reason.reason, dataCategory.category)
                        addLostCount(item.f().size.toLong(), reason.reason, DataCategory.LogByte.category)
                        fetchDiscardCallback()
                    } else {
                        options.getLogger().b(SentryLevel.ERROR, "Unable to parse lost logs envelope item.")
                    }
                } else if (dataCategory == DataCategory.TraceMetric) {
                    val traceMetricItem: p5_2? = item.h(options.getSerializer())
                    if (traceMetricItem != null) {
                        addLostCount(traceMetricItem.p.size.toLong(), reason.reason, dataCategory.category)
                        fetchDiscardCallback()
                    } else {
                        options.getLogger().b(SentryLevel.ERROR, "Unable to parse lost metrics envelope item.")
                    }
                } else {
                    addLostCount(1L, reason.reason, dataCategory.category)
                    fetchDiscardCallback()
                }
            }
        } catch (e: Throwable) {
            options.getLogger().f(SentryLevel.ERROR, e, "Unable to record lost envelope item.")
        }
    }

    /**
     * Lost counts are turned into a report only when at least one counter is positive. With no
     * counts the envelope passes through unchanged; otherwise a new envelope is returned with the
     * same header, the original items and the client-report item added last.
     */
    override fun attachReportToEnvelope(envelope: DataPair): DataPair {
        val options = second as SentryOptions
        val date = io.sentry.config.a_2.t()
        val counts = first as ValueBox
        // Drain the recorded counters into a client report
        val events = ArrayList<io.sentry.clientreport.e_2>()
        for (entry in ((counts.value as io.sentry.util.e_2<*>).a() as Map<*, *>).entries) {
            // getAndSet reads and zeroes each counter in one atomic step, so each lost count goes
            // into exactly one report, and increments made during the drain go into the next one.
            val andSet = (entry.value as AtomicLong).getAndSet(0L)
            val quantity: Long = andSet
            if (andSet > 0L) {
                val key = entry.key as ClientReportKey
                events.add(io.sentry.clientreport.e_2(quantity, key.a, key.b))
            }
        }
        // The report carries a single timestamp taken before draining, shared by all its entries.
        val clientReport: ClientReport? = if (events.isEmpty()) null else ClientReport(date, events)

        if (clientReport == null) {
            return envelope
        }

        try {
            options.getLogger().b(SentryLevel.DEBUG, "Attaching client report to envelope.")
            val envelopeItemList: MutableList<SentryEnvelopeItem> = ArrayList()

            // Items are copied into a fresh list, so the caller's envelope list is not changed.
            val iterator = (envelope.second as List<*>).iterator()
            while (iterator.hasNext()) {
                envelopeItemList.add(iterator.next() as SentryEnvelopeItem)
            }

            envelopeItemList.add(SentryEnvelopeItem.b(options.getSerializer(), clientReport))

            val header = envelope.first as r4_2
            return DataPair(header, envelopeItemList)
        } catch (e: Throwable) {
            options.getLogger().f(SentryLevel.ERROR, e, "Unable to attach client report to envelope.")
        }

        // Reached only when building the new envelope threw; the failure is logged and the
        // original envelope is returned.
        return envelope
    }

    /**
     * Throws IllegalStateException when node.G() is false; otherwise inserts into the DepthSet
     * held in `second`, so this needs the kind-24 setup.
     */
    fun add(node: androidx.compose.ui.node.c_2) {
        if (!node.G()) {
            throw IllegalStateException("DepthSortedSet.add called on an unattached node")
        }
        (second as DepthSet).add(node)
    }

    /**
     * Same check as add; it returns whether the DepthSet contained the node.
     */
    fun remove(node: androidx.compose.ui.node.c_2): Boolean {
        if (!node.G()) {
            throw IllegalStateException("DepthSortedSet.remove called on an unattached node")
        }
        return (second as DepthSet).remove(node)
    }

    /**
     * The tracker's pending listener is cleared before forwarding, so it is already cleared even
     * if the wrapped listener throws. A null wrapped listener just clears it.
     */
    override fun onCompleted(ignored: String?, ignored2: Long, ignored3: Int, ignored4: SharedFactory?, ignored5: Long, ignored6: Long) {
        (second as TransferTracker).pendingListener = null
        (first as TransferListener?)?.onCompleted(ignored, ignored2, ignored3, ignored4, ignored5, ignored6)
    }

    /**
     * Progress is only forwarded; the tracker is left untouched until completion.
     */
    override fun onProgress(ignored: String?, ignored2: Long, ignored3: Long, ignored4: Long) {
        (first as TransferListener?)?.onProgress(ignored, ignored2, ignored3, ignored4)
    }

    /**
     * Matches with bit 4 set in their flags get no span. Both paths return true. The spannable is
     * created on the first accepted match: an input that is already Spannable is wrapped directly,
     * and any other sequence is copied into a SpannableString first.
     */
    override fun handleMatch(sequence: CharSequence?, start: Int, end: Int, match: EmojiMatch): Boolean {
        if ((match.flags and 4) > 0) {
            return true
        }
        if ((first as EmojiSpannable?) == null) {
            first = EmojiSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        second as SharedFactory
        val span = EmojiMatchSpan(match)
        (first as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Does nothing when the handler is null, which is the case when the kind-23 constructor was
     * given no listener.
     */
    fun postFrameSize(frameSize: FrameSize) {
        val handler = first as Handler?
        handler?.post(PostedRunnable(this, 10, frameSize))
    }

    fun postCounters(counters: DecoderCounts) {
        synchronized(counters) {}
        val handler = first as Handler?
        handler?.post(CountersRunnable(this, counters, 1))
    }

    /**
     * Resets `fs` before accumulating, so leftover contents of the caller's array do not leak into
     * the result.
     */
    override fun calculateMatrix(view: View, fs: FloatArray) {
        MatrixOps.reset(fs)
        accumulateTransform(view, fs)
    }

    /**
     * Recursion reaches the top-most View ancestor first, so the steps are combined from the root
     * down to this view. Each level applies its negated scroll, then its offset, then its own
     * matrix. Only the top View uses window coordinates instead of left and top. For example, left
     * 10, top 20 and scrollX 5 give translations (-5, 0) and then (10, 20).
     */
    fun accumulateTransform(view: View, fs: FloatArray) {
        val parent: ViewParent? = view.parent
        // One scratch array is shared by every recursion level; each use resets it first, so it
        // never carries values between steps.
        val scratch = first as FloatArray
        if (parent is View) {
            accumulateTransform(parent, fs)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(scratch)
            MatrixOps.translate(scratch, scrollX, scrollY)
            MatrixMath.multiply(fs, scratch)
            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(scratch)
            MatrixOps.translate(scratch, left, top)
            MatrixMath.multiply(fs, scratch)
        } else {
            val location = second as IntArray
            // Fills the reused two-element array with the view's x and y position in its window.
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixOps.reset(scratch)
            MatrixOps.translate(scratch, scrollX, scrollY)
            MatrixMath.multiply(fs, scratch)
            val left = location[0].toFloat()
            val top = location[1].toFloat()
            MatrixOps.reset(scratch)
            MatrixOps.translate(scratch, left, top)
            MatrixMath.multiply(fs, scratch)
        }

        val matrix = view.matrix
        // The conversion and multiply are skipped for identity matrices, since they would not
        // change `fs`.
        if (!matrix.isIdentity) {
            MatrixConversions.setFrom(matrix, scratch)
            MatrixMath.multiply(fs, scratch)
        }
    }

    // Walks the hit path, reusing matching child nodes until the first mismatch.
    fun addHitPath(pointerId: Long, list: List<*>) {
        // Reuse stops at the first path entry with no matching child, and every later entry
        // becomes a new node even if a matching child exists further down. For example, with an
        // existing A→B and path [A, C, B], A is reused, C is created under A, and a new B is
        // created under C.
        var parent = second as HitNodeParent
        val size = list.size
        var matching = true
        for (index in 0 until size) {
            val target = list[index] as ModifierNode
            if (matching) {
                // Children are searched linearly and compared by modifier node equality; the first
                // hit wins.
                val children = parent.children as NodeVector
                val count = children.size
                var found: Any? = null
                if (count > 0) {
                    val items = children.items
                    var i = 0
                    do {
                        val candidate = items[i]
                        if ((candidate as HitNode).modifierNode == target) {
                            found = candidate
                            break
                        }
                    } while (++i < count)
                }
                val node = found as HitNode?
                if (node != null) {
                    // A reused node is marked retained and gains this pointer id, so one node can
                    // track several pointers.
                    node.retained = true
                    node.pointerIds.add(pointerId)
                    parent = node
                    continue
                }
                matching = false
            }
            val node = HitNode(target)
            node.pointerIds.add(pointerId)
            (parent.children as NodeVector).add(node)
            parent = node
        }
    }

    fun dispatchEvent(event: PointerEvent, flag: Boolean): Boolean {
        val root = second as HitNodeParent
        // Nothing is dispatched, and complete is not called, when prepare returns false.
        if (root.prepare(event.changes as PointerChanges, first as RootCoordinates, event, flag)) {
            val children = root.children as NodeVector
            val count = children.size
            var dispatched = false
            if (count > 0) {
                val items = children.items
                var index = 0
                do {
                    // The child's call is written before `|| dispatched` so every child still
                    // receives the first pass after an earlier child returns true.
                    dispatched = (items[index] as HitNode).dispatchFirstPass(event, flag) || dispatched
                } while (++index < count)
            }
            // Size and items are read again because the first pass may have changed the children.
            val finalCount = children.size
            var finalDispatched = false
            if (finalCount > 0) {
                val items = children.items
                var index = 0
                do {
                    finalDispatched = (items[index] as HitNode).dispatchSecondPass(event) || finalDispatched
                } while (++index < finalCount)
            }
            // complete runs after both passes whether or not any child handled the event.
            root.complete(event)
            if (finalDispatched || dispatched) {
                return true
            }
        }
        return false
    }

    /**
     * Returns null below API 29. On newer versions `first` must hold the ContentCaptureSession and
     * `second` the View. A null autofill holder for the view throws NullPointerException.
     */
    fun newAutofillId(i: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val s = first as ContentCaptureSession
            val r = CompatHelpers.autofillHolder(second as View)
            Objects.requireNonNull(r)
            return AutofillIds.newId(s, r.value as AutofillId, i)
        }
        return null
    }

    /**
     * Offload is reported only on API 29 or later and when the sample rate is not -1. The
     * variable-rate flag is asked from AudioManager once and cached in `second`, so later calls
     * reuse it. For example, the reply "offloadVariableRateSupported=1" caches true, and any other
     * reply, including null, caches false.
     */
    fun getOffloadSupport(trackFormat: TrackFormat, audioAttributes: PlaybackAttributes): OffloadSupport {
        if (Build.VERSION.SDK_INT >= 29 && trackFormat.sampleRate != -1) {
            val cached = second as Boolean?
            val offloadVariableRateSupported: Boolean
            if (cached != null) {
                offloadVariableRateSupported = cached
            } else {
                val context = first as Context?
                if (context != null) {
                    val audioManager = CompatHelpers.audioManager(context)
                    val parameters: String? = audioManager.getParameters(
                        "offloadVariableRateSupported"
                    )
                    second = parameters != null && parameters == "offloadVariableRateSupported=1"
                } else {
                    second = false
                }
                offloadVariableRateSupported = second as Boolean
            }

            val mimeType = trackFormat.mimeType!!
            val encoding: Int = EncodingLookup.encodingOf(mimeType, trackFormat.codecs)
            // An encoding of 0 from the lookup, or an SDK older than the encoding's minimum, means
            // no offload.
            if (encoding == 0 || Build.VERSION.SDK_INT < PlatformUtil.minSdkForEncoding(encoding)) {
                return OffloadSupport.UNSUPPORTED
            }
            var channelMask = trackFormat.channelMask
            // A channel mask of -1 is replaced by one derived from the channel count. If the
            // result is 0, no mask could be found and offload is refused.
            if (channelMask == -1) {
                channelMask = PlatformUtil.channelMaskForCount(trackFormat.channelCount)
            }
            if (channelMask == 0) {
                return OffloadSupport.UNSUPPORTED
            }

            val format: AudioFormat
            // AudioFormat.Builder throws IllegalArgumentException for rates, masks or encodings it
            // rejects; that is reported as no offload rather than thrown.
            try {
                format = AudioFormat.Builder()
                    .setSampleRate(trackFormat.sampleRate)
                    .setChannelMask(channelMask)
                    .setEncoding(encoding).build()
            } catch (e: IllegalArgumentException) {
                return OffloadSupport.UNSUPPORTED
            }
            if (Build.VERSION.SDK_INT >= 33) {
                val directPlaybackSupport = AudioManager.getDirectPlaybackSupport(
                    format,
                    audioAttributes.platformAttributes()
                )
                // Bit 1 must be set for any support. Gapless also needs bit 2: a result of 3 gives
                // gapless, 1 gives support without gapless, and 2 is refused because bit 1 is
                // clear.
                val isDirectPlaybackSupported = (directPlaybackSupport and 1) != 0
                if (!isDirectPlaybackSupported) {
                    return OffloadSupport.UNSUPPORTED
                }
                val isGaplessSupported = (directPlaybackSupport and 3) == 3
                return OffloadSupportBuilder().apply {
                    formatSupported = true
                    gaplessSupported = isGaplessSupported
                    variableRateSupported = offloadVariableRateSupported
                }.build()
            } else if (Build.VERSION.SDK_INT >= 31) {
                val playbackOffloadSupport: Int =
                    AudioManager.getPlaybackOffloadSupport(format, audioAttributes.platformAttributes())
                if (playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_NOT_SUPPORTED) {
                    return OffloadSupport.UNSUPPORTED
                }
                return OffloadSupportBuilder().apply {
                    formatSupported = true
                    gaplessSupported = Build.VERSION.SDK_INT > 32 && playbackOffloadSupport == AudioManager.PLAYBACK_OFFLOAD_GAPLESS_SUPPORTED
                    variableRateSupported = offloadVariableRateSupported
                }.build()
            } else {
                // On API 29 and 30 the platform only answers yes or no, so gapless stays at the
                // builder's default.
                if (AudioManager.isOffloadedPlaybackSupported(format, audioAttributes.platformAttributes())) {
                    return OffloadSupportBuilder().apply {
                        formatSupported = true
                        variableRateSupported = offloadVariableRateSupported
                    }.build()
                }
                return OffloadSupport.UNSUPPORTED
            }
        }
        return OffloadSupport.UNSUPPORTED
    }

    /**
     * A missing array is created with size max(i, 10) + 1 and filled with -1; for example, i = 3
     * gives 11 slots and i = 25 gives 26. An existing array is doubled until index i fits; for
     * example, size 11 with i = 30 grows to 22 and then 44. Only the new slots are set to -1.
     */
    fun ensureCapacity(i: Int) {
        val viewSnapshots = first as IntArray?
        viewSnapshots ?: run {
            first = IntArray(max(i, 10) + 1).also { Arrays.fill(it, -1) }
            return
        }
        if (i >= viewSnapshots.size) {
            var newSize = viewSnapshots.size
            while (newSize <= i) {
                newSize *= 2
            }
            first = viewSnapshots.copyOf(newSize).also { Arrays.fill(it, viewSnapshots.size, it.size, -1) }
        }
    }

    /**
     * Shifts array entries right to open `count` slots at `start` and fills those slots with -1.
     * Entries pushed past the end are dropped. Items at or after `start` move up by `count`. For
     * example, start 2 and count 3 move the value at index 2 to index 5 and change an item at
     * position 4 to 7.
     */
    fun insertPositions(start: Int, count: Int) {
        val viewSnapshots = first as IntArray?
        viewSnapshots ?: return
        // Does nothing when no array exists yet or when `start` is beyond it.
        if (start >= viewSnapshots.size) { return }
        val endIndex = start + count
        ensureCapacity(endIndex)
        val resized = first as IntArray
        System.arraycopy(
            resized, start,
            resized, endIndex,
            resized.size - start - count
        )
        Arrays.fill(first as IntArray, start, endIndex, -1)

        val viewSnapshots2 = second as ArrayList<*>?
        viewSnapshots2?.run {
            for (i3 in viewSnapshots2.size - 1 downTo 0) {
                val snapshot = (second as ArrayList<*>)[i3] as PositionedItem
                val position = snapshot.position
                if (position >= start) {
                    snapshot.position = position + count
                }
            }
        }
    }

    /**
     * Shifts entries left over the removed range and refills the last `count` slots with -1. Items
     * inside [start, start + count) are removed and later ones move down. For example, start 2 and
     * count 3 remove an item at position 3 and move one at 6 to 3.
     */
    fun removePositions(start: Int, count: Int) {
        val viewSnapshots = first as IntArray?
        viewSnapshots ?: return
        if (start >= viewSnapshots.size) { return }
        val endIndex = start + count

        ensureCapacity(endIndex)

        val resized = first as IntArray
        System.arraycopy(
            resized, endIndex,
            resized, start,
            resized.size - start - count
        )

        val cleared = first as IntArray
        Arrays.fill(cleared, cleared.size - count, cleared.size, -1)

        val viewSnapshots2 = second as ArrayList<*>?
        viewSnapshots2?.run {
            // The list is walked backwards so removeAt does not shift the indices still to be
            // visited.
            for (i3 in viewSnapshots2.size - 1 downTo 0) {
                val snapshot = (second as ArrayList<*>)[i3] as PositionedItem
                val position = snapshot.position
                if (position >= start) {
                    if (position < endIndex) {
                        (second as ArrayList<*>).removeAt(i3)
                    } else {
                        snapshot.position = position - count
                    }
                }
            }
        }
    }

    /**
     * Kind 3 drops both slots. Every other kind keeps the array in `first`, refills it with -1,
     * and drops `second`.
     */
    fun reset() {
        when (kind) {
            3 -> {
                first = null
                second = null
            }
            else -> {
                val id: IntArray? = first as IntArray?

                if (id != null) {
                    Arrays.fill(id, -1)
                }

                second = null
            }
        }
    }

    /**
     * Counts from an earlier client report are added back into the live counters; a null report is
     * ignored.
     */
    fun restoreCounts(clientReport: ClientReport?) {
        if (clientReport != null) {
            for (item in clientReport.q as ArrayList<*>) {
                val event = item as io.sentry.clientreport.e_2
                val reason = event.p
                addLostCount(event.r, reason, event.q)
            }
        }
    }

    /**
     * Only keys already present in the counter map are incremented; a reason and category pair
     * with no counter is silently dropped.
     */
    fun addLostCount(count: Long?, reason: String?, category: String?) {
        val key = ClientReportKey(reason, category)
        val counters = ((first as ValueBox).value as io.sentry.util.e_2<*>).a() as Map<*, *>
        val counter = counters[key] as AtomicLong?
        if (counter != null) {
            counter.addAndGet(count!!)
        }
    }

    fun fetchDiscardCallback() {
        (second as SentryOptions).getOnDiscard()
    }

    /**
     * Every session joins the pending set, but only one is active at a time. While `second` holds
     * a session, new ones just wait. Otherwise this session becomes active and its provision
     * request is sent to its handler as message 1, with a new request id and the current
     * elapsed-realtime timestamp.
     */
    fun enqueue(session: ProvisioningSession) {
        (first as HashSet<Any?>).add(session)
        if ((second as ProvisioningSession?) != null) {
            return
        }
        second = session
        val request = session.drmBridge.createProvisionRequest()
        session.provisionRequest = request
        val handler = session.handler
        val platformLabel = PlatformUtil.label
        Objects.requireNonNull(request)
        Objects.requireNonNull(handler)
        handler.obtainMessage(
            1,
            RequestTask(IdCounters.nextRequestId.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * The active slot is cleared and the set is copied and emptied before any callback runs, so a
     * session that enqueues again from onError starts a new round. Each session gets code 1 for a
     * primary error and 3 otherwise.
     */
    fun failAll(error: Exception?, primaryError: Boolean) {
        second = null
        val pending = first as HashSet<*>
        val snapshot = FrozenList.copyOf(pending)
        pending.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as ProvisioningSession
            session.onError(
                if (primaryError) {
                    1
                } else {
                    3
                }, error
            )
        }
    }

    /**
     * A null settings snapshot finishes with nothing sent. Otherwise the uploader is prepared,
     * sends using the executor in `first`, and its completion is completed. Both paths return an
     * already completed task.
     */
    override fun onSuccess(o: Any?): PendingTask {
        val settings = o as SettingsSnapshot?
        if (settings == null) {
            return TaskFactory.completed(null)
        }
        val pair = (second as ReportSession).pair as DataPair
        ReportUploader.prepare(pair.second as ReportUploader)
        (pair.second as ReportUploader).sender.send(null, first as ExecutorService)
        (pair.second as ReportUploader).completion.complete(null)
        return TaskFactory.completed(null)
    }

    /**
     * Null or blank keys return null without purging. Otherwise every entry whose expiry is at or
     * before `l` is removed before the lookup. For example, with entries expiring at 100 and 200
     * and l = 150, only the second remains. Synchronization makes the purge and the read one step
     * for other synchronized callers.
     */
    @Synchronized
    fun getUnexpired(l: Long, s: String?): Int? {
        if (s == null || s.isBlank()) return null
        val map = (second as LinkedHashMap<String, Pair<Int?, Number>>).entries
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.second.toLong() <= l) {
                iterator.remove()
            }
        }
        return (second as LinkedHashMap<String, Pair<Int?, Number>>).get(s)?.first
    }

    /**
     * Returns null when no row matches or the stored value is SQL NULL. The cursor and the bound
     * query are released in finally, even if reading throws.
     */
    fun readLongPreference(s: String?): Long? {
        val acquire = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?").apply { bindText(1, s) }
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        val query = database.m(acquire)
        return try {
            if (query.moveToFirst() && !query.isNull(0)) query.getLong(0) else null
        } finally {
            query.close()
            acquire.release()
        }
    }

    /**
     * Expired entries, those with expiresAt at or before `j`, are purged first. The lookup uses
     * the SHA-256 hex of `s`, so entries must be stored under hashKey keys or they are never
     * found.
     */
    @Synchronized
    fun getCached(j: Long, s: String): CachedValue? {
        val map = (first as LinkedHashMap<String, CacheEntry>).entries
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.expiresAt <= j) {
                iterator.remove()
            }
        }
        return (first as LinkedHashMap<String, CacheEntry>).get(hashKey(s))?.value
    }

    /**
     * database.o() runs only after insert returns, and database.k() runs in finally, so it is
     * reached whether or not insert throws.
     */
    fun insertPreference(obj: PreferenceRecord) {
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (second as PreferenceInserter).insert(obj)
            database.o()
        } finally {
            database.k()
        }
    }

    // Runs the local action and then the remote one (bounded by the timeout) while holding the lock.
    suspend fun syncState(
        state: SyncState,
        timeout: Long,
        localAction: suspend () -> Any?,
        remoteAction: suspend () -> Boolean?
    ): SyncOutcome {
        // The mutex serializes calls, so the state check, both actions and the state update happen
        // as one unit. A state equal to the last recorded one returns ALREADY_COMPLETED without
        // running anything. CancellationException is rethrown in both try blocks so coroutine
        // cancellation is not turned into a failure status.
        val mutex = first as Mutex
        mutex.lock()
        try {
            if ((second as SyncState?) == state) {
                return SyncOutcome(SyncStatus.ALREADY_COMPLETED, true)
            }
            try {
                localAction()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A local failure returns before the remote step and leaves the recorded state
                // unchanged, so the same state can be retried.
                return SyncOutcome(SyncStatus.LOCAL_FAILED, false)
            }
            val status = try {
                // The timeout is in milliseconds and at least 1; for example, 0 becomes 1. A
                // timeout, a null result or false all give REMOTE_TIMEOUT.
                val result = withTimeoutOrNull(if (timeout < 1L) 1L else timeout) { remoteAction() }
                if (result == true) SyncStatus.COMPLETED else SyncStatus.REMOTE_TIMEOUT
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                SyncStatus.REMOTE_FAILED
            }
            // The state is recorded after the remote step even when it timed out or failed, so a
            // later call with the same state returns ALREADY_COMPLETED.
            second = state
            return SyncOutcome(status, true)
        } finally {
            mutex.unlock()
        }
    }

    @Throws(IOException::class)
    fun openForWrite(): AtomicFileOutput {
        val baseFile = first as File
        if (baseFile.exists()) {
            val backupFile = second as File
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    MediaLog.warn("Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }
        try {
            return AtomicFileOutput(baseFile)
        } catch (e: FileNotFoundException) {
            // On FileNotFoundException the parent directories are created and the open is retried
            // once. mkdirs returns false when the parent already exists, so in that case the first
            // failure is rethrown as IOException.
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException("Couldn't create $baseFile", e)
            }
            try {
                return AtomicFileOutput(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Couldn't create $baseFile", e2)
            }
        }
    }

    companion object {

        @JvmStatic
        fun hashKey(s: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = s.toByteArray(Charsets.UTF_8)
            return digest.digest(bytes).joinToString("") { "%02x".format(it) }
        }

        @JvmStatic
        fun categoryFor(itemType: SentryItemType?): DataCategory {
            return when (itemType) {
                SentryItemType.Event -> DataCategory.Error
                SentryItemType.Session -> DataCategory.Session
                SentryItemType.Transaction -> DataCategory.Transaction
                SentryItemType.UserFeedback -> DataCategory.UserReport
                SentryItemType.Feedback -> DataCategory.Feedback
                SentryItemType.Profile -> DataCategory.Profile
                SentryItemType.ProfileChunk -> DataCategory.ProfileChunkUi
                SentryItemType.Attachment -> DataCategory.Attachment
                SentryItemType.CheckIn -> DataCategory.Monitor
                SentryItemType.ReplayVideo -> DataCategory.Replay
                SentryItemType.Log -> DataCategory.LogItem
                SentryItemType.Span -> DataCategory.Span
                SentryItemType.TraceMetric -> DataCategory.TraceMetric
                else -> DataCategory.Default
            }
        }
    }
}
