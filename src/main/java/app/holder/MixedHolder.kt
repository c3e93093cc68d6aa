/*
 * MixedHolder is a general-purpose holder: an integer kind plus four untyped slots that each
 * constructor fills with a different set of collaborators. Each group of methods casts the slots
 * to the types its matching constructor stored, so calling a method on a holder built for another
 * layout fails with ClassCastException. The layouts cover several unrelated jobs: a fragment
 * store, per-component animation vectors and fling decay, an actor-style sender, a message poster,
 * a serial task chain over an executor, an emoji metadata index, a subtitle bitmap parser, a route
 * descriptor builder, base URL selection with timed exclusions, report builders, and a small
 * database query and insert pair. Methods that return vectors reuse one slot as an output buffer,
 * so each returned value stays valid only until the next call.
 */
package app.holder

import actor.ActorMessage
import actor.DrainLoop
import actor.MessageConsumer
import adapters.KindAdapter
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import androidx.leanback.widget.a1_2
import androidx.leanback.widget.l_2
import androidx.work.impl.WorkDatabase_Impl
import animation.AnimSpecs
import animation.AnimVector
import animation.Animatables
import animation.CurveSource
import animation.ResultChecks
import animation.VectorSpec
import audio.TrackListener
import callables.CallableContinuation
import callbacks.SwitchCallback
import channels.ActorChannel
import channels.ClosedSignal
import channels.FailedSignal
import checks.Checks
import collect.ArrayFrozenList
import collect.FrozenList
import collect.Seqs
import compat.AudioTrackCompat
import coroutinecontext.TaskContext
import coroutines.JobKey
import coroutines.ScopeBuilders
import coroutines.TaskJob
import coroutines.TaskScope
import dash.BaseUrlEntry
import dbutil.CursorColumns
import emojimeta.MetadataTable
import errors.ChannelClosedException
import extractor.StreamInput
import extractor.StreamOutput
import fling.SplineDecay
import fragment.FragmentCoordinator
import fragment.FragmentItem
import fragment.FragmentStateEntry
import fragment.RetainedFragments
import helpers.ParseHelpers
import io.sentry.android.core.z_2
import io.sentry.internal.debugmeta.c_2
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.Inflater
import mapping.GroupOptions
import messaging.DispatchTask
import messaging.IncomingHandler
import pgs.PgsCueBuilder
import physics.CancelTarget
import physics.FlingConstants
import physics.FlingModel
import physics.SplineTable
import player.PlaybackSnapshot
import player.StreamCallback
import queues.QueueFactory
import remote.RequestSettings
import report.OsDetails
import report.ProcessDetails
import report.RolloutAssignment
import report.RolloutVariantInfo
import route.RouteDescriptor
import session.ClearEvent
import session.MarkEvent
import session.ResetEvent
import session.SessionEvent
import session.SessionState
import session.StartEvent
import source.PeriodId
import source.TrackGroupList
import sqlite.BoundQuery
import state.EqualityPolicies
import state.JobCompletionHandler
import state.LongStateHolder
import state.MutableStateHolder
import state.StateOwner
import state.States
import subtitle.OutputOptions
import subtitle.ParsedSubtitle
import subtitle.SubtitleReader
import subtitle.TimedCues
import support.EmojiGlyph
import support.EmojiTree
import support.TaskResults
import tasks.ChainTask
import tasks.ContinuationStep
import text.TextCue
import timeline.MediaItemEntry
import timeline.MediaTimeline
import ts.PayloadReader
import util.ByteReader
import util.MediaUtil
import util.Receiver
import web.WebClient

// One holder whose four slots mean different things depending on [kind].
class MixedHolder : VectorSpec, SubtitleReader {
    /**
     * Read only by the Int constructor's switch and by toString; the other methods ignore it and
     * rely on the caller pairing them with the right constructor.
     */
    var kind=0
    /**
     * The four slots are untyped, and every access casts them, so their meaning and nullability
     * come from whichever constructor or direct field write filled them.
     */
    var first:Any?=null
    var second:Any?=null
    var third:Any?=null
    var fourth:Any?=null

