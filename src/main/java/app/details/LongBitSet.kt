/*
 * Packs a long and an untyped delegate into one object, and each method assumes one delegate type,
 * so callers must only use the methods that match how the instance was built. As a bit set, value
 * holds bits 0 to 63 and delegate chains one more LongBitSet for each next 64 indices, made on
 * demand by ensureNext; insert and remove carry the boundary bit across words. As a positioned
 * input it forwards reads and skips to a y5.j delegate and reports positions minus the start
 * offset held in value. Elsewhere value serves as a counter that newTicket, cancelCurrent and exec
 * bump.
 */
package app.details

import java.util.Collections
import kotlinx.coroutines.Job

/**
 * A long [value] and a [delegate] shared by several small helpers; [kind]
 * selects the role, e.g. 4 for a bit set chained in 64-bit words, 6 for the
 * request thread runner and 7 for an extractor input read from a start
 * offset.
 */
class LongBitSet(
    val kind: Int,
    var value: Long,
    var delegate: Any?
) : yc.d_2, y5.n_2, y5.o_2 {

    constructor(kind: Int, flag: Boolean) : this(kind, 0L, null)

    constructor(owner: i7.i_2, value: Long) : this(5, value, owner)

    constructor(source: hi.c0_2) : this(9, 262144L, source)

    constructor(input: y5.j, startOffset: Long) : this(7, startOffset, input) {
        wf.n_2.h(input.s >= startOffset)
    }

    constructor(value: Long, snapshots: ma.n_2) : this(3, value, snapshots)

    /**
     * Only kind 6 gets a synchronized list as delegate, which exec later appends handlers to;
     * every other kind built here starts with a null delegate.
     */
    constructor(kind: Int) : this(
        kind,
        0L,
        if (kind == 6) Collections.synchronizedList(ArrayList<Any?>()) else null
    )

    /** Removes the bit at [index], shifting the higher bits down; returns whether it was set. */
    fun remove(index: Int): Boolean {
        // Indices of 64 and up go to the next word with 64 subtracted, creating that word if it is
        // missing.
        if (index >= 64) {
            ensureNext()
            return (delegate as LongBitSet).remove(index - 64)
        }
        val mask = 1L shl index
        val before = value
        val wasSet = (before and mask) != 0L
        val cleared = before and mask.inv()
        value = cleared
        val lowMask = mask - 1L
        // Bits below index stay put and the bits above shift down one place through the rotation.
        // Example: value 0b1011, index 1 gives cleared 0b1001, lowMask 0b1, high part 0b1000
        // rotated to 0b100, result 0b101. Because the removed bit is already clear, bit 63 ends up
        // zero.
        value = (cleared and lowMask) or java.lang.Long.rotateRight(lowMask.inv() and cleared, 1)
        val next = delegate as LongBitSet?
        if (next != null) {
            // The next word's lowest bit fills bit 63 here, and removing index 0 there shifts the
            // rest of the chain down in turn.
            if (next.get(0)) {
                set(63)
            }
            (delegate as LongBitSet).remove(0)
        }
        return wasSet
    }

    fun reset() {
        // Clears every chained word but keeps those words linked.
        value = 0L
        val next = delegate as LongBitSet?
        next?.reset()
    }

    fun set(index: Int) {
        if (index >= 64) {
            ensureNext()
            (delegate as LongBitSet).set(index - 64)
            return
        }
        value = value or (1L shl index)
    }

    override fun a(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as y5.j).a(buffer, offset, length, allowEndOfInput)
    }

    override fun d() {
        (delegate as y5.j).u = 0
    }

    override fun e(length: Int) {
        (delegate as y5.j).s(length, false)
    }

    override fun g(map: y5.x_2) {
        val offsetMap = y5.c0_2(this, map, map)
        (delegate as y5.o_2).g(offsetMap)
    }

    override fun getLength(): Long {
        // Length and positions are made relative to the start offset by subtracting value from the
        // input's r, k() and s.
        return (delegate as y5.j).r - value
    }

    override fun h() {
        (delegate as y5.o_2).h()
    }

    override fun j(buffer: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
        return (delegate as y5.j).j(buffer, offset, length, allowEndOfInput)
    }

    override fun k(): Long {
        return (delegate as y5.j).k() - value
    }

    override fun l(e: Exception) {
        // A yb.e_2 supplies its own code from p.p; any other exception is reported as 13.
        val code = if (e is yb.e_2) e.p.p else 13
        @Suppress("UNCHECKED_CAST")
        val listeners = ((delegate as i7.i_2).s as sb.i_2).c.d as List<vb.o_2>
        for (listener in listeners) {
            listener.d(value, code, null)
        }
    }

    override fun m(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as y5.j).j(buffer, offset, length, false)
    }

    override fun n(length: Int) {
        (delegate as y5.j).g(length, false)
    }

    override fun o(buffer: ByteArray, offset: Int, length: Int): Int {
        return (delegate as y5.j).o(buffer, offset, length)
    }

    override fun p(): Long {
        return (delegate as y5.j).s - value
    }

    /** Issues a new ticket for [profile] and makes it the current one. */
    fun newTicket(slot: Int, extra: Int?, profile: String): ProfileTicket {
        // Each ticket gets a fresh number and replaces the previous one in delegate, which
        // isCurrent compares against.
        value += 1L
        val ticket = ProfileTicket(slot, value, extra, profile)
        delegate = ticket
        return ticket
    }

    override fun r(id: Int, type: Int): y5.e0_2 {
        return (delegate as y5.o_2).r(id, type)
    }

    override fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (delegate as y5.j).a(buffer, offset, length, false)
    }

    /** Cancels the running job, if any, and invalidates the current generation. */
    @Synchronized
    fun cancelCurrent() {
        val job = delegate as Job?
        job?.cancel(null)
        delegate = null
        // The counter moves on even when no job was running, so every call starts a new
        // generation.
        value += 1L
    }

    fun clear(index: Int) {
        if (index >= 64) {
            val next = delegate as LongBitSet?
            next?.clear(index - 64)
            return
        }
        value = value and (1L shl index).inv()
    }

    override fun toString(): String {
        return when (kind) {
            // Prints the highest chained word first, words joined by "xx", each without leading
            // zeros.
            4 -> if (delegate as LongBitSet? == null) {
                java.lang.Long.toBinaryString(value)
            } else {
                (delegate as LongBitSet).toString() + "xx" + java.lang.Long.toBinaryString(value)
            }
            else -> super.toString()
        }
    }

    /** Number of set bits below [index]. */
    fun countOnesBefore(index: Int): Int {
        val next = delegate as LongBitSet?
        if (next == null) {
            if (index >= 64) {
                return java.lang.Long.bitCount(value)
            }
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        // Below 64 only this word counts; otherwise all of this word plus the next word's count.
        // Example: index 70 gives bitCount(value) plus the next word's ones below 6.
        if (index < 64) {
            return java.lang.Long.bitCount(value and ((1L shl index) - 1L))
        }
        val higher = next.countOnesBefore(index - 64)
        return java.lang.Long.bitCount(value) + higher
    }

    fun ensureNext() {
        if (delegate as LongBitSet? == null) {
            delegate = LongBitSet(4)
        }
    }

    /** Runs [handler] on a new daemon thread and remembers it as running. */
    fun exec(handler: tf.a_2) {
        // Incremented before naming, so the first thread is numbered 1.
        value += 1L
        val thread = Thread(handler)
        // Daemon threads do not keep the JVM running.
        thread.isDaemon = true
        thread.name = "NanoHttpd Request Processor (#$value)"
        @Suppress("UNCHECKED_CAST")
        (delegate as MutableList<Any?>).add(handler)
        thread.start()
    }

    fun get(index: Int): Boolean {
        if (index >= 64) {
            ensureNext()
            return (delegate as LongBitSet).get(index - 64)
        }
        return (value and (1L shl index)) != 0L
    }

    /** Inserts [flag] at [index], shifting the higher bits up into the next word. */
    fun insert(index: Int, flag: Boolean) {
        if (index >= 64) {
            ensureNext()
            (delegate as LongBitSet).insert(index - 64, flag)
            return
        }
        val before = value
        // Bit 63 is shifted out by the insert, so it is saved for position 0 of the next word.
        val lastBitSet = (Long.MIN_VALUE and before) != 0L
        val mask = (1L shl index) - 1L
        // Bits at and above index move up one place. Example: value 0b101, index 1, mask 0b1 gives
        // (0b100 shl 1) or 0b1 = 0b1001, then bit 1 is set or cleared.
        value = ((before and mask.inv()) shl 1) or (before and mask)
        if (flag) {
            set(index)
        } else {
            clear(index)
        }
        // A set overflow bit grows the chain; a clear one only shifts a next word that already
        // exists.
        if (!lastBitSet && delegate as LongBitSet? == null) {
            return
        }
        ensureNext()
        (delegate as LongBitSet).insert(0, lastBitSet)
    }

    /** True when [ticket] is the current ticket and was issued for [profile]. */
    fun isCurrent(ticket: ProfileTicket, profile: String): Boolean {
        // A ticket replaced by a later newTicket no longer counts as current.
        return (delegate as ProfileTicket?) == ticket && ticket.profile == profile
    }
}
