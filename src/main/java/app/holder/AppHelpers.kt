/*
 * Gathers unrelated helpers in one singleton: integer code conversions that throw on unknown
 * input, stream ordering and key building on top of StreamDeduplicator, PIN hashing and checking,
 * host and IPv6 canonicalization, span styling, Compose scroll and grid wrappers, and vector icons
 * built on demand. The only mutable state is the nullable icon fields; each of the four icon
 * getters fills its own field on first read and returns it on later reads. hashPin writes the
 * Base64 "salt$hash" text that verifyPin later splits and checks. toCanonicalHost hands every
 * input containing a colon to decodeIpv6 and then prints the bytes back in compressed form. The
 * other helpers do not depend on each other, so they can be called in any order.
 */
package app.holder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.datastore.preferences.protobuf.j1_2
import app.grid.h0_2
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.repository.StreamDeduplicator
import com.primehub.tv.R
import f2.a0_2
import g1.t_2
import i1.j0_2
import i1.r0_2
import app.playback2.of_2
import io.sentry.f4
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Reader
import java.io.StringWriter
import java.math.BigInteger
import java.net.IDN
import java.net.InetAddress
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Arrays
import java.util.Base64
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt
import l2.u_2
import app.settings.PrimeHubAccountContact
import o.o1_2
import org.json.JSONObject
import app.core.e4
import v.o0_2
import app.tv.lists.f0_2
import app.layout.c1_2
import z.n0_2

object AppHelpers {

    var firstIconCache: m1.e_2? = null
    var thirdIconCache: m1.e_2? = null
    var fourthIconCache: m1.e_2? = null