    companion object {
        // Drops every entry whose expiry time is not after nowMs.
        @JvmStatic
        fun removeExpired(nowMs: Long, map: HashMap<Any?, Long>) {
            // Keys are collected first and removed in a second pass because removing from a
            // HashMap while iterating its entry set would throw ConcurrentModificationException.
            // Example: nowMs 1000 with {a:900, b:1000, c:1500} removes a and b and keeps c.
            val expired = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value <= nowMs) {
                    expired.add(entry.key)
                }
            }
            for (i in 0 until expired.size) {
                map.remove(expired[i])
            }
        }

        /**
         * Returns the message with the greatest getWhen among entries whose what equals the given
         * code, or null when none match. The comparison is strict, so on ties the earliest match
         * in list order wins. Example: matching whens 5, 9, 9 return the first message with 9.
         */
        @JvmStatic
        fun latestMessage(storedCallback: MixedHolder, entries: ArrayList<Message>, what: Int): Message? {
            val filteredEntries = ArrayList<Message?>()
            for (entry in entries) {
                if (entry!!.what == what) {
                    filteredEntries.add(entry)
                }
            }
            var latestNonRemovalCallback: Message? = null
            val everyCallback= filteredEntries.iterator()
            if (everyCallback.hasNext()) {
                latestNonRemovalCallback = everyCallback.next()
                if (everyCallback.hasNext()) {
                    // The first match seeds the running maximum, and later matches replace it only
                    // when their time is strictly later.
                    var latestNonRemovalTime=latestNonRemovalCallback!!.getWhen()
                    do {
                        val entry = everyCallback.next()
                        val eventTime: Long = entry!!.getWhen()
                        if (latestNonRemovalTime < eventTime) {
                            latestNonRemovalCallback = entry
                            latestNonRemovalTime = eventTime
                        }
                    } while (everyCallback.hasNext())
                }
            }
            return latestNonRemovalCallback
        }
    }

    /**
     * Sets only kind; all four slots stay null.
     */
    constructor(kind: Int, boolean: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?) {
        this.kind = kind
        this.first = first
    }

    /**
     * Fills every slot as given. The build* report methods read slots laid out this way and reject
     * any slot left null.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Presets slots per kind. Kind 27 backs parse: two readers and a cue builder, with the
     * Inflater created later in fourth. Kind 6 backs select: two exclusion maps, a selection cache
     * and a Random. Kind 2 backs the fragment methods: an added list and an active map, with
     * fourth left null. Kind 11 backs onEvent.
     */
    constructor(kind: Int) {
        this.kind = kind
        when(this.kind){
            27->{
                first= ByteReader()
                second= ByteReader()
                third= PgsCueBuilder()
            }
            6->{
                val randomGenerator = Random()
                first=HashMap<Any, Any>()
                second=HashMap<Any, Any>()
                third=HashMap<Any, Any>()
                fourth=randomGenerator}

            2->{
                first=ArrayList<Any>()
                second=HashMap<Any, Any>()
                third=HashMap<Any, Any>()
            }
            11->{
                // Initial session state has no disposable and sequence 0; the state and flag
                // holders share the structural equality policy.
                val x = SessionState(null, 0L, 15)
                val policy = EqualityPolicies.STRUCTURAL
                first = States.mutable(x, policy)
                second = States.mutableLong(0L)
                third = States.mutableLong(0L)
                fourth = States.mutable(false, policy)
            }
            else->{
                first= a1_2()
                second= a1_2()
                // In this branch third aliases second and fourth aliases first, so the four slots
                // hold only two objects; toString for kind 1 prints second as horizontal and first
                // as vertical.
                third=second
                fourth=first
            }
        }
    }

    /**
     * Actor-style sender: first is the scope, second the consumer, third a queue with capacity
     * Int.MAX_VALUE, and fourth a pending-message counter used by send. The CancelTarget is not
     * stored; it only goes into a completion handler registered on the scope's job.
     */
    constructor(first: TaskScope, second: CancelTarget, r: MessageConsumer) {
        kind = 19
        this.first = first
        this.second = r
        this.third = QueueFactory.create(Int.MAX_VALUE, 0, 6)
        this.fourth = AtomicInteger(0)
        // The lookup yields null when the scope's context has no job; then no completion handler
        // is registered.
        val d1 = first.coroutineContext.lookup(JobKey.KEY) as TaskJob?
        if (d1 != null) {
            d1.onCompletion(JobCompletionHandler(second, 5, this))
        }
    }
    /**
     * Message poster: third buffers up to 20 messages for post, fourth is an IncomingHandler bound
     * to this holder, and second stays null.
     */
    constructor(first: TaskContext) {
        kind = 15
        this.first = first
        third=LinkedBlockingDeque<Message?>(20)
        fourth= IncomingHandler(this)
    }

    /**
     * Database accessor: first is the database, second the inserter used by insertSystemIdInfo,
     * and third and fourth two statements built with 0 and 1.
     */
    constructor(first: WorkDatabase_Impl) {
        first.let{
            kind = 0
            this.first=it
            second=RecordInserter(it, 2)
            third=RecordStatement(it, 0)
            fourth=RecordStatement(it,1)
        }
    }

    /**
     * Serial task chain: second is the chain tail, starting as a task already holding a null
     * result; third is a plain object used only as the lock in submit and submitTask. The
     * constructor immediately hands the executor an l_2 built with this holder.
     */
    constructor(executorService: ExecutorService) {
        kind = 14
        first = executorService
        second = TaskResults.forValue(null)
        third = Any()
        fourth = ThreadLocal<Any?>()
        executorService.execute(l_2(29,this))

    }

    /**
     * Emoji index: fourth holds the typeface, first the metadata table, third an EmojiTree with
     * 1024 passed to it, and second a char array with two chars per glyph.
     */
    constructor(typeface: Typeface, metadata: MetadataTable) {
        typeface.let{
            kind = 25
            fourth=it
            first=metadata
            third=EmojiTree(1024)
        }
        // The table uses relative offsets: offsetOf returns 0 for an absent field, which is
        // treated as a count of 0. Otherwise, the int at start is added to start to reach a vector
        // whose first int is its element count.
        val listOffset = metadata.offsetOf(6)
        val charCount: Int
        if (listOffset != 0) {
            val start = listOffset + metadata.position
            val vector = (metadata.buffer as ByteBuffer).getInt(start) + start
            charCount = (metadata.buffer as ByteBuffer).getInt(vector)
        } else {
            charCount = 0
        }
        // Two chars per entry because Character.toChars may write a surrogate pair; a count of 3
        // gives 6 chars. This count and glyphCount below are read from the same field, so they
        // match.
        second = CharArray(charCount * 2)
        val countOffset = metadata.offsetOf(6)
        val glyphCount: Int
        if (countOffset != 0) {
            val start = countOffset + metadata.position
            val vector = (metadata.buffer as ByteBuffer).getInt(start) + start
            glyphCount = (metadata.buffer as ByteBuffer).getInt(vector)
        } else {
            glyphCount = 0
        }
        for (index in 0 until glyphCount) {
            val glyph = EmojiGlyph(this, index)
            val idTable = glyph.metadata()
            val idOffset = idTable.offsetOf(4)
            // An absent id field gives codepoint 0.
            val codepoint = if (idOffset != 0) (idTable.buffer as ByteBuffer).getInt(idOffset + idTable.position) else 0
            // Writes glyph index's codepoint at index*2. A BMP codepoint fills one char and leaves
            // the next at zero, and a supplementary one fills both. An invalid codepoint makes
            // toChars throw IllegalArgumentException.
            Character.toChars(codepoint, second as CharArray, index * 2)
            val lengthTable = glyph.metadata()
            val lengthOffset = lengthTable.offsetOf(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val start = lengthOffset + lengthTable.position
                val vector = (lengthTable.buffer as ByteBuffer).getInt(start) + start
                codepointsLength = (lengthTable.buffer as ByteBuffer).getInt(vector)
            } else {
                codepointsLength = 0
            }
            // A zero or absent length aborts construction with an exception, so the holder is
            // never returned half-filled.
            if (!(codepointsLength > 0)) {
                throw IllegalArgumentException("invalid metadata codepoint length")
            }
            // endLength is read from the same field as codepointsLength, so put receives 0 and
            // that length minus one; for example, a length of 2 passes 0 and 1.
            val endTable = glyph.metadata()
            val endOffset = endTable.offsetOf(16)
            val endLength: Int
            if (endOffset != 0) {
                val start = endOffset + endTable.position
                val vector = (endTable.buffer as ByteBuffer).getInt(start) + start
                endLength = (endTable.buffer as ByteBuffer).getInt(vector)
            } else {
                endLength = 0
            }
            (third as EmojiTree).put(glyph, 0, endLength - 1)
        }
    }

    /**
     * Stores input, output and payload reader in first to third; fourth stays null.
     */
    constructor(first: StreamInput, output: StreamOutput, reader: PayloadReader) {
        first.let{
            kind = 20
            this.first=it
            second=output
            third=reader
        }
    }

    /**
     * Stores the four arguments as given; no copies are made here.
     */
    constructor(groups: List<*>, options: GroupOptions, track: Map<*, *>,
                selection: Set<*>) {
        kind = 13
        first = groups
        second = options
        third = track
        fourth = selection
    }

    /**
     * Kind 9 keeps the optional name and settings beside the required url and the client.
     */
    constructor(name: String?, url: String, settings: RequestSettings?, client: WebClient) {
        kind = 9
        first = name
        second = url
        third = settings
        fourth = client
    }

    /**
     * Kind 10: second is an animatable starting at 0f, third an empty list, and fourth stays null.
     */
    constructor(first: StateOwner) {
            kind = 10
            this.first =first
        second=Animatables.create(0f)
        third=ArrayList<Any>()
    }

    /**
     * The timeline starts as MediaTimeline.EMPTY and fourth has no period id, so
     * buildPlaybackSnapshot skips its period check until both are set.
     */
    constructor(it: MediaItemEntry) {
        kind = 4
        first=it
        second=null
        third=MediaTimeline.EMPTY
        fourth=null
    }

    /**
     * Kind 7 with only the key; the byte slot stays null.
     */
    constructor(key: z_2) {
        kind = 7
        first = key
        second = null
        third = null
        fourth = null
    }

    /**
     * Same layout as the key-only constructor, with the optional bytes in second.
     */
    constructor(key: z_2,bytes:ByteArray?) {
        kind = 7
        first = key
        second = bytes
        third = null
        fourth = null
    }

    /**
     * A null module list becomes ArrayFrozenList.EMPTY; otherwise the slot holds what
     * FrozenList.copyOf returns.
     */
    constructor(modules: ArrayFrozenList?, primary: PrimarySource, secondary: SecondarySource, debugMeta: c_2?) {
        kind = 26
        first = if (modules == null) ArrayFrozenList.EMPTY else FrozenList.copyOf(modules)
        second = primary
        third = secondary
        fourth = debugMeta
    }

    /**
     * Route builder from scratch: the three collections start empty and the Bundle gets "id" then
     * "name". A null id throws before the name is checked, and either throw aborts construction.
     */
    constructor(sessionId:String?,packageName:String?) {
        kind = 8
        second=ArrayList<String>()
        third=ArrayList<IntentFilter>()
        fourth=HashSet<String>()
        val bundle = Bundle()
        first = bundle
        if (sessionId == null) {
            throw NullPointerException("id must not be null")
        }
        bundle.putString("id", sessionId)
        if (packageName == null) {
            throw NullPointerException("name must not be null")
        }
        bundle.putString("name", packageName)
    }

    /**
     * Starts from a new Bundle built on the descriptor's bundle. It then replaces the freshly made
     * collections with whatever the descriptor's accessors return, so the add methods append to
     * those objects.
     */
    constructor(description:RouteDescriptor) {
        kind = 8
        second=ArrayList<String>()
        third=ArrayList<IntentFilter>()
        fourth=HashSet<String>()
        first =  Bundle(description.bundle)
        second=description.groupMemberIds()
        third=description.controlFilters()
        fourth=description.allowedPackages()
    }

    /**
     * The handler and StreamCallback are created before registration because
     * AudioTrackCompat.register needs both. The callback wraps this holder, so it can reach the
     * track and listener stored here.
     */
    constructor(audioTrack: AudioTrack, it: TrackListener) {
        kind = 5
        first=audioTrack
        second=it
        third=MediaUtil.createHandler(null)
        fourth=StreamCallback(this)
        AudioTrackCompat.register(audioTrack, (fourth  as StreamCallback),(third  as Handler))
    }

    /**
     * Delegates to the (kind, first) constructor with a KindAdapter(1, it) in first; assigning
     * kind again keeps the same value, 22.
     */
    constructor(it: CurveSource) : this(22, KindAdapter(1, it)) {
        kind = 22
    }

    /**
     * Both boolean arrays are sized to the group list's length and start all false; second may be
     * null.
     */
    constructor(trackSelector: TrackGroupList, trackGroupArrays: BooleanArray?) {
        kind = 12
        first=trackSelector
        second=trackGroupArrays
        val count=trackSelector.length
        third=BooleanArray(count)
        fourth=BooleanArray(count)

    }

    /**
     * Map values can be null because makeInactive maps keys to null instead of removing them. Each
     * such value yields a null entry here, so the list size equals the map size. Order follows
     * HashMap iteration.
     */
    fun activeFragments(): ArrayList<FragmentItem?> {
        val fragments = ArrayList<FragmentItem?>()
        for (v in (second  as HashMap<String?, FragmentStateEntry?>).values) {
            if (v != null) {
                fragments.add(v.fragment)
            } else {
                fragments.add(null)
            }
        }
        return fragments
    }

    /**
     * Same walk as activeFragments, but null entries are skipped, so the size can be smaller than
     * the map's.
     */
    fun activeStateEntries(): ArrayList<FragmentStateEntry> {
        val v = ArrayList<FragmentStateEntry>()
        for (v2 in (second  as HashMap<String?, FragmentStateEntry?>).values) {
            if (v2 != null) {
                v.add(v2)
            }
        }
        return v
    }

    /**
     * When the list is empty the result is Collections.emptyList, which rejects changes, so
     * callers must not add to it. Otherwise a snapshot is copied under the list's lock.
     */
    fun addedFragments(): MutableList<FragmentItem?> {
        if ((first as ArrayList<*>).isEmpty()) {
            return Collections.emptyList()
        }
        synchronized((first as ArrayList<FragmentItem?>)) { return ArrayList((first as ArrayList<FragmentItem?>)) }
    }

    /**
     * The duplicate check runs outside the lock and the add inside it. The added flag is set only
     * after insertion succeeds.
     */
    fun addFragment(fragment: FragmentItem) {
        if ((first as ArrayList<FragmentItem>).contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized((first as ArrayList<FragmentItem?>)) { (first as ArrayList<FragmentItem>).add(fragment) }
        fragment.added = true
    }

    /**
     * Null both for a missing key and for a key that makeInactive mapped to null.
     */
    fun findActive(packageName: String): FragmentItem? {
        val f = (second  as HashMap<String?, FragmentStateEntry?>)[packageName]
        return f?.fragment
    }

    /**
     * Depth-first search: for each non-null entry, a fragment whose who equals the argument is
     * returned, or else its child coordinator's store is searched recursively. The first hit in
     * HashMap order wins, and null means no match anywhere.
     */
    fun findFragmentByWho(packageName: String): FragmentItem? {
        for (f in (second  as HashMap<String?, FragmentStateEntry?>).values) {
            if (f != null) {
                val fragment = f.fragment
                var found: FragmentItem? = fragment
                if (packageName != fragment.who) {
                    found = fragment.childCoordinator.store.findFragmentByWho(packageName)
                }
                if (found != null) {
                    return found
                }
            }
        }
        return null
    }

    /**
     * Inserts only when the key has no non-null entry, so an existing entry is kept. A key left
     * mapped to null is overwritten because the elvis operator treats a null value like a missing
     * one. The logging branch calls toString and discards the result.
     */
    fun makeActive(f: FragmentStateEntry) {
        val it = f.fragment
        (second as HashMap<String?, Any?>)[it.who]?: run {
            (second as HashMap<String?, Any?>)[it.who] = f
            if (FragmentCoordinator.isLoggable(2)) {
                it.toString()
            }
        }
    }

    /**
     * A retained fragment is first dropped from the RetainedFragments in fourth, then its key is
     * mapped to null rather than removed. The logging branch runs only when a non-null entry was
     * replaced.
     */
    fun makeInactive(f: FragmentStateEntry) {
        val it = f.fragment
        if (it.retained) {
            (fourth  as RetainedFragments).removeRetained(it)
        }

        if ((second  as HashMap<String?, Any?>).put(it.who, null) != null && FragmentCoordinator.isLoggable(2)) {
            it.toString()
        }
    }

    /**
     * Fling target per component: value + signum(velocity) * exp(r / (r - 1) *
     * splineDeceleration(velocity)) * friction * density, where r is
     * FlingConstants.DECELERATION_RATE. The output vector is reused across calls.
     */
    fun targetValue(
        loudnessUs: AnimVector,
        gainSignalUs: AnimVector
    ): AnimVector {
        // Allocated on first use with the size of loudnessUs. endVelocity uses the same slot, so
        // one holder can serve only one of these two methods.
        if (fourth==null) {
            fourth = loudnessUs.newInstance()
        }
        val compensationUs = (fourth as AnimVector)
        val numStreams = compensationUs.size()
        for (i in 0 until numStreams) {
            val nextValueUs: Float = loudnessUs.get(i)

            val loudnessSignalUs: Float = gainSignalUs.get(i)
            val compensationValueUs = (first as SplineDecay).calculator as FlingModel
            val loudnessDb: Double = compensationValueUs.splineDeceleration(loudnessSignalUs)
            val compensationFactorLog10Constant: Double =
                FlingConstants.DECELERATION_RATE
            val scale: Float = compensationValueUs.friction * compensationValueUs.density
            val compensationRatio: Float =
                (Math.exp(compensationFactorLog10Constant / (compensationFactorLog10Constant - 1.0) * loudnessDb) * scale).toFloat()
            (fourth as AnimVector).set(
                i, Math.signum(loudnessSignalUs) * compensationRatio + nextValueUs
            )
        }
        return fourth as AnimVector
    }

    /**
     * Decay velocity per component: play time goes from nanoseconds to milliseconds, and the
     * fraction passed to SplineTable.sample is elapsed time over the fling duration, or 1 when the
     * duration is not positive. Example: 250,000,000 ns is 250 ms; with a 1000 ms duration it
     * samples at 0.25.
     */
    fun decayVelocityAt(
        playTimeNanos: Long,
        initialValue: AnimVector,
        initialVelocity: AnimVector
    ): AnimVector {
        if (third==null) {
            third = initialValue.newInstance()
        }
        // The loop length comes from this reused vector, created from initialValue's shape, not
        // from initialVelocity.
        val velocityVector = (third as AnimVector)
        val size = velocityVector.size()
        for (i in 0 until size) {
            val velocity: Float = initialVelocity.get(i)
            val playTimeMs = playTimeNanos / 1000000L
            val estimate = ((first as SplineDecay).calculator as FlingModel).flingEstimate(velocity)
            val duration = estimate.duration
            // The sampled velocity coefficient is scaled by the fling distance over its duration
            // and by 1000, and the sign follows the estimate's initial velocity.
            val point = SplineTable.sample(if (duration > 0L) playTimeMs.toFloat() / duration else 1.0f)
            (third as AnimVector).set(
                i,
                Math.signum(estimate.initialVelocity) * point.velocityCoefficient * estimate.distance / duration * 1000.0f
            )
        }
        return third as AnimVector
    }

    /**
     * Delegates each component to the matching spec in first and writes the results into the
     * reused fourth vector.
     */
    override fun endVelocity(
        rendererFormatSupports: AnimVector,
        rendererMixedMimeTypeAdaptationSupports: AnimVector,
        rendererFormatSupportWithMappedDrmSupport: AnimVector
    ): AnimVector {
        if (fourth==null) {
            fourth = rendererFormatSupportWithMappedDrmSupport.newInstance()
        }
        val formatSupport = fourth as AnimVector
        val rendererCount = formatSupport.size()
        for (i in 0 until rendererCount) {
            (fourth as AnimVector).set(
                i,
                (first  as AnimSpecs).get(i).endVelocity(
                    rendererFormatSupports.get(i),
                    rendererMixedMimeTypeAdaptationSupports.get(i),
                    rendererFormatSupportWithMappedDrmSupport.get(i)
                )
            )
        }
        return fourth as AnimVector
    }

    /**
     * Same per-component delegation as endVelocity, with second as the reused output vector and
     * maxDurationUs passed unchanged to every spec.
     */
    override fun valueAt(maxDurationUs: Long, totalBufferedDurationUs: AnimVector, rebufferingTimeUs: AnimVector, bufferedFractionToLiveEdge: AnimVector): AnimVector {
        if (second==null) {
            second = totalBufferedDurationUs.newInstance()
        }
        val media2TimeUs = (second as AnimVector)
        val numStreams = media2TimeUs.size()
        for (i in 0 until numStreams) {
            (second as AnimVector).set(
                i,

                (first  as AnimSpecs).get(i).value(
                    maxDurationUs,
                    totalBufferedDurationUs.get(i),
                    rebufferingTimeUs.get(i),
                    bufferedFractionToLiveEdge.get(i)
                )
            )
        }
        return second as AnimVector
    }

    /**
     * A closed result throws its cause, or a ChannelClosedException when no cause is present. A
     * FailedSignal makes check throw IllegalStateException.
     */
    fun send(message: ActorMessage) {
        val result = (third as ActorChannel).offer(message)
        if (result is ClosedSignal) {
            // closed becomes null when ResultChecks rejects the result, and that path also ends in
            // the generic exception.
            val closed: ClosedSignal? = if (ResultChecks.isClosedResult(result)) result else null
            val cause: Throwable? = closed?.cause
            throw cause ?: ChannelClosedException("Channel was closed normally")
        }
        check(result !is FailedSignal)
        // A DrainLoop is launched only when the counter moves from 0. Sends made while it is above
        // zero launch nothing.
        if ((fourth as AtomicInteger).getAndIncrement() == 0) {
            ScopeBuilders.launch(first as TaskScope, null, 0, DrainLoop(this, null), 3)
        }
    }

    /**
     * Empties the deque into a new list in queue order and appends a message whose what is
     * messageCode and whose handler target is null. One DispatchTask then receives the whole
     * batch, so each call hands over everything pending.
     */
    fun post(messageCode: Int) {
        val list = ArrayList<Message>()
        (third as LinkedBlockingDeque<Message>).drainTo(list)
        val message = Message.obtain(null, messageCode, 0, 0)
        list.add(message)
        ScopeBuilders.launch(ScopeBuilders.scopeOf(first as TaskContext), null, 0, DispatchTask(this, list, null), 3)
    }

    /**
     * Under the lock on third, the callable is chained after the current tail on the executor, and
     * the tail then moves to a SwitchCallback(11) continuation of that task. Reading and replacing
     * second in one critical section keeps two submitters from chaining off the same tail. The
     * callable's task is returned, not the new tail.
     */
    fun submit(callable: Callable<*>): ChainTask {
        synchronized(third!!) {
            val task = (second as ChainTask).continueWith(first as ExecutorService, CallableContinuation(callable))
            val tail = SwitchCallback(11)
            second = task.continueWith(first as ExecutorService, tail)
            return task
        }
    }

    /**
     * Same ordering as submit, but the continuation step is built by hand: it is queued on the
     * previous tail's listeners, and flushListeners is called on that tail.
     */
    fun submitTask(callable: Callable<*>): ChainTask {
        synchronized(third!!) {
            val previous = second as ChainTask
            val executor = first as ExecutorService
            val continuation = CallableContinuation(callable)
            val task = ChainTask()
            val step = ContinuationStep(executor, continuation, task, 1)
            previous.listeners.enqueue(step)
            previous.flushListeners()
            val tail = SwitchCallback(11)
            second = task.continueWith(first as ExecutorService, tail)
            return task
        }
    }

    /**
     * Always 2; none of this holder's slots affect it.
     */
    override fun replacementBehavior(): Int {
        return 2
    }

    override fun isInfinite(): Boolean {
        return false
    }

    override fun reset() {}

    /**
     * Delegates to ParseHelpers.toSubtitle with this reader, the buffer and limit.
     */
    override fun parseAll(
        inputBuffer: ByteArray, length: Int, limit: Int
    ): ParsedSubtitle {
        return ParseHelpers.toSubtitle(this,inputBuffer,
            limit
        )
    }

    /**
     * The reader sees bytes from subsampleOffsetUs up to subsampleOffsetUs + length. When the
     * first byte is 120, the data is inflated into second with the lazily created Inflater in
     * fourth. On success first is rewrapped around the inflated bytes; otherwise the original
     * bytes are parsed.
     */
    override fun parse(
        data:ByteArray,subsampleOffsetUs: Int, length:Int,  outputOptions: OutputOptions, it: Receiver
    ) {
        (first as ByteReader).wrap(subsampleOffsetUs + length, data)
        (first as ByteReader).setPosition(subsampleOffsetUs)

        if (fourth==null) {
            fourth = Inflater()
        }
        val inflater = fourth as Inflater
        if ((first as ByteReader).bytesLeft() > 0 && (first as ByteReader).peekUnsignedByte() == 120) {
            val inflated = second as ByteReader
            if (MediaUtil.inflate(first as ByteReader, inflated, inflater)) {
                (first as ByteReader).wrap(inflated.limit, inflated.data)
            }
        }
        val pgsData: ByteReader = (first  as ByteReader)
        val cueBuilder = third as PgsCueBuilder
        // The builder is cleared before parsing, so state left from an earlier call cannot leak
        // into this one.
        cueBuilder.planeWidth = 0
        cueBuilder.planeHeight = 0
        cueBuilder.bitmapX = 0
        cueBuilder.bitmapY = 0
        cueBuilder.bitmapWidth = 0
        cueBuilder.bitmapHeight = 0
        val bitmapData = cueBuilder.bitmapData
        bitmapData.resize(0)
        cueBuilder.colorsSet = false
        val cues: MutableList<TextCue> = ArrayList()
        // Each segment has a 3-byte header, a type byte and a 16-bit size, so fewer than 3
        // remaining bytes end the loop. Example: type 22 with size 19 ends 19 bytes after the
        // header.
        while (pgsData.bytesLeft() >= 3) {
            val currentLimit: Int = pgsData.limit
            val segmentType: Int = pgsData.readUnsignedByte()
            val segmentDataSize: Int = pgsData.readUnsignedShort()
            val segmentEndPosition: Int = pgsData.position + segmentDataSize
            var cue: TextCue? = null
            // A segment claiming more bytes than remain jumps to the limit, which ends the loop
            // without parsing it.
            if (segmentEndPosition > currentLimit) {
                pgsData.setPosition(currentLimit)
            } else {
                val colors = cueBuilder.colors
                // 20: palette, 21: bitmap data, 22: plane and position, 128: build the cue
                if (segmentType != 128) {
                    // The labelled run lets a malformed segment leave with return@segment and
                    // still reach the setPosition below, skipping the rest of that segment.
                    run segment@{
                        when (segmentType) {
                            20 -> {
                                // The payload is 2 leading bytes plus 5 bytes per entry, so the
                                // size modulo 5 must be 2. Example: size 12 gives 12 / 5 = 2
                                // entries, and size 13 is ignored.
                                if (segmentDataSize % 5 != 2) {
                                    return@segment
                                }
                                pgsData.skipBytes(2)
                                // Palette indices not listed in this segment read as 0.
                                Arrays.fill(colors, 0)
                                val entryCount = segmentDataSize / 5
                                for (entry in 0 until entryCount) {
                                    val colorId = pgsData.readUnsignedByte()
                                    val luma = pgsData.readUnsignedByte()
                                    val chromaRed = pgsData.readUnsignedByte()
                                    val chromaBlue = pgsData.readUnsignedByte()
                                    val alpha = pgsData.readUnsignedByte()
                                    // Chroma is centred at 128 and each channel is clamped to
                                    // 0..255, then packed as alpha, red, green, blue from the high
                                    // byte down. Example: Y 128 with both chroma values 128 gives
                                    // red, green and blue all 128.
                                    val y = luma.toDouble()
                                    val cr = (chromaRed - 128).toDouble()
                                    val cb = (chromaBlue - 128).toDouble()
                                    colors[colorId] = (MediaUtil.clamp((1.402 * cr + y).toInt(), 0, 255) shl 16) or (alpha shl 24) or
                                            (MediaUtil.clamp((y - 0.34414 * cb - cr * 0.71414).toInt(), 0, 255) shl 8) or
                                            MediaUtil.clamp((cb * 1.772 + y).toInt(), 0, 255)
                                }
                                cueBuilder.colorsSet = true
                            }
                            21 -> {
                                if (segmentDataSize < 4) {
                                    return@segment
                                }
                                pgsData.skipBytes(3)
                                // The top bit marks a first section; only that section carries a
                                // 24-bit total length, width and height (7 bytes), hence remaining
                                // becomes size - 11.
                                val isBaseSection = (pgsData.readUnsignedByte() and 0x80) != 0
                                var remaining = segmentDataSize - 4
                                if (isBaseSection) {
                                    if (remaining < 7) {
                                        return@segment
                                    }
                                    val totalLength = pgsData.readUnsignedInt24()
                                    if (totalLength < 4) {
                                        return@segment
                                    }
                                    cueBuilder.bitmapWidth = pgsData.readUnsignedShort()
                                    cueBuilder.bitmapHeight = pgsData.readUnsignedShort()
                                    // The total length includes the 4 bytes of width and height,
                                    // so 1004 leaves room for 1000 bytes of encoded pixels.
                                    bitmapData.resize(totalLength - 4)
                                    remaining = segmentDataSize - 11
                                }
                                // Copies no more than the segment's remaining bytes or the
                                // buffer's free space. Later sections append from the saved
                                // position until it reaches the limit.
                                val position = bitmapData.position
                                val limit = bitmapData.limit
                                if (position < limit && remaining > 0) {
                                    val count = Math.min(remaining, limit - position)
                                    pgsData.readBytes(bitmapData.data, position, count)
                                    bitmapData.setPosition(position + count)
                                }
                            }
                            22 -> {
                                // 19 bytes cover plane width and height (4), the 11 skipped bytes,
                                // and the bitmap x and y (4).
                                if (segmentDataSize < 19) {
                                    return@segment
                                }
                                cueBuilder.planeWidth = pgsData.readUnsignedShort()
                                cueBuilder.planeHeight = pgsData.readUnsignedShort()
                                pgsData.skipBytes(11)
                                cueBuilder.bitmapX = pgsData.readUnsignedShort()
                                cueBuilder.bitmapY = pgsData.readUnsignedShort()
                            }
                            else -> {
                            }
                        }
                    }
                } else {
                    // A cue is built only when plane and bitmap sizes are non-zero, the bitmap
                    // buffer is exactly full, and a palette arrived. Otherwise nothing is emitted,
                    // but the builder is still reset below.
                    val bitmapLimit = bitmapData.limit
                    if (cueBuilder.planeWidth != 0 && cueBuilder.planeHeight != 0 && cueBuilder.bitmapWidth != 0 &&
                        cueBuilder.bitmapHeight != 0 && bitmapLimit != 0 && bitmapData.position == bitmapLimit &&
                        cueBuilder.colorsSet
                    ) {
                        bitmapData.setPosition(0)
                        val pixelCount = cueBuilder.bitmapWidth * cueBuilder.bitmapHeight
                        val argbBitmapData = IntArray(pixelCount)
                        var index = 0
                        // A non-zero byte is one pixel of that palette index. A zero is followed
                        // by a switch byte: 0x40 adds a second length byte for a 14-bit run, 0x80
                        // takes the colour from the next byte instead of colors[0], and a zero
                        // switch byte emits nothing. Example: 00 8A 03 gives 10 pixels of
                        // colors[3].
                        while (index < pixelCount) {
                            val colorIndex = bitmapData.readUnsignedByte()
                            if (colorIndex != 0) {
                                argbBitmapData[index] = colors[colorIndex]
                                index++
                                continue
                            }
                            val switchBits = bitmapData.readUnsignedByte()
                            if (switchBits != 0) {
                                val runLength = if ((switchBits and 0x40) == 0) switchBits and 0x3f
                                else ((switchBits and 0x3f) shl 8) or bitmapData.readUnsignedByte()
                                val color = if ((switchBits and 0x80) == 0) colors[0] else colors[bitmapData.readUnsignedByte()]
                                val end = runLength + index
                                Arrays.fill(argbBitmapData, index, end, color)
                                index = end
                            }
                        }
                        val bitmap = Bitmap.createBitmap(
                            argbBitmapData, cueBuilder.bitmapWidth, cueBuilder.bitmapHeight, Bitmap.Config.ARGB_8888
                        )
                        // Position and size are fractions of the plane. Example: x 480 on a
                        // 1920-wide plane gives 0.25, and a 960-wide bitmap gives a width of 0.5.
                        val bitmapX = cueBuilder.bitmapX.toFloat()
                        val planeWidth = cueBuilder.planeWidth.toFloat()
                        val bitmapY = cueBuilder.bitmapY.toFloat()
                        val planeHeight = cueBuilder.planeHeight.toFloat()
                        val sizeX = cueBuilder.bitmapWidth / planeWidth
                        val sizeY = cueBuilder.bitmapHeight / planeHeight
                        cue = TextCue(
                            null, null, null, bitmap, bitmapY / planeHeight, 0, 0, bitmapX / planeWidth, 0,
                            Int.MIN_VALUE, -3.4028235E38f, sizeX, sizeY, false, -16777216, Int.MIN_VALUE, 0.0f, 0
                        )
                    }
                    // The end segment always clears the builder, whether or not a cue was built,
                    // so the next set starts empty.
                    cueBuilder.planeWidth = 0
                    cueBuilder.planeHeight = 0
                    cueBuilder.bitmapX = 0
                    cueBuilder.bitmapY = 0
                    cueBuilder.bitmapWidth = 0
                    cueBuilder.bitmapHeight = 0
                    bitmapData.resize(0)
                    cueBuilder.colorsSet = false
                }
                // Always moves to the declared segment end, however many bytes the handler above
                // consumed.
                pgsData.setPosition(segmentEndPosition)
            }
            if (cue != null) {
                cues.add(cue)
            }
        }
        // All cues from this call are delivered in one TimedCues, which may hold an empty list.
        it.accept(TimedCues(-9223372036854775807L, -9223372036854775807L, cues))
    }

    /**
     * Per-component delegation into the reused third vector; the first argument goes unchanged to
     * every spec's velocity.
     */
    override fun velocityAt(
        mediaPeriodId: Long,
        totalBufferedDurationUs: AnimVector,
        rebufferingTimeUs: AnimVector,
        bufferedFractionToLiveEdge: AnimVector
    ): AnimVector {
        if (third==null) {
            third = bufferedFractionToLiveEdge.newInstance()
        }

        val networkDemandTimeUs = (third as AnimVector)
        val numStreams = networkDemandTimeUs.size()
        for (i in 0 until numStreams) {
            (third as AnimVector).set(
                i,

                (first  as AnimSpecs).get(i).velocity(
                    mediaPeriodId,
                    totalBufferedDurationUs.get(i),
                    rebufferingTimeUs.get(i),
                    bufferedFractionToLiveEdge.get(i)
                )
            )
        }
        return (third as AnimVector)
    }

    /**
     * Returns the largest per-component duration, or 0 for an empty vector. Example: component
     * durations 300 and 500 return 500.
     */
    override  fun durationNanos(
        totalBufferedDurationUs: AnimVector,
        rebufferingTimeUs: AnimVector,
        bufferedFractionToLiveEdge: AnimVector
    ): Long {
        var maxFrameDurationUs = 0L
        val numStreams = totalBufferedDurationUs.size()
        for (i in 0 until numStreams) {
            maxFrameDurationUs =
                maxFrameDurationUs.coerceAtLeast(
                     (first  as AnimSpecs).get(i)
                        .duration(
                            totalBufferedDurationUs.get(i),
                            rebufferingTimeUs.get(i),
                            bufferedFractionToLiveEdge.get(i)
                        )
                )
        }
        return maxFrameDurationUs
    }

    /**
     * A null workSpecId is bound as SQL NULL. Only the first row is read, and the cursor and
     * statement are released in finally, even when reading throws.
     */
    fun getSystemIdInfo(second:WorkKey):SystemIdRecord?{
        var _result: SystemIdRecord? = null
        val _sql = BoundQuery.acquire(2, "SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?")
        val _tmpWorkSpecId: String? = second.workSpecId
        if (_tmpWorkSpecId == null) {
            _sql.bindNull(1)
        } else {
            _sql.bindString(1, _tmpWorkSpecId)
        }
        _sql.bindLong(2, second.generation.toLong())
        val _cursorIndexOfWorkSpecId: Int
        val _cursorIndexOfGeneration: Int
        val _cursorIndexOfSystemId: Int
        (first as WorkDatabase_Impl).b()
        val _cursor: Cursor = (first as WorkDatabase_Impl).m(_sql)
        try {
            _cursorIndexOfWorkSpecId = CursorColumns.indexOf(_cursor, "work_spec_id")
            _cursorIndexOfGeneration = CursorColumns.indexOf(_cursor, "generation")
            _cursorIndexOfSystemId = CursorColumns.indexOf(_cursor, "system_id")
            // With no matching row, moveToFirst is false and the method returns null.
            if (_cursor.moveToFirst()) {
                val _tmpWorkSpecId_1: String?
                _tmpWorkSpecId_1 = if (_cursor.isNull(_cursorIndexOfWorkSpecId)) {
                    null
                } else {
                    _cursor.getString(_cursorIndexOfWorkSpecId)
                }
                val _tmpGeneration: Int = _cursor.getInt(_cursorIndexOfGeneration)
                val _tmpSystemId: Int = _cursor.getInt(_cursorIndexOfSystemId)
                _result = SystemIdRecord(_tmpWorkSpecId_1, _tmpGeneration, _tmpSystemId)
            }
        } finally {
            _cursor.close()
            _sql.release()
        }
        return _result
    }

    /**
     * b() and c() run before the try; o() runs only when insert returns normally, while k() always
     * runs, so a failing insert skips o().
     */
    fun insertSystemIdInfo(id: SystemIdRecord) {
        (first as WorkDatabase_Impl).b()
        (first as WorkDatabase_Impl).c()
        try {
            (second as RecordInserter).insert(id)
            (first as WorkDatabase_Impl).o()
        } finally {
            (first as WorkDatabase_Impl).k()
        }
    }

    /**
     * TextUtils.isEmpty is true for null or empty ids, and either throws. Ids earlier in the list
     * stay added, and duplicates already present are skipped.
     */
    fun addGroupMemberIds(ids: ArrayList<String?>) {
        if (ids.isNotEmpty()) {
            for (id in ids) {
                if (TextUtils.isEmpty(id))
                    throw IllegalArgumentException("groupMemberId must not be empty")

                val r=second as ArrayList<String?>
                if (!r.contains(id)) {
                    r.add(id)
                }
            }
        }
    }

    /**
     * A null list throws, null filters are skipped, and filters already contained by equals are
     * not added twice.
     */
    fun addControlFilters(filters: ArrayList<IntentFilter?>?) {
        if (filters == null) {
            throw IllegalArgumentException("filters must not be null")
        }
        if (filters.isNotEmpty()) {
            for (filter in filters) {
                if (filter != null){
                    if(!(third as ArrayList<IntentFilter?>).contains(filter)){(third as ArrayList<IntentFilter?>).add(filter)}
                }
            }
        }
    }

    /**
     * Copies of the three collections are written into the Bundle held in first, and that same
     * Bundle is passed on, so building twice rewrites its keys in place.
     */
    fun buildDescriptor(): RouteDescriptor {
        val r=ArrayList<IntentFilter?>((third as ArrayList<IntentFilter?>))
        (first as Bundle).putParcelableArrayList("controlFilters", r)
        (first as Bundle).putStringArrayList("groupMemberIds", ArrayList((second as ArrayList<String?>)))
        (first as Bundle).putStringArrayList("allowedPackages", ArrayList((fourth as HashSet<String?>)))
        return RouteDescriptor(first as Bundle?)
    }

    /**
     * Checks.state runs only when the timeline is non-empty and a period id is set; it requires
     * that period to be found in the timeline.
     */
    fun buildPlaybackSnapshot(): PlaybackSnapshot {
        if (!(third as MediaTimeline).isEmpty()) {
            val periodId = fourth as PeriodId?
            if (periodId != null) {
                Checks.state((third as MediaTimeline).indexOfPeriod(periodId.periodUid) != -1)
            }
        }
        return PlaybackSnapshot(this)
    }

    /**
     * The session state holds a disposable and a sequence. Start takes over when its sequence is
     * newer, or equal with a different disposable. Mark applies only to the current pair, and
     * Clear also requires isDisposed. Reset, when a disposable is present, clears it and bumps the
     * sequence. Example: from (D1, 3), Start(D2, 3) is taken, while Start(D1, 3) and Start(x, 2)
     * are ignored, and Reset gives (null, 4).
     */
    fun onEvent(w: SessionEvent) {
        val _disposable: MutableStateHolder = (first as MutableStateHolder)
        var oldValue = _disposable.getValue() as SessionState
        val isStart = w is StartEvent
        val currentDisposable = oldValue.disposable
        val currentSequence = oldValue.sequence
        when(w) {
            is StartEvent ->
                if (w.sequence >= currentSequence &&
                    (w.sequence != currentSequence || w.disposable != currentDisposable)
                ) {
                    oldValue = SessionState(w.disposable, w.sequence, 12)
                }

            is MarkEvent ->
                if (w.disposable == currentDisposable && w.sequence == currentSequence) {
                    oldValue = SessionState.copyMasked(oldValue, 11)
                }

            is ClearEvent ->
                if (w.disposable == currentDisposable && w.sequence == currentSequence && oldValue.isDisposed) {
                    oldValue = SessionState.copyMasked(oldValue, 7)
                }

            ResetEvent -> {
                if (currentDisposable != null) {
                    oldValue = SessionState(null, currentSequence + 1L, 13)
                }
            }
        }
        // The comparison must happen before setValue, since the stored value equals oldValue
        // afterwards.
        val isChanged = oldValue != _disposable.getValue()
        _disposable.setValue(oldValue)
        // Only a changed state caused by Start or Reset clears the two counters and the flag; Mark
        // and Clear leave them alone.
        if (isChanged && (isStart || w == ResetEvent)) {
            (second as LongStateHolder).set(0L)
            (third as LongStateHolder).set(0L)
            (fourth as MutableStateHolder).setValue(false)
        }
    }

    /**
     * Only kind 1 has a custom form; every other kind uses the default Object string.
     */
    override fun toString(): String = when(kind){
        1-> "horizontal=$second; vertical=$first"

        else->super.toString()
    }

    /**
     * After exclusions are dropped, zero or one entry returns the first or null. Otherwise, after
     * sorting with EntryComparator(5), the leading entries sharing the first entry's priority are
     * the candidates. A pick is cached under their list of (url, weight) pairs, so the same
     * candidate set keeps returning the same entry.
     */
    fun    select(list: MutableList<BaseUrlEntry?>) :BaseUrlEntry? {
        val filteredList=filterExcluded(list)
        if (filteredList.size < 2) {
            return Seqs.firstOrDefault(null, filteredList) as BaseUrlEntry?
        }

        filteredList.sortWith(EntryComparator(5))
        val choices=ArrayList<Pair<String?,Int>>()
        val topQuality=filteredList[0].priority
        for (representation in filteredList) {
            if (topQuality == representation.priority) {
                choices.add(Pair(representation.url, representation.weight))
            } else {
                break
            }
        }

        // A single top-priority entry is returned without touching the cache or the Random.
        if (choices.size == 1) {
            return  filteredList[0]
        }

        val selectionCache = third as HashMap<Any?, BaseUrlEntry>
        var chosenRepresentation = selectionCache[choices]

        if (chosenRepresentation == null) {
            val candidates = filteredList.subList(0, choices.size)
            var totalWeight = 0
            for (i in 0 until candidates.size) {
                totalWeight += candidates[i].weight
            }
            // Weighted pick: with weights 1 and 3 the total is 4, a draw of 0 picks the first and
            // 1 to 3 the second. Random.nextInt needs a total above zero.
            val randomWeight = (fourth as Random).nextInt(totalWeight)
            var cumulativeWeight = 0
            var index = 0
            var picked: BaseUrlEntry
            while (true) {
                // If the draw is never below the running sum, the last candidate is used.
                if (index >= candidates.size) {
                    picked = Seqs.last(candidates) as BaseUrlEntry
                    break
                }
                picked = candidates[index]
                cumulativeWeight += picked.weight
                if (randomWeight < cumulativeWeight) {
                    break
                }
                index++
            }
            chosenRepresentation = picked
            selectionCache[choices] = chosenRepresentation
        }

        return chosenRepresentation
    }

    /**
     * Expired exclusions are pruned from both maps first, which changes them in place. An entry
     * survives only when neither its url nor its priority is still excluded. Expiry times must use
     * the same elapsedRealtime clock.
     */
    fun filterExcluded(representations: MutableList<BaseUrlEntry?>):ArrayList<BaseUrlEntry> {
        val nowMs = SystemClock.elapsedRealtime()
        val excludedByUrl=first as HashMap<Any?, Long>
        removeExpired(nowMs, excludedByUrl)
        val excludedByPriority=second as HashMap<Any?, Long>
        removeExpired(nowMs, excludedByPriority)
        val nonExcludedRepresentations = ArrayList<BaseUrlEntry>()
        for (i in representations.indices) {
            val representation = representations[i] as BaseUrlEntry
            if (!excludedByUrl.containsKey(representation.url) && !excludedByPriority.containsKey(representation.priority)) {
                nonExcludedRepresentations.add(representation)
            }
        }
        return nonExcludedRepresentations
    }

    /**
     * Names every null slot in order before failing. Example: with second and fourth null the
     * message is "Missing required properties: version jailbroken".
     */
    fun buildOsDetails(): OsDetails {
        var missing = ""
        if (first == null) {
            missing += " platform"
        }
        if (second == null) {
            missing += " version"
        }
        if (third == null) {
            missing += " buildVersion"
        }
        if (fourth == null) {
            missing += " jailbroken"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return OsDetails(
            first  as Int,
            second  as String,
            third  as String,
            fourth  as Boolean
        )
    }

    /**
     * Same checks as buildOsDetails, with slots in order rolloutVariant, parameterKey,
     * parameterValue and templateVersion.
     */
    fun buildRolloutAssignment(): RolloutAssignment {
        var missing =""
        if (first == null) {
            missing += " rolloutVariant"
        }
        if (second == null) {
            missing += " parameterKey"
        }
        if (third == null) {
            missing += " parameterValue"
        }
        if (fourth == null) {
            missing += " templateVersion"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return RolloutAssignment(
            first  as RolloutVariantInfo,
            second  as String,
            third  as String,
            fourth  as Long
        )
    }

    /**
     * Same checks as buildOsDetails, but ProcessDetails takes pid (second) and importance (third)
     * before processName (first), then defaultProcess (fourth).
     */
    fun buildProcessDetails(): ProcessDetails {
        var missing = ""
        if (first == null) {
            missing += " processName"
        }
        if (second == null) {
            missing += " pid"
        }
        if (third == null) {
            missing += " importance"
        }
        if (fourth == null) {
            missing += " defaultProcess"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return ProcessDetails(
            second  as Int,
            third  as Int,
            first  as String,
            fourth  as Boolean
        )
    }

}