    /**
     * Shifts each input code up by one, so 0..4 become 1..5. Code 5 maps to 6 only when the device
     * runs API 30 or later; on older devices it throws the same IllegalArgumentException as any
     * other unknown code.
     */
    fun toNetworkType(i: Int): Int = when (i) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> if (Build.VERSION.SDK_INT >= 30) 6
             else throw IllegalArgumentException("Could not convert $i to NetworkType")
        else -> throw IllegalArgumentException("Could not convert $i to NetworkType")
    }

    /**
     * Accepts only 0 and 1, returning 1 and 2; every other value throws.
     */
    fun toOutOfQuotaPolicy(i: Int): Int = when (i) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $i to OutOfQuotaPolicy")
    }

    /**
     * Shifts codes 0..5 up by one to 1..6; negative or larger codes throw.
     */
    fun toWorkState(i: Int): Int = when (i) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw IllegalArgumentException("Could not convert $i to State")
    }
    /**
     * Math.getExponent returns 1024 only for NaN and infinities, so this is true for every finite
     * double, including zero and subnormal values, which getExponent reports as -1023.
     */
    fun isFiniteNormal(d: Double): Boolean = Math.getExponent(d) <= 1023
    /**
     * A PIN must be 4 or 5 characters long and made only of digits; hashPin and verifyPin both
     * apply this check before any hashing.
     */
    fun isNumericPin(pin: String): Boolean = pin.length in 4..5 && pin.all { it.isDigit() }

    /**
     * Returns a sequence over the lines of [reader]; the sequence can be iterated only once.
     */
    fun createLineSequence(reader: BufferedReader): Sequence<String> = reader.lineSequence()

    /**
     * Delegates directly to StreamDeduplicator and returns its list as given.
     */
    fun getAlternativeStreams(stream: Stream): ArrayList<Stream> {
        return StreamDeduplicator.getEquivalentStreams(stream)
    }

    /**
     * Builds the play order used for fallback. Each logical stream is expanded into its equivalent
     * group, and the group holding initialStream is rotated to the front. Example: groups A, B and
     * C with the initial stream at B[1] give B[1], B[0], B[2], then C, then A.
     */
    fun orderStreamGroups(
        initialStream: Stream?,
        logicalStreams: List<Stream>
    ): List<Stream> {
        // Groups with no equivalents are dropped here, so they never count when the rotation later
        // takes groups.size.
        val groups = logicalStreams
            .map { StreamDeduplicator.getEquivalentStreams(it) }
            .filter { it.isNotEmpty() }

        if (groups.isEmpty()) return emptyList()
        // With no initial stream, or one matching no group, the result is every group concatenated
        // in input order.
        if (initialStream == null) return groups.flatten()

        val initialIndex = groups.indexOfFirst { group ->
            group.any { StreamDeduplicator.isSameStream(it, initialStream) }
        }
        if (initialIndex < 0) return groups.flatten()

        val initialGroup = groups[initialIndex]
        // The same isSameStream test found the group, so the index is normally non-negative;
        // coerceAtLeast(0) keeps it a usable list index in any case.
        val initialStreamIndex = initialGroup
            .indexOfFirst { StreamDeduplicator.isSameStream(it, initialStream) }
            .coerceAtLeast(0)

        // The initial stream comes first, then the rest of its group, then the other groups in rotation
        return buildList {
            add(initialGroup[initialStreamIndex])
            initialGroup.forEachIndexed { index, stream ->
                if (index != initialStreamIndex) add(stream)
            }

            // offset runs from 0 to size-2, so the index (initialIndex + offset + 1) % size visits
            // every group except the initial one exactly once. With 3 groups and initialIndex 1 it
            // yields 2 and then 0.
            repeat(groups.size - 1) { offset ->
                addAll(groups[(initialIndex + offset + 1) % groups.size])
            }
        }
    }

    /**
     * Builds a composite identity string. Each missing part becomes an empty string rather than
     * being left out, so every key has exactly five fields in fixed positions.
     */
    fun buildStreamKey(stream: Stream): String {
        val addonId = stream.identity?.id?.trim().orEmpty()
        val transportKey = (stream.transport?.url ?: stream.rawUrl)
            .orEmpty()
            .trim()
        // A missing fileIndex is written as -1, so a hash with no index reads "hash:-1" and never
        // collides with index 0.
        val infoHashKey = StreamDeduplicator.normalizeInfoHash(stream.infoHash)?.let { hash ->
            "$hash:${stream.fileIndex ?: -1}"
        }.orEmpty()
        val stableKey = StreamDeduplicator.normalizeStableId(stream.meta?.stableId).orEmpty()
        val playbackKey = StreamDeduplicator.playbackKey(stream)

        // The ASCII unit separator U+001F joins the fields, so a value that contains ':' or '/'
        // cannot merge into its neighbour.
        return listOf(playbackKey, addonId, infoHashKey, stableKey, transportKey)
            .joinToString(separator = "\u001F")
    }

    /**
     * A null object yields a contact with all three fields null. JSON null values are skipped
     * before optString runs, and trimToNull turns blank text or the literal "null" into null.
     */
    fun parseContact(d: JSONObject?): PrimeHubAccountContact {
        if (d == null) return PrimeHubAccountContact(null, null, null)
        // A missing "server" or "reseller" object leaves the fields that depend on it null.
        val s = d.optJSONObject("server"); val r = d.optJSONObject("reseller")
        return PrimeHubAccountContact(
            s?.takeIf { !it.isNull("name") }?.optString("name")?.trimToNull(),
            r?.takeIf { !it.isNull("name") }?.optString("name")?.trimToNull(),
            r?.takeIf { !it.isNull("whatsapp") }?.optString("whatsapp")?.trimToNull()
        )
    }

    /**
     * Returns label/value pairs in the fixed order server, reseller, WhatsApp. Any field that is
     * null, blank or the literal "null" is left out, so the list can have from zero to three
     * entries.
     */
    fun contactToPairs(contact: PrimeHubAccountContact): List<Pair<String, String>> = listOfNotNull(
        contact.serverName.trimToNull()?.let { "Servidor" to it },
        contact.resellerName.trimToNull()?.let { "Revenda" to it },
        contact.resellerWhatsapp.trimToNull()?.let { "WhatsApp" to it }
    )

    /**
     * Copies the reader in 8192-char chunks until read returns -1 and then returns everything. The
     * reader is not closed here, so the caller keeps that responsibility.
     */
    fun readFully(reader: Reader): String {
        val writer = StringWriter()
        val buffer = CharArray(8192)
        var read = reader.read(buffer)
        while (read >= 0) {
            writer.write(buffer, 0, read)
            read = reader.read(buffer)
        }
        return writer.toString()
    }

    /**
     * The two Z calls are balanced by the two r(false) calls and must stay paired. The initial
     * value o0_2(0, 3) is rebuilt only when composer.d(0) is true or the slot still holds the
     * empty marker q0.k_2.a; otherwise the stored one is reused.
     */
    fun rememberScrollState(composer: q0.n_2): v.z1 {
        composer.Z(-1464256199)
        val inputs = arrayOfNulls<Any>(0)
        val saver = v.z1.i
        composer.Z(-699453458)
        val changed = composer.d(0)
        var cached = composer.P()
        if (changed || cached === q0.k_2.a) {
            cached = o0_2(0, 3)
            composer.k0(cached)
        }
        val init = cached as lg.a_2
        composer.r(false)
        val state = f0_2.j(inputs, saver, init, composer, 4) as v.z1
        composer.r(false)
        return state
    }

    /**
     * Returns pixels for a line height whose unit is read from its type bits. The type compared
     * with 4294967296L converts through density, scaled relative to the context font size once
     * density.n() exceeds 1.05. The type compared with 8589934592L is a multiplier of
     * contextFontSize. Any other type returns NaN.
     */
    fun resolveLineHeightInPx(lineHeight: Long, contextFontSize: Float, density: r2.b_2): Float {
        val type = r2.n_2.b(lineHeight)
        val scale: Float
        if (r2.o_2.a(type, 4294967296L)) {
            // Without non-linear font scaling the value converts directly
            if (!(density.n() > 1.05)) {
                return density.T(lineHeight)
            }
            val fontSizeSp = density.a0(contextFontSize)
            scale = r2.n_2.c(lineHeight) / r2.n_2.c(fontSizeSp)
        } else {
            if (!r2.o_2.a(type, 8589934592L)) {
                return Float.NaN
            }
            // The raw value is the multiplier itself. Example: 1.2 with contextFontSize 20 gives
            // 24.
            scale = r2.n_2.c(lineHeight)
        }
        return scale * contextFontSize
    }

    /**
     * Walks up from [focusNode] to its nearest focus-target ancestor and, unless both share the same
     * beyond-bounds layout, runs [block] through the node's beyond-bounds layout in [direction].
     */
    fun searchBeyondBounds(focusNode: t_2, direction: Int, block: lg.d_2): Any? {
        val node = focusNode.p
        // Ancestors can only be walked for an attached node; a detached one fails fast with this
        // IllegalStateException.
        if (!node.B) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: c1.k_2? = node.t_3
        var layoutNode: androidx.compose.ui.node.c_2? = x1.f_2.A(focusNode)
        var found: c1.k_2?
        outer@ while (true) {
            if (layoutNode == null) {
                found = null
                break
            }
            // The aggregate mask on the chain's head lets a whole layout node be skipped when no
            // entry in it carries bit 0x400.
            if (((layoutNode.M.f as c1.k_2).s and 0x400) != 0) {
                while (current != null) {
                    if ((current.r and 0x400) != 0) {
                        found = current
                        var stack: s0.f_2? = null
                        while (found != null) {
                            if (found is t_2) {
                                break@outer
                            }
                            // Delegating nodes are searched through their delegate list. A single
                            // matching delegate is followed directly; two or more are pushed onto
                            // a stack so that each is checked in turn.
                            if ((found.r and 0x400) != 0 && found is x1.n_2) {
                                var child = found.D
                                var count = 0
                                while (child != null) {
                                    if ((child.r and 0x400) != 0) {
                                        count++
                                        if (count == 1) {
                                            found = child
                                        } else {
                                            if (stack == null) {
                                                // The stack is allocated lazily, with room for 16
                                                // entries, only when a node has more than one
                                                // matching delegate.
                                                stack = s0.f_2(arrayOfNulls<c1.k_2>(16))
                                            }
                                            if (found != null) {
                                                stack.b(found)
                                                found = null
                                            }
                                            stack.b(child)
                                        }
                                    }
                                    child = child.u_3
                                }
                                // With exactly one match found is already that child, so the loop
                                // goes on from it without touching the stack.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Takes the next pending delegate from the stack; when the stack is
                            // empty or was never created, found becomes null and the scan moves on
                            // to the next entry in the chain.
                            found = x1.f_2.f(stack)
                        }
                    }
                    current = current.t_3
                }
            }
            layoutNode = layoutNode.t()
            val chain = layoutNode?.M
            current = if (chain != null) chain.e as c1_2 else null
        }
        val ancestor = found as t_2?
        if (ancestor != null) {
            val key = v1.g_2.a
            // Two null lookups also compare equal, so when neither node has a value under v1.g_2.a
            // the method returns null here.
            if ((u4.c_2.a(ancestor, key) as v1.e_2?) == (u4.c_2.a(focusNode, key) as v1.e_2?)) {
                return null
            }
        }
        val beyondBoundsLayout = u4.c_2.a(focusNode, v1.g_2.a) as v1.e_2?
        if (beyondBoundsLayout != null) {
            // Directions 3 to 6 pass through unchanged, 1 and 2 are swapped, and any other value
            // throws.
            val layoutDirection = when (direction) {
                5 -> 5
                6 -> 6
                3 -> 3
                4 -> 4
                1 -> 2
                2 -> 1
                else -> throw IllegalStateException("Unsupported direction for beyond bounds layout")
            }
            return beyondBoundsLayout.h(layoutDirection, block)
        }
        return null
    }

    fun View.setSavedStateRegistryOwner(owner: s7.e_2?) {
        setTag(R.id.view_tree_saved_state_registry_owner, owner)
    }

    /**
     * Colors equal to i1.t_2.h add no span. Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text
     * inserted at either edge is not styled.
     */
    fun Spannable.setColor(color: Long, start: Int, end: Int) {
        if (color != i1.t_2.h) {
            setSpan(ForegroundColorSpan(j0_2.z(color)), start, end, 33)
        }
    }

    /**
     * The unit is read from the type bits. One type becomes an absolute pixel size, rounded to the
     * nearest integer; the other becomes a relative multiplier. Any other type adds no span.
     */
    fun Spannable.setFontSize(fontSize: Long, density: r2.b_2, start: Int, end: Int) {
        val type = r2.n_2.b(fontSize)
        if (r2.o_2.a(type, 4294967296L)) {
            setSpan(AbsoluteSizeSpan(density.T(fontSize).roundToInt(), false), start, end, 33)
            return
        }
        if (r2.o_2.a(type, 8589934592L)) {
            setSpan(RelativeSizeSpan(r2.n_2.c(fontSize)), start, end, 33)
        }
    }

    /**
     * A null list adds nothing. From API 24 the whole list is turned into a span by o2.a_2.a.a;
     * below that, LocaleSpan can carry only one locale.
     */
    fun Spannable.setLocaleList(localeList: m2.c_2?, start: Int, end: Int) {
        if (localeList != null) {
            val span: Any
            if (Build.VERSION.SDK_INT >= 24) {
                span = o2.a_2.a.a(localeList)
            } else {
                // An empty list falls back to the first entry of the list from m2.e_2.a.A();
                // otherwise the list's own first entry, obtained through a(), is used.
                val platformLocale = (if (localeList.p.isEmpty()) m2.e_2.a.A().a() else localeList.a()).a as m2.a_2
                span = LocaleSpan(platformLocale.a)
            }
            setSpan(span, start, end, 33)
        }
    }

    /**
     * The six values returned by u.h.e map to themselves; anything else throws j1_2.
     */
    fun stateToOrdinal(state: Int): Int = when (u.h.e(state)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw j1_2()
    }

    /**
     * Returns the canonical form of a host (lowercase ASCII, or a compressed IPv6 literal),
     * or null if it is not a valid host.
     */
    fun String.toCanonicalHost(): String? {
        // A colon marks an IPv6 literal, with or without square brackets. The brackets are removed
        // before parsing, and a malformed literal returns null.
        if (contains(":")) {
            val address = (if (startsWith("[") && endsWith("]")) {
                decodeIpv6(1, length - 1, this)
            } else {
                decodeIpv6(0, length, this)
            }) ?: return null
            // InetAddress.getByAddress returns an IPv4 address for IPv4-mapped input, so bytes can
            // hold 4 entries as well as 16.
            val bytes = address.address
            if (bytes.size == 16) {
                // Find the longest run of zero groups (at least two) to collapse into "::"
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < bytes.size) {
                    val runStart = i
                    while (i < 16 && bytes[i].toInt() == 0 && bytes[i + 1].toInt() == 0) {
                        i += 2
                    }
                    val runLength = i - runStart
                    // The strict > keeps the first of several runs of equal length.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    i += 2
                }
                val buffer = hi.i_2()
                i = 0
                while (i < bytes.size) {
                    // Emits one colon at the run and skips over it. The next group then adds its
                    // own leading colon, which produces "::". If the run reaches the end, a second
                    // colon is written instead, so an address with trailing zeros ends with "::".
                    if (i == longestRunOffset) {
                        buffer.K0(58)
                        i += longestRunLength
                        if (i == 16) {
                            buffer.K0(58)
                        }
                        continue
                    }
                    if (i > 0) {
                        buffer.K0(58)
                    }
                    val group = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
                    buffer.M0(group.toLong())
                    i += 2
                }
                return buffer.M()
            }
            // Any size other than 4 or 16 is reported with AssertionError instead of returning
            // null.
            if (bytes.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$this'")
            }
            return address.hostAddress
        }
        try {
            // IDN.toASCII converts Unicode labels to their ASCII form and throws
            // IllegalArgumentException for invalid input, which the catch below turns into null.
            val result = IDN.toASCII(this).lowercase(Locale.US)
            if (result.isEmpty()) {
                return null
            }
            for (c in result) {
                // Rejects control characters, non-ASCII characters, and the listed delimiter
                // characters.
                if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }
            return result
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    /**
     * Reports the whole text as the changed region. The selection is copied from value.b through
     * the a0_2 helpers.
     */
    fun toExtractedText(value: u_2): ExtractedText {
        val text = ExtractedText()
        val content = value.a.p
        text.text = content
        text.startOffset = 0
        text.partialEndOffset = content.length
        // A partialStartOffset of -1 tells the input method that the full text replaces what it
        // had before.
        text.partialStartOffset = -1
        val selection = value.b
        text.selectionStart = a0_2.e(selection)
        text.selectionEnd = a0_2.d(selection)
        // Flag 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no newline.
        text.flags = if (!value.a.p.contains('\n')) 1 else 0
        return text
    }

    /**
     * Returns false for a null stored value or an input that fails isNumericPin, before any
     * hashing. Otherwise it recomputes SHA-256 over the stored salt and the UTF-8 PIN and compares
     * the result with the stored hash.
     */
    fun verifyPin(inputPin: String, stored: String?): Boolean {
        if (stored == null || !isNumericPin(inputPin)) return false
        return try {
            // Kotlin's split with a string argument treats "$" literally. Anything other than
            // exactly two parts is rejected.
            val parts = stored.split("$")
            if (parts.size != 2) return false
            // Malformed Base64 throws IllegalArgumentException, which makes the method return
            // false.
            val salt = Base64.getDecoder().decode(parts[0])
            val expected = Base64.getDecoder().decode(parts[1])
            val md = MessageDigest.getInstance("SHA-256")
            md.update(salt)
            val actual = md.digest(inputPin.toByteArray(Charsets.UTF_8))
            Arrays.equals(actual, expected)
        } catch (_: IllegalArgumentException) { false }
    }

    /**
     * Differs from horizontalScrollModifier only in the true passed to f0.a_2.
     */
    fun verticalScrollModifier(modifier: c1.l_2, state: v.z1): c1.l_2 {
        return a.a_2.s(modifier, f0.a_2(true, state, 2))
    }

    /**
     * Puts first in the high 32 bits and second in the low 32 bits. The mask keeps a negative
     * second from filling the high bits with ones. Example: (1, -1) gives 0x00000001FFFFFFFF.
     */
    fun packIntPair(first: Int, second: Int): Long {
        return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
    }

    /**
     * Each parameter adds one of two bit values to the flags, depending on whether the composer
     * reports it as changed. The body is skipped when the masked result equals 1170 and
     * composer.G() holds; otherwise flow is collected into a state and the content is composed
     * with it.
     */
    fun FlowStateContent(
        flow: sg.e_2,
        modifier: c1.l_2,
        controller: pe.c_2,
        content: lg.f_2,
        composer: q0.n_2,
        changed: Int
    ) {
        composer.a0(2002163445)
        if ((((if (composer.h(flow)) 4 else 2) or changed or (if (composer.f(modifier)) 32 else 16)
                    or (if (composer.f(controller)) 256 else 128) or (if (composer.h(content)) 2048 else 1024))
                    and 0x16db) == 1170 && composer.G()
        ) {
            composer.T()
        } else {
            val state = q0.o_2.Z(flow, composer)
            e4.D(y0.i_2.b(composer, -1488997347, c0.z_2(controller, modifier, content, state, 0)), composer, 6)
        }
        val scope = composer.v()
        if (scope != null) {
            // Stores a lambda built from the same arguments so that this scope can re-run the
            // function with them.
            scope.d = c0.a0_2(flow, modifier, controller, content, changed, 0)
        }
    }

    /**
     * The changed flags gather bits for each argument, and some positions are fixed constants. The
     * body is skipped only when the masked flags equal 306783378 and composer.G() holds.
     */
    fun VerticalGrid(
        columns: b0.c_2,
        modifier: c1.l_2,
        state: h0_2,
        contentPadding: n0_2,
        verticalArrangement: z.f_2,
        horizontalArrangement: z.d_2,
        flingBehavior: w.u_2,
        userScrollEnabled: Boolean,
        content: lg.d_2,
        composer: q0.n_2,
        changed: Int
    ) {
        composer.a0(1485410512)
        val dirty = changed or (if (composer.f(columns)) 4 else 2) or (if (composer.f(modifier)) 32 else 16) or
            (if (composer.f(state)) 256 else 128) or (if (composer.f(contentPadding)) 2048 else 1024) or
            0x6000 or (if (composer.f(verticalArrangement)) 131072 else 65536) or
            (if (composer.f(horizontalArrangement)) 1048576 else 524288) or 0x6400000 or
            (if (composer.h(content)) 536870912 else 268435456)
        var fling: w.u_2
        var scrollEnabled = userScrollEnabled
        if ((0x5b6db6db and dirty) == 306783378 && composer.G()) {
            composer.T()
            fling = flingBehavior
        } else {
            composer.V()
            val empty = q0.k_2.a
            val dirtyWithDefaults: Int
            // When bit 0 of changed is set and composer.E() is false, the caller's flingBehavior
            // is kept. Otherwise a fling is built from the decay value.
            if ((changed and 1) != 0 && !composer.E()) {
                composer.T()
                dirtyWithDefaults = dirty and 0xfe3fffff.toInt()
                fling = flingBehavior
            } else {
                composer.Z(1107739818)
                val decay = t.n0_2.a(composer)
                composer.Z(1157296644)
                val decayChanged = composer.f(decay)
                var cachedFling = composer.P()
                // The fling object is rebuilt only when decay changes or the slot is empty;
                // otherwise the stored one is reused across recompositions.
                if (decayChanged || cachedFling === empty) {
                    cachedFling = w.u_2(decay)
                    composer.k0(cachedFling)
                }
                composer.r(false)
                fling = cachedFling as w.u_2
                composer.r(false)
                dirtyWithDefaults = dirty and 0xfe3fffff.toInt()
                scrollEnabled = true
            }
            composer.s()
            val shiftedRight = dirtyWithDefaults shr 3
            composer.Z(1632454918)
            composer.Z(1618982084)
            val slotsChanged = composer.f(columns) or composer.f(horizontalArrangement) or composer.f(contentPadding)
            var cachedSlots = composer.P()
            // The slot calculation is cached and rebuilt only when columns, horizontalArrangement
            // or contentPadding change.
            if (slotsChanged || cachedSlots === empty) {
                cachedSlots = b0.e_2(b0.i_2(contentPadding, columns, horizontalArrangement, 0))
                composer.k0(cachedSlots)
            }
            composer.r(false)
            val slots = cachedSlots as b0.e_2
            composer.r(false)
            val shiftedLeft = dirtyWithDefaults shl 9
            sb.e_2.c(
                modifier, state, slots, contentPadding, fling, scrollEnabled, verticalArrangement,
                horizontalArrangement, content, composer,
                (shiftedLeft and 0x70000000) or ((shiftedRight and 0xe) or 0x30000 or (shiftedRight and 0x70) or
                    (dirtyWithDefaults and 0x1c00) or 0xc06000 or (0xe000000 and shiftedLeft)),
                (dirtyWithDefaults shr 27) and 0xe
            )
        }
        val scope = composer.v()
        if (scope != null) {
            // Stores a lambda holding the resolved fling and scrollEnabled values, so that this
            // scope can re-run the function with them.
            scope.d = b0.h(
                columns, modifier, state, contentPadding, verticalArrangement, horizontalArrangement,
                fling, scrollEnabled, content, changed
            )
        }
    }

    /**
     * Uses the same layout as packIntPair, start high and end low, but rejects negative values. It
     * does not check whether start is greater than end.
     */
    fun packTextRange(start: Int, end: Int): Long {
        if (start < 0) {
            throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
        }
        if (end < 0) {
            throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
        }
        return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
    }

    /**
     * Splits [totalSize] minus the gaps between slots evenly; the first slots take the remainder.
     */
    fun splitIntoSlots(totalSize: Int, slotCount: Int, spacing: Int): ArrayList<Int> {
        // slotCount must be positive; zero makes the division throw ArithmeticException. Example:
        // totalSize 100, 3 slots and spacing 4 leave 92, which splits into 31, 31 and 30.
        val available = totalSize - (slotCount - 1) * spacing
        val slotSize = available / slotCount
        val remainder = available % slotCount
        val sizes = ArrayList<Int>(slotCount)
        for (index in 0 until slotCount) {
            sizes.add((if (index < remainder) 1 else 0) + slotSize)
        }
        return sizes
    }

    /**
     * When task.g() is true the outcome is returned at once: a non-null task.e() is thrown, a set
     * task.d raises CancellationException, and otherwise task.f() is returned. Any other case
     * registers a listener on task.b and returns cancellable.t().
     */
    fun awaitTask(task: yc.l_2, continuation: cg.c_2): Any? {
        if (task.g()) {
            val exception = task.e()
            if (exception != null) {
                throw exception
            }
            if (task.d) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.f()
        }
        val cancellable = wg.k_2(1, hc.a_2.E(continuation))
        cancellable.v()
        val listener = gh.b_2(cancellable, 0)
        task.b.n(yc.k_2(gh.a_2.p, listener))
        task.n()
        return cancellable.t()
    }

    /**
     * Converts a hexadecimal string into a UUID string; the first three groups are read little-endian.
     *
     * @param uuidHexaString a non-null string containing a UUID in hexadecimal format.
     * @return the UUID string, formatted with hyphens, or null if the input is malformed.
     */
    fun toUuidString(uuidHexaString: String): String? {
        // Malformed hex and input too short to fill 16 bytes both return null.
        return try {
            // Adding "10" in front keeps leading zero digits and makes the top byte 0x10. A
            // positive top byte gets no sign byte, so 32 hex digits give 17 bytes.
            val bi = BigInteger("10$uuidHexaString", 16)
            val buffer = ByteBuffer.wrap(bi.toByteArray())
            // Skips the 0x10 byte added by the prefix.
            buffer.get()

            // order() changes the byte order of the buffer for every later read. The int and the
            // two shorts after it are read little-endian; the last short and the final short and
            // int are read big-endian. Formatter prints a negative Short in hex as its unsigned
            // 16-bit value.
            return String.format(
                "%08x-%04x-%04x-%04x-%04x%08x",
                buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(), buffer.getShort(), buffer.getShort(),
                buffer.order(ByteOrder.BIG_ENDIAN).getShort(), buffer.getShort(), buffer.getInt()
            )
        } catch (e: NumberFormatException) {
            null
        } catch (e: BufferUnderflowException) {
            null
        }
    }

    /**
     * Deserializes a ByteArray that is the result of a [Set] of [h8.d_2] into a [Set].
     */
    fun deserializeUriSet(serialized: ByteArray): LinkedHashSet<h8.d_2> {
        // An empty array returns an empty set without opening any stream.
        val result = LinkedHashSet<h8.d_2>()
        if (serialized.isNotEmpty()) {
            ByteArrayInputStream(serialized).use { bais ->
                try {
                    ObjectInputStream(bais).use { ois ->
                        val size = ois.readInt()
                        repeat(size) {
                            val uri = Uri.parse(ois.readUTF())
                            val takePersistableFlag = ois.readBoolean()
                            result.add(h8.d_2(takePersistableFlag, uri))
                        }
                    }
                } catch (e: IOException) {
                    // An IOException is only printed, so any entries read before the failure stay
                    // in the returned set.
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Blank text and the literal "null", in any letter case, both become null.
     */
    fun String?.trimToNull(): String? =
        this?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) }

    /**
     * Arrays.copyOf fills the tail with nulls up to the total length. Each array in rest is then
     * copied in order after the previous one.
     */
    fun concatArrays(first: Array<Any?>, vararg rest: Array<Any?>): Array<Any?> {
        var length = first.size
        for (array in rest) {
            length += array.size
        }
        val result = Arrays.copyOf(first, length)
        var offset = first.size
        for (array in rest) {
            System.arraycopy(array, 0, result, offset, array.size)
            offset += array.size
        }
        return result
    }

    fun groupStreams(streams: ArrayList<Stream>): ArrayList<Stream> = StreamDeduplicator.mergedStreams(streams)

    /**
     * When one source unit contains at least one target unit, the value is multiplied by that
     * count. When it does not, convert truncates to 0, so the value is divided by the number of
     * source units in one target unit. Example: 1500 of a unit that is 1000 times smaller converts
     * to 1.5.
     */
    fun convertDurationUnit(value: Double, sourceUnit: vg.c_2, targetUnit: vg.c_2): Double {
        val targetPerSource = targetUnit.p.convert(1L, sourceUnit.p)
        if (targetPerSource > 0L) {
            return value * targetPerSource
        }
        return value / sourceUnit.p.convert(1L, targetUnit.p)
    }

    /**
     * Delegates to convert on the unit's p member and works on whole longs only; no fraction is
     * kept.
     */
    fun convertWholeDuration(value: Long, sourceUnit: vg.c_2, targetUnit: vg.c_2): Long {
        return targetUnit.p.convert(value, sourceUnit.p)
    }

    /**
     * Parses the IPv6 literal in [input] between [start] and [end], including an embedded
     * dotted IPv4 tail; returns null if it is malformed.
     */
    fun decodeIpv6(start: Int, end: Int, input: String): InetAddress? {
        // b is the next byte to write, compress is the position recorded after "::", and
        // groupOffset is where the current group's text starts. Each group is read as hex and
        // stored as two big-endian bytes.
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        var i = start
        while (i < end) {
            if (b == 16) {
                return null
            }
            val next = i + 2
            // A second "::" is invalid. The b += 2 below makes "::" stand for at least one zero
            // group.
            if (next <= end && input.startsWith("::", i)) {
                if (compress != -1) {
                    return null
                }
                b += 2
                compress = b
                if (next == end) {
                    break
                }
                groupOffset = next
            } else {
                // After the first group, each group must be preceded by ':'. A '.' instead starts
                // a dotted IPv4 tail, and any other character fails.
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            var addressOffset = b - 2
                            val addressStart = addressOffset
                            var pos = groupOffset
                            while (pos < end) {
                                if (addressOffset == 16) {
                                    return null
                                }
                                if (addressOffset != addressStart) {
                                    if (input[pos] != '.') {
                                        return null
                                    }
                                    pos++
                                }
                                var value = 0
                                var digitEnd = pos
                                while (digitEnd < end) {
                                    val c = input[digitEnd]
                                    if (c.code < 48 || c.code > 57) {
                                        break
                                    }
                                    // A digit after a leading 0 is rejected, so "01" fails while
                                    // "0" is accepted. The check below rejects any value above
                                    // 255.
                                    if (value == 0 && pos != digitEnd) {
                                        return null
                                    }
                                    value = value * 10 + c.code - 48
                                    if (value > 255) {
                                        return null
                                    }
                                    digitEnd++
                                }
                                if (digitEnd - pos == 0) {
                                    return null
                                }
                                address[addressOffset] = value.toByte()
                                addressOffset++
                                pos = digitEnd
                            }
                            // The tail must produce exactly four octets, ending two bytes past the
                            // old b, which then moves to the end of the tail.
                            if (addressOffset == b + 2) {
                                b += 2
                                break
                            }
                        }
                        return null
                    }
                    i++
                }
                groupOffset = i
            }
            var value = 0
            i = groupOffset
            while (i < end) {
                // th.b_2.r returns -1 for a non-hex character, which ends the group.
                val hexDigit = th.b_2.r(input[i])
                if (hexDigit == -1) {
                    break
                }
                value = (value shl 4) + hexDigit
                i++
            }
            val groupLength = i - groupOffset
            // A group needs between 1 and 4 hex digits; a leading single ':' therefore fails here
            // with zero digits.
            if (groupLength == 0 || groupLength > 4) {
                return null
            }
            address[b] = ((value ushr 8) and 0xff).toByte()
            address[b + 1] = (value and 0xff).toByte()
            b += 2
        }
        // Without "::", all 16 bytes must be filled. With it, the bytes written after the marker
        // move to the end and the gap is zero-filled. Example: 1::2 gives compress 4 and b 6; the
        // group 2 moves to bytes 14-15.
        if (b != 16) {
            if (compress == -1) {
                return null
            }
            val count = b - compress
            System.arraycopy(address, compress, address, 16 - count, count)
            Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
        }
        // Given a byte array of valid length, no name lookup is done; IPv4-mapped addresses come
        // back as a 4-byte address.
        return InetAddress.getByAddress(address)
    }

    fun View.findSavedStateRegistryOwner(): s7.e_2? {
        return tg.m_2.f0(tg.m_2.l0(tg.m_2.i0(this, s7.f_2.r), s7.f_2.s)) as s7.e_2?
    }

    // === ÍCONE: Filled.AspectRatio ===
    var aspectRatioIcon: m1.e_2? = null
    /**
     * The vector is built on first read and stored in aspectRatioIcon; later reads return that
     * same instance.
     */
    val filledAspectRatio: m1.e_2
        get() {
            val cached = aspectRatioIcon
            if (cached != null) return cached
            val builder = m1.d_2("Filled.AspectRatio", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r0_2(i1.t_2.b)
            val path = of_2(2)
            path.l(19.0f, 12.0f)
            path.i(-2.0f)
            path.r(3.0f)
            path.i(-3.0f)
            path.r(2.0f)
            path.i(5.0f)
            path.r(-5.0f)
            path.b()
            path.l(7.0f, 9.0f)
            path.i(3.0f)
            path.j(10.0f, 7.0f)
            path.j(5.0f, 7.0f)
            path.r(5.0f)
            path.i(2.0f)
            path.j(7.0f, 9.0f)
            path.b()
            path.l(21.0f, 3.0f)
            path.j(3.0f, 3.0f)
            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.r(14.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.i(18.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.j(23.0f, 5.0f)
            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            f4.B(path, 21.0f, 19.01f, 3.0f, 19.01f)
            f4.K(path, 3.0f, 4.99f, 18.0f, 14.02f)
            m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
            val icon = builder.b()
            aspectRatioIcon = icon
            return icon
        }

    // === ÍCONE: Outlined.Bookmark ===
    var bookmarkIcon: m1.e_2? = null
    /**
     * Built once and cached in bookmarkIcon, like the other icon getters.
     */
    val outlinedBookmark: m1.e_2
        get() {
            val cached = bookmarkIcon
            if (cached != null) return cached
            val builder = m1.d_2("Outlined.Bookmark", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r0_2(i1.t_2.b)
            val path = of_2(2)
            path.l(17.0f, 3.0f)
            path.h(7.0f)
            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.r(16.0f)
            path.k(7.0f, -3.0f)
            path.k(7.0f, 3.0f)
            path.q(5.0f)
            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.b()
            m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
            val icon = builder.b()
            bookmarkIcon = icon
            return icon
        }

    /**
     * Checks a cache keyed by resources and theme under the lock a3.o_2.c. On a miss it inflates
     * the XML, caches the result, and falls back to a3.j.b when inflation gives nothing.
     */
    fun loadColorStateList(context: Context, id: Int): ColorStateList? {
        val resources = context.resources
        val theme = context.theme
        val key = a3.l_2(resources, theme)
        var cached: ColorStateList? = null
        synchronized(a3.o_2.c) {
            val entries = a3.o_2.b.get(key) as SparseArray<*>?
            if (entries != null && entries.size() > 0) {
                val entry = entries.get(id) as a3.k_2?
                if (entry != null) {
                    // An entry counts only if it was stored for an equal configuration and the
                    // same theme hash, with 0 standing for a null theme. Otherwise it is stale and
                    // removed.
                    if (entry.b.equals(resources.configuration) &&
                        (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
                    ) {
                        cached = entry.a
                    } else {
                        entries.remove(id)
                    }
                }
            }
        }
        if (cached != null) {
            return cached
        }
        val typedValueHolder = a3.o_2.a
        // The TypedValue in a3.o_2.a is created on first use and reused afterwards.
        var value = typedValueHolder.get()
        if (value == null) {
            value = TypedValue()
            typedValueHolder.set(value)
        }
        resources.getValue(id, value, true)
        val type = value.type
        var list: ColorStateList? = null
        // Color values (types 28..31) are not inflated from XML
        if (type < 28 || type > 31) {
            val xml = resources.getXml(id)
            try {
                // Any parsing exception is swallowed, which leaves list null so that the fallback
                // runs. finally always closes the parser.
                list = a3.c_2.a(resources, xml, theme)
            } catch (e: Exception) {
            } finally {
                xml.close()
            }
        }
        if (list != null) {
            // Only lists inflated from XML are stored in the cache; the fallback result is
            // returned without being cached.
            a3.o_2.a(key, id, list, theme)
        } else {
            list = a3.j.b(resources, id, theme)
        }
        return list
    }

    fun getDrawableCompat(context: Context, id: Int): Drawable? {
        return o1_2.d().f(context, id)
    }

    /**
     * Turns a null result into an IllegalStateException whose message includes the id.
     */
    fun requireDrawable(context: Context, id: Int): Drawable {
        val drawable = getDrawableCompat(context, id)
        if (drawable == null) {
            throw IllegalStateException(f4.u(id, "Invalid resource ID: ").toString())
        }
        return drawable
    }

    // === ÍCONE: Filled.Public ===
    var publicIcon: m1.e_2? = null
    /**
     * Cached in publicIcon after the first build.
     */
    val filledPublic: m1.e_2
        get() {
            val cached = publicIcon
            if (cached != null) return cached
            val builder = m1.d_2("Filled.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r0_2(i1.t_2.b)
            val path = f4.s(12.0f, 2.0f)
            path.c(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
            path.p(4.48f, 10.0f, 10.0f, 10.0f)
            path.p(10.0f, -4.48f, 10.0f, -10.0f)
            path.o(17.52f, 2.0f, 12.0f, 2.0f)
            path.b()
            path.l(11.0f, 19.93f)
            path.d(-3.95f, -0.49f, -7.0f, -3.85f, -7.0f, -7.93f)
            path.d(0.0f, -0.62f, 0.08f, -1.21f, 0.21f, -1.79f)
            path.j(9.0f, 15.0f)
            path.r(1.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.r(1.93f)
            path.b()
            path.l(17.9f, 17.39f)
            path.d(-0.26f, -0.81f, -1.0f, -1.39f, -1.9f, -1.39f)
            path.i(-1.0f)
            path.r(-3.0f)
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
            path.j(8.0f, 12.0f)
            path.r(-2.0f)
            path.i(2.0f)
            path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
            path.j(11.0f, 7.0f)
            path.i(2.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.r(-0.41f)
            path.d(2.93f, 1.19f, 5.0f, 4.06f, 5.0f, 7.41f)
            path.d(0.0f, 2.08f, -0.8f, 3.97f, -2.1f, 5.39f)
            path.b()
            m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
            val icon = builder.b()
            publicIcon = icon
            return icon
        }

    /**
     * The check passes for every finite value, including zero and subnormals; see isFiniteNormal.
     */
    fun significand(value: Double): Long {
        wf.n_2.g("not a normal value", isFiniteNormal(value))
        val exponent = Math.getExponent(value)
        // The mask keeps the 52 stored fraction bits.
        val bits = java.lang.Double.doubleToRawLongBits(value) and 0xfffffffffffffL
        // Subnormal values have no implicit leading bit
        if (exponent == -1023) {
            return bits shl 1
        }
        // Normal values get the implicit bit 2^52 added. Example: 1.0 has fraction bits 0, so it
        // returns 0x10000000000000. A subnormal is shifted left one bit instead.
        return bits or 0x10000000000000L
    }

    // === ÍCONE: Filled.SwitchAccount ===
    var switchAccountIcon: m1.e_2? = null
    /**
     * Cached in switchAccountIcon after the first build.
     */
    val filledSwitchAccount: m1.e_2
        get() {
            val cached = switchAccountIcon
            if (cached != null) return cached
            val builder = m1.d_2("Filled.SwitchAccount", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = r0_2(i1.t_2.b)
            val path = of_2(2)
            path.l(4.0f, 6.0f)
            path.j(2.0f, 6.0f)
            path.r(14.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.i(14.0f)
            path.r(-2.0f)
            path.j(4.0f, 20.0f)
            path.j(4.0f, 6.0f)
            path.b()
            path.l(20.0f, 2.0f)
            path.j(8.0f, 2.0f)
            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.r(12.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.i(12.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.j(22.0f, 4.0f)
            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.b()
            path.l(14.0f, 4.0f)
            path.d(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
            path.p(-1.34f, 3.0f, -3.0f, 3.0f)
            path.p(-3.0f, -1.34f, -3.0f, -3.0f)
            path.p(1.34f, -3.0f, 3.0f, -3.0f)
            f4.B(path, 20.0f, 16.0f, 8.0f, 16.0f)
            path.r(-1.5f)
            path.d(0.0f, -1.99f, 4.0f, -3.0f, 6.0f, -3.0f)
            path.p(6.0f, 1.01f, 6.0f, 3.0f)
            path.j(20.0f, 16.0f)
            path.b()
            m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
            val icon = builder.b()
            switchAccountIcon = icon
            return icon
        }

    /**
     * Throws for a PIN that fails isNumericPin. A fresh 16-byte salt is drawn on each call, so the
     * same PIN hashes to different strings.
     */
    fun hashPin(pin: String): String {
        if (!isNumericPin(pin)) throw IllegalArgumentException("PIN inválido")
        val rng = SecureRandom()
        val salt = ByteArray(16)
        rng.nextBytes(salt)
        val md = MessageDigest.getInstance("SHA-256")
        // The salt goes into the digest before the PIN bytes; verifyPin must feed them in the same
        // order.
        md.update(salt)
        val hash = md.digest(pin.toByteArray(Charsets.UTF_8))
        // The result has the form Base64(salt) + "$" + Base64(hash). Standard Base64 never uses
        // "$", so verifyPin's split gives exactly two parts.
        return Base64.getEncoder().encodeToString(salt) + "$" + Base64.getEncoder().encodeToString(hash)
    }

    /**
     * Differs from verticalScrollModifier only in the false passed to f0.a_2.
     */
    fun horizontalScrollModifier(modifier: c1.l_2, state: v.z1): c1.l_2 {
        return a.a_2.s(modifier, f0.a_2(false, state, 2))
    }

    /**
     * Maps 0 to 1 and 1 to 2; any other mode throws.
     */
    fun getPolicy(mode: Int): Int = when (mode) {
        0 -> 1
        1 -> 2
        else -> throw IllegalArgumentException("Could not convert $mode to BackoffPolicy")
    }
}
