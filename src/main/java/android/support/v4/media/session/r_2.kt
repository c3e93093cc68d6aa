/*
 * Bundles many unrelated behaviours in one class: each constructor sets p to a kind, and the
 * untyped slots q, r and s hold that kind's state, cast back to the expected types wherever they
 * are used. Kind 8 merges three error-reporting scopes, reading the current one first, then
 * isolation, then global. Kind 16 keeps a per-host policy map bounded by size and expiry, which S
 * can seed from a HostPolicyStore and V writes back to it, and kind 22 is a per-key retry backoff
 * table. Other kinds wrap a media session (0), track allocations per owner (3), set up caption
 * tracks (5), send DRM license requests (7), cache locales (13) and match code-point sequences
 * with a trie (23). Methods are meant only for instances built with their kind's constructor,
 * since the slot casts assume that kind's types.
 */
package android.support.v4.media.session

import ad.x1_2
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.media.MediaMetadata
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.support.v4.media.MediaMetadataCompat
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import com.zenvaria.tv.data.repository.RepositoryUtils
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.internal.cast.h0_2
import worker.tasks.l0
import f7.f0_2
import io.sentry.a4_2
import io.sentry.d1_2
import io.sentry.f4
import io.sentry.h5_2
import io.sentry.i1_2
import io.sentry.i6_2
import io.sentry.k1_2
import io.sentry.protocol.i0_2
import io.sentry.s6_2
import io.sentry.t3_2
import io.sentry.u3
import io.sentry.v2_2
import io.sentry.v3_2
import io.sentry.w3_2
import io.sentry.y0_2
import io.sentry.z4_2
import app.delegate2.j0_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Collections
import java.util.Queue
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.media2.y_2
import network.HostPolicy
import network.HostPolicyEntry
import network.HostPolicyStore
import qb.z_2
import rb.d0_2
import retry.BackoffEntry
import theme.Counter
import theme.GradientSpec
import theme.Palette
import app.imageloader.w_2
import y5.e0_2

/** Multi-purpose implementation; [p] selects which behaviour an instance has. */
class r_2 : t5.b_2, y0_2, m2.d_2, zb.i_2, z0.i_2 {

    /**
     * Chooses the behaviour for this instance; set once by each constructor and read by clone to
     * decide whether the combined-scope copy applies.
     */
    @JvmField
    val p: Int

    /**
     * First state slot, typed by p: for example the global scope for kind 8, the hashed-host entry
     * map for kind 16, the wall clock for kind 22 and the platform session implementation for kind
     * 0.
     */
    @JvmField
    var q: Any? = null

    /**
     * Second state slot, typed by p: for example the isolation scope for kind 8, the
     * HostPolicyStore for kind 16 (null until S seeds it), the elapsed clock for kind 22 and the
     * fallback license URL for kind 7.
     */
    @JvmField
    var r: Any? = null

    /**
     * Third state slot, typed by p: for example the current scope for kind 8, the wall clock for
     * persisted expiries for kind 16, the backoff table for kind 22 and the monitor that A locks
     * for kind 13.
     */
    @JvmField
    var s: Any? = null

    /**
     * Sets only p; flag is not read, and q, r and s stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        p = kind
    }

    /**
     * Stores the three slots in order; clone_2 uses this form with kind 8 to build a combined
     * scope from the global, isolation and current scopes.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        p = kind
        q = first
        r = second
        s = third
    }

    /**
     * Kind 18: the device is passed with its null message to bc.s_2.h, then kept in q, with the
     * listener in r.
     */
    constructor(castDevice: CastDevice?, listener: d0_2) {
        p = 18
        bc.s_2.h("CastDevice parameter cannot be null", castDevice)
        q = castDevice
        r = listener
    }

    /**
     * Kind 22 backoff table: q gives wall time and r elapsed time, both compared by f0 and d0
     * against millisecond limits; s maps each key to its BackoffEntry.
     */
    constructor(wallClock: () -> Long, elapsedClock: () -> Long) {
        p = 22
        q = wallClock
        r = elapsedClock
        s = ConcurrentHashMap<String, BackoffEntry>()
    }

    /**
     * Kinds without extra arguments: 13 gets a fresh monitor for the locale cache in A, 16 an
     * empty host map with the system wall clock, 17 a four-colour gradient and two counters, 20 a
     * random id string, and any other kind two leanback objects.
     */
    constructor(kind: Int) {
        p = kind
        when (kind) {
            13 -> {
                s = y_2()
            }
            16 -> {
                q = LinkedHashMap<String, HostPolicyEntry>()
                // Until S runs, r stays null, so V keeps entries in memory only and skips
                // persistence.
                s = { System.currentTimeMillis() }
            }
            17 -> {
                val colors = arrayOf(
                    i1.t_2(Palette.gradientFirst),
                    i1.t_2(Palette.gradientSecond),
                    i1.t_2(Palette.gradientThird),
                    i1.t_2(Palette.gradientFourth),
                )
                q = GradientSpec(colors, 0.11f)
                r = Counter(1)
                s = Counter(1)
            }
            20 -> {
                val id = UUID.randomUUID().toString()
                hi.l_2.s
                q = io.sentry.hints.j.L(id)
                r = rh.d0_2.e
                s = ArrayList<Any?>()
            }
            else -> {
                q = androidx.leanback.widget.v_2(1)
                r = androidx.leanback.widget.v_2(0)
                // s refers to the same object as r, so any change made through one slot is seen
                // through the other.
                s = r
            }
        }
    }

    /**
     * Kind 21: q holds the app info and r the blocking context; s is the settings host that Q puts
     * into the URL authority.
     */
    constructor(appInfo: re.b_2, blockingContext: ag.i_2) {
        p = 21
        q = appInfo
        r = blockingContext
        s = "firebase-settings.crashlytics.com"
    }

    /**
     * Kind 10: q and r are required values, and s may be null; a0 reads s.
     */
    constructor(x: BigInteger, y: BigInteger, z: BigInteger?) {
        p = 10
        q = x
        r = y
        s = z
    }

    /**
     * Kind 5: r gets one null slot per caption format, filled in the same order by T; s is built
     * from a callback that refers back to this instance.
     */
    constructor(closedCaptionFormats: List<*>) {
        p = 5
        q = closedCaptionFormats
        r = arrayOfNulls<e0_2>(closedCaptionFormats.size)
        s = o.m_2(a1.h(13, this))
    }

    /**
     * Kind 12: the lazy value in r uses NONE mode, which has no thread synchronization, so its
     * first read must not race across threads.
     */
    constructor(view: View) {
        p = 12
        q = view
        r = lazy(LazyThreadSafetyMode.NONE, a1.d0_2(20, this))
        s = pe.c_2(view)
    }

    /**
     * Kind 11: q is the change callback, r a listener list that can be iterated while it changes,
     * s a plain map.
     */
    constructor(onChange: Runnable) {
        p = 11
        r = CopyOnWriteArrayList<Any?>()
        s = HashMap<Any?, Any?>()
        q = onChange
    }

    /**
     * Kind 7: r is the fallback license URL that Y uses when a request has none, and s holds extra
     * headers that Y adds to every license POST while holding a lock on s.
     */
    constructor(licenseUrl: String?, dataSourceFactory: z4.g_2) {
        p = 7
        q = dataSourceFactory
        r = licenseUrl
        s = HashMap<String, String>()
    }

    /**
     * Kind 24: remembers which provider was registered under which key, so m0 can later remove
     * exactly that provider.
     */
    constructor(registry: z0.k_2, key: String, valueProvider: () -> Any?) {
        p = 24
        q = registry
        r = key
        s = valueProvider
    }

    /**
     * Kind 23: each code-point array is turned into a string and run through h0 with a fresh
     * x3.p_2 collector, limited to one match and with the glyph check skipped; an empty set does
     * nothing, and every element must be an IntArray for the cast.
     */
    constructor(metadataRepo: q8.i_2, sharedState: y_2, glyphChecker: x3.d_2, codePointSequences: Set<*>) {
        p = 23
        q = sharedState
        r = metadataRepo
        s = glyphChecker
        if (!codePointSequences.isEmpty()) {
            for (codePoints in codePointSequences as Set<IntArray>) {
                val sequence = String(codePoints, 0, codePoints.size)
                val collector = x3.p_2(sequence, 0)
                h0(sequence, 0, sequence.length, 1, true, collector)
            }
        }
    }

    /**
     * Kind 0: checks the context, resolves a media-button receiver and pending intent, picks the
     * platform implementation by API level, installs a default callback and sets the shared width
     * t once.
     */
    constructor(context: Context?, mediaButtonReceiver: ComponentName?, mediaButtonIntent: PendingIntent?) {
        p = 0
        s = ArrayList<Any?>()
        if (context == null) {
            throw IllegalArgumentException("context must not be null")
        }
        if (TextUtils.isEmpty("CastMediaSession")) {
            throw IllegalArgumentException("tag must not be null or empty")
        }
        var receiver = mediaButtonReceiver
        var pendingIntent = mediaButtonIntent
        // Without an explicit receiver, queries this package's broadcast receivers for the
        // media-button action; only a single match is used, so zero or several matches leave no
        // receiver.
        if (receiver == null) {
            j0_2.a
            val queryIntent = Intent("android.intent.action.MEDIA_BUTTON")
            queryIntent.setPackage(context.packageName)
            val receivers: List<ResolveInfo> = context.packageManager.queryBroadcastReceivers(queryIntent, 0)
            if (receivers.size == 1) {
                val info: ResolveInfo = receivers[0]
                val activityInfo: ActivityInfo = info.activityInfo
                receiver = ComponentName(activityInfo.packageName, activityInfo.name)
            } else {
                receivers.size
                receiver = null
            }
        }
        // An intent aimed at the resolved receiver is wrapped only when the caller passed no
        // pending intent; its flag value depends on whether the API level is at least 31.
        if (receiver != null && pendingIntent == null) {
            val buttonIntent = Intent("android.intent.action.MEDIA_BUTTON")
            buttonIntent.component = receiver
            pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                buttonIntent,
                if (Build.VERSION.SDK_INT >= 31) 33554432 else 0,
            )
        }
        val sdkInt = Build.VERSION.SDK_INT
        // API 29 and up gets p_2, 28 gets o_2, older levels get m_2; later code casts q to m_2, so
        // all three must be usable as m_2.
        q = if (sdkInt >= 29) {
            p_2(context)
        } else if (sdkInt >= 28) {
            o_2(context)
        } else {
            m_2(context)
        }
        // Callbacks run on the constructing thread's looper, or on the main looper when that
        // thread has none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // Installs a default h callback before the media-button receiver is set on the
        // implementation.
        k0(android.support.v4.media.session.h(), handler)
        (q as m_2).a.setMediaButtonReceiver(pendingIntent)
        r = pe.c_2(context, this)
        // t is a process-wide companion field, so only the first session computes it: 320
        // converted with the display metrics, plus 0.5 and truncated, which rounds to the nearest
        // pixel.
        if (t == 0) {
            t = (TypedValue.applyDimension(1, 320.0f, context.resources.displayMetrics) + 0.5f).toInt()
        }
    }

    /**
     * Kind 4: s is the output, q a handler from w4.i0_2.o(null) and r the callback, which is
     * registered on output.a with events delivered through a d5.h0_2 wrapper around that handler.
     */
    constructor(output: l0) {
        p = 4
        s = output
        q = w4.i0_2.o(null)
        val handler = q as Handler
        val callback = f5.k0(this)
        r = callback
        output.a.registerStreamEventCallback(d5.h0_2(1, handler), callback)
    }

    /**
     * Kind 3: s is the shared allocator, q maps each handed-out allocation to its owner, and r is
     * the owner that this instance charges its allocations to.
     */
    constructor(allocator: d5.h, owner: e5.r_2) {
        p = 3
        s = allocator
        q = HashMap<t5.a_2, e5.r_2>()
        r = owner
    }

    /**
     * Kind 13 locale cache: rebuilds when nothing is cached or when l_2.g() returns a different
     * list object than last time, compared by identity, and otherwise returns the cached result;
     * the lock on s keeps q and r updated together.
     */
    override fun A(): m2.c_2 {
        val localeList = io.sentry.android.core.internal.util.l_2.g()
        synchronized(s as y_2) {
            val cached = r as m2.c_2?
            if (cached == null || localeList !== q) {
                val size = io.sentry.android.core.internal.util.l_2.b(localeList)
                val locales = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    locales.add(m2.b_2(m2.a_2(io.sentry.android.core.internal.util.l_2.l(localeList, i))))
                }
                val result = m2.c_2(locales)
                q = localeList
                r = result
                return result
            }
            return cached
        }
    }

    /**
     * Scope reads fall back in a fixed order, current (s), then isolation (r), then global (q);
     * for lists an empty one counts as unset, so a non-empty current list hides the others instead
     * of being merged with them.
     */
    override fun B(): List<*> {
        val current = (s as y0_2).B()
        if (!current.isEmpty()) {
            return current
        }
        val isolation = (r as y0_2).B()
        if (!isolation.isEmpty()) {
            return isolation
        }
        return (q as w3_2).u
    }

    override fun C(): s6_2? {
        val current = (s as y0_2).C()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).C()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).B
    }

    /**
     * Breadcrumbs from the global, isolation and current scopes are merged and sorted by natural
     * order; Collections.sort is stable, so equal elements keep that source order.
     */
    override fun D(): Queue<*> {
        val list = ArrayList<Any?>()
        list.addAll((q as w3_2).D())
        list.addAll((r as y0_2).D())
        val current = s as y0_2
        list.addAll(current.D())
        Collections.sort(list as MutableList<Comparable<Any?>>)
        // The returned queue comes from w3_2.a, sized by the maximum breadcrumb count in the
        // current scope's options.
        val queue = w3_2.a(current.n().getMaxBreadcrumbs()) as Queue<Any?>
        queue.addAll(list)
        return queue
    }

    override fun E(): i0_2? {
        val current = (s as y0_2).E()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).E()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).r
    }

    override fun F(): h5_2? {
        val current = (s as y0_2).F()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).F()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).F()
    }

    /**
     * Forwarding methods use b0(null), so their reads and writes reach only the scope chosen by
     * the default scope type, not all three.
     */
    override fun G(): i7.i_2? {
        return b0(null).G()
    }

    override fun H(value: u3?): s6_2? {
        return b0(null).H(value)
    }

    override fun I(): io.sentry.protocol.p_2? {
        val current = (s as y0_2).I()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).I()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).t
    }

    override fun J(): List<*> {
        return RepositoryUtils.copyOf(o() as CopyOnWriteArrayList<*>)
    }

    override fun K(value: String?) {
        b0(null).K(value)
    }

    override fun L(): String? {
        val current = (s as y0_2).L()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).L()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).L()
    }

    /**
     * Unlike the null checks elsewhere, a v2_2 instance counts as unset here; the global J is
     * returned when both the current and the isolation value are v2_2.
     */
    override fun M(): d1_2? {
        val current = (s as y0_2).M()
        if (current !is v2_2) {
            return current
        }
        val isolation = (r as y0_2).M()
        if (isolation !is v2_2) {
            return isolation
        }
        return (q as w3_2).J
    }

    /**
     * Kind 18 request: requires castImpl.G to be 3, writes r, s and the options into a parcel and
     * sends it with code 13. Then, under castImpl.s, any completion source still held in
     * castImpl.p first goes through castImpl.i(2477) before the new one takes its place.
     */
    override fun N(client: Any?, taskSource: Any?) {
        val completionSource = taskSource as yc.h
        val castClient: com.google.android.gms.common.internal.a_2 = client as vb.w_2
        val castImpl = q as z_2
        bc.s_2.i("Not connected to device", castImpl.G == 3)
        val service: com.google.android.gms.internal.cast.a_2 = castClient.j() as vb.g_2
        val options = com.google.android.gms.internal.cast.y0_2.i()
        val parcel = service.U()
        parcel.writeString(r as String?)
        h0_2.b(parcel, s as qb.i_2?)
        h0_2.b(parcel, options)
        service.u0(parcel, 13)
        synchronized(castImpl.s) {
            if (castImpl.p != null) {
                castImpl.i(2477)
            }
            castImpl.p = completionSource
        }
    }

    /**
     * Maps are layered global, then isolation, then current; putAll overwrites duplicate keys, so
     * the current scope's value wins. ConcurrentHashMap throws on null keys or values.
     */
    override fun O(): Map<*, *> {
        val map = ConcurrentHashMap<Any?, Any?>()
        map.putAll(bi.m_2.A((q as w3_2).w))
        map.putAll((r as y0_2).O())
        map.putAll((s as y0_2).O())
        return map
    }

    @Synchronized
    override fun P(): Int {
        return (s as d5.h).c.q
    }

    fun R(event: z4_2) {
        val global = q as w3_2
        if (global.A.isTracingEnabled() && event.a() != null) {
            val spansByThrowable = global.K
            var rootCause: Throwable = event.a()
            ki.b_2.T("throwable cannot be null", rootCause)
            // Stops at a throwable whose cause is null or itself, so rootCause ends as the deepest
            // distinct cause.
            while (rootCause.cause != null && rootCause.cause !== rootCause) {
                rootCause = rootCause.cause!!
            }
            val span = spansByThrowable.get(rootCause) as io.sentry.util.g_2?
        }
    }

    /**
     * Kind 5: builds one track output per format in q and stores it at the same index in r,
     * returning once every slot is filled; each format's MIME type must be one of the two CEA
     * caption types, otherwise wf.n_2.i receives false with the message.
     */
    fun T(extractorOutput: y5.o_2, idGenerator: f0_2) {
        var i = 0
        while (true) {
            val outputs = r as Array<e0_2?>
            if (i >= outputs.size) {
                return
            }
            idGenerator.a()
            idGenerator.b()
            val output = extractorOutput.r(idGenerator.d, 3)
            val format = (q as List<*>)[i] as t4.q_2
            val mimeType = format.p
            wf.n_2.i(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption MIME type provided: %s",
                mimeType,
            )
            // A format without its own id takes the generator's id e after b() is called.
            var id = format.a
            if (id == null) {
                idGenerator.b()
                id = idGenerator.e
            }
            val builder = t4.p_2()
            builder.a = id
            // The new format declares an MPEG-TS container and the caption MIME as its sample
            // type, copying e, d, P and s from the source format.
            builder.n = t4.i0_2.p("video/mp2t")
            builder.o = t4.i0_2.p(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.O = format.P
            builder.r = format.s
            f4.F(builder, output)
            outputs[i] = output
            i++
        }
    }

    // Escalates the entry for the host one step; returns false when it is already escalated.
    @Synchronized
    fun V(now: Long, host: String): Boolean {
        // i0 also purges expired entries, so an expired policy counts as absent and the escalation
        // starts over.
        val existing = i0(now, host)
        val updated: HostPolicy
        // Example: the first call for a host stores a non-escalated policy with an 8000 ms timeout
        // and returns true; the second call stores an escalated copy that keeps the timeout and
        // enabled flag; a third call returns false and changes nothing.
        if (existing == null) {
            updated = HostPolicy(8000L, true, false)
        } else {
            if (existing.escalated) {
                return false
            }
            val enabled = existing.enabled
            val timeoutMs = existing.timeoutMs
            updated = HostPolicy(timeoutMs, enabled, true)
        }
        // Entries are keyed by the SHA-256 hex of the host, not by the host string itself.
        val key = e0(host)
        val entries = q as LinkedHashMap<String, HostPolicyEntry>
        // Removing before reinserting moves the key to the end of the insertion order, so the loop
        // below evicts the least recently updated hosts first once there are more than 128.
        entries.remove(key)
        entries[key] = HostPolicyEntry(updated, now + 604800000L)
        while (entries.size > 128) {
            entries.remove(entries.keys.first())
        }
        // runCatching swallows persistence failures; the in-memory update and the true result
        // still stand.
        runCatching {
            val store = r as HostPolicyStore?
            if (store != null) {
                // Level 2 marks an escalated policy and 1 a plain one; S reads level 2 or more
                // back as escalated. The stored expiry uses the wall clock in s, while the
                // in-memory expiry uses the caller's now.
                val level = if (updated.escalated) 2 else 1
                store.save(key, (s as () -> Long)() + 604800000L, level)
            }
        }
        return true
    }

    /**
     * Encodes value into stream through a context built from the object encoders in q, the value
     * encoders in r and the fallback in s; only the encoder registered for exactly eb.a_2 is used,
     * and a missing one raises ce.b_2.
     */
    @Throws(IOException::class)
    fun W(value: eb.a_2, stream: ByteArrayOutputStream) {
        fe.e_2.f
        val valueEncoders = r as HashMap<Any?, Any?>
        val objectEncoders = q as HashMap<Any?, Any?>
        val fallbackEncoder = s as ee.a_2
        val context = fe.e_2(stream, objectEncoders, valueEncoders, fallbackEncoder)
        val encoder: ce.a_2? = objectEncoders[eb.a_2::class.java] as ce.d_2?
        if (encoder == null) {
            val message = "No encoder for " + eb.a_2::class.java.toString()
            throw ce.b_2(message)
        }
        encoder.a(value, context)
    }

    /**
     * Kind 7: posts the license request to request.b, or to the fallback URL in r when that is
     * empty; with neither set, throws i5.z_2 carrying an empty data spec and an
     * IllegalStateException.
     */
    @Throws(i5.z_2::class)
    fun Y(uuid: UUID, request: i5.q_2): i5.y_2 {
        var url = request.b
        if (TextUtils.isEmpty(url)) {
            url = r as String?
        }
        if (!TextUtils.isEmpty(url)) {
            val headers = HashMap<String, String>()
            val playReadyUuid = t4.g_2.e
            // Content-Type depends on the scheme uuid: the one in t4.g_2.e gets text/xml plus a
            // SOAPAction header, the one in t4.g_2.c gets application/json, and any other gets
            // application/octet-stream.
            headers["Content-Type"] = if (playReadyUuid == uuid) {
                "text/xml"
            } else if (t4.g_2.c == uuid) {
                "application/json"
            } else {
                "application/octet-stream"
            }
            if (playReadyUuid == uuid) {
                headers["SOAPAction"] = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }
            // Configured headers from s are copied last, so one with the same name replaces the
            // computed header.
            synchronized(s as HashMap<*, *>) {
                headers.putAll(s as HashMap<String, String>)
            }
            return RepositoryUtils.executePost((q as z4.g_2).a(), url, request.a, headers)
        }
        val emptyHeaders = Collections.EMPTY_MAP
        val uri = Uri.EMPTY
        wf.n_2.m("The uri must be set.", uri)
        val dataSpec = z4.l_2(uri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0)
        val emptyResponseHeaders = x1_2.v
        val cause = IllegalStateException("No license URL")
        throw i5.z_2(dataSpec, uri, emptyResponseHeaders, 0L, cause)
    }

    /**
     * Wraps request.a as the value of a single signedRequest field in a JSON object and POSTs it
     * to request.b with explicit Content-Type and Content-Length headers.
     */
    @Throws(i5.z_2::class)
    fun Z(request: i5.r_2): i5.y_2 {
        val charset = StandardCharsets.UTF_8
        val prefix = "{\"signedRequest\":\"".toByteArray(charset)
        val suffix = "\"}".toByteArray(charset)
        // Example: a 3-byte request.a gives 18 prefix bytes plus 3 plus 2 suffix bytes, so a
        // 23-byte body sent with Content-Length 23.
        val parts = arrayOf(prefix, request.a, suffix)
        var totalLength = 0L
        for (i in 0 until 3) {
            totalLength += parts[i].size.toLong()
        }
        val length = totalLength.toInt()
        // The total is summed as a Long, so a length beyond Int range shows up as a mismatch with
        // its Int truncation.
        wf.n_2.f(
            totalLength,
            "the total number of elements (%s) in the arrays must fit in an int",
            totalLength == length.toLong(),
        )
        val body = ByteArray(length)
        var offset = 0
        for (i in 0 until 3) {
            val part = parts[i]
            System.arraycopy(part, 0, body, offset, part.size)
            offset += part.size
        }
        val dataSource = (q as z4.g_2).a()
        val contentType = dd.a_2.i.toString()
        val contentLength = length.toString()
        ad.s_2.c("Content-Type", contentType)
        ad.s_2.c("Content-Length", contentLength)
        val headers = x1_2.b(2, arrayOf<Any?>("Content-Type", contentType, "Content-Length", contentLength), null)
        return RepositoryUtils.executePost(dataSource, request.b, body, headers)
    }

    /**
     * Forwards to the shared allocator while holding this instance's lock.
     */
    @Synchronized
    override fun a() {
        (s as d5.h).c.a()
    }

    /**
     * Kind 10: true only when s is zero.
     */
    fun a0(): Boolean {
        return (s as BigInteger).signum() == 0
    }

    /**
     * Returns the allocation to the allocator, then drops its owner record and owner count through
     * j0.
     */
    @Synchronized
    override fun b(allocation: t5.a_2) {
        (s as d5.h).c.b(allocation)
        j0(allocation)
    }

    /**
     * An explicit type maps current to s, isolation to r, global to q and combined to this; a null
     * or other type falls to the default scope type from the global options, where isolation gives
     * r, global gives q and anything else gives s.
     */
    fun b0(scopeType: a4_2?): y0_2 {
        val isolation = r as y0_2
        val current = s as y0_2
        val global = q as w3_2
        if (scopeType != null) {
            when (scopeType) {
                a4_2.CURRENT -> return current
                a4_2.ISOLATION -> return isolation
                a4_2.GLOBAL -> return global
                a4_2.COMBINED -> return this
                else -> {}
            }
        }
        when (global.A.getDefaultScopeType()) {
            a4_2.ISOLATION -> {}
            a4_2.GLOBAL -> return global
            else -> return current
        }
        return isolation
    }

    override fun c(key: String?, value: String?) {
        b0(null).c(key, value)
    }

    // Caches in the metadata flags whether the system font can already draw the sequence.
    fun c0(text: CharSequence, start: Int, end: Int, metadata: x3.v_2): Boolean {
        // The low two bits of metadata.c cache the result: 0 means not checked yet, 1 no glyph, 2
        // glyph present, and bit value 4 is kept unchanged. Example: c = 4 with a glyph becomes 6,
        // and later calls return true without checking again.
        if ((metadata.c and 3) == 0) {
            val glyphChecker = s as x3.d_2
            val table = metadata.b()
            val offset = table.a(8)
            if (offset != 0) {
                (table.s as ByteBuffer).getShort(offset + table.p)
            }
            // A per-thread StringBuilder is reused and cleared, so calls on different threads
            // never share text.
            val builders = x3.d_2.b as ThreadLocal<StringBuilder?>
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            for (i in start until end) {
                builder.append(text[i])
            }
            val paint = glyphChecker.a
            val candidate = builder.toString()
            b3.e_2.a
            val hasGlyph = b3.d_2.a(paint, candidate)
            val preserved = metadata.c and 4
            metadata.c = if (hasGlyph) preserved or 2 else preserved or 1
        }
        return (metadata.c and 3) == 2
    }

    override fun clear() {
        b0(null).clear()
    }

    /**
     * Only kind 8 clones as a combined scope; other kinds use Object.clone.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return when (p) {
            8 -> clone_2()
            else -> super.clone()
        }
    }

    /**
     * Releases the node chain through the allocator, then walks the same chain along s and calls
     * j0 for each allocation in r, stopping when the next node is null or has a null r.
     */
    @Synchronized
    override fun d(node: io.sentry.android.core.internal.tombstone.b_2?) {
        (s as d5.h).c.d(node)
        var current = node
        while (current != null) {
            val allocation = current.r as t5.a_2
            j0(allocation)
            current = current.s as io.sentry.android.core.internal.tombstone.b_2?
            if (current != null && current.r as t5.a_2? != null) {
                continue
            }
            current = null
        }
    }

    // Entries recorded under a different wall/elapsed clock offset are discarded.
    fun d0(key: String): Boolean {
        val entries = s as ConcurrentHashMap<String, BackoffEntry>
        val entry = entries[key]
        if (entry != null) {
            val wallNow = (q as () -> Long)()
            val elapsedClock = r as () -> Long
            // Example: a recorded offset of 1,000,000 with wall time 5,200,000 and elapsed time
            // 4,100,000 gives an offset of 1,100,000; that 100,000 ms drift is within 120,000, so
            // the entry is kept and applies while elapsed time is before retryAt.
            if (Math.abs(wallNow - elapsedClock() - entry.clockOffset) > 120000L) {
                // remove(key, entry) removes only if the map still holds this same entry, so a
                // newer entry written by f0 in the meantime survives.
                entries.remove(key, entry)
                return false
            }
            if (elapsedClock() < entry.retryAt) {
                return true
            }
        }
        return false
    }

    override fun e(): k1_2? {
        val current = (s as y0_2).e()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).e()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).p
    }

    override fun f(): Map<*, *> {
        val map = ConcurrentHashMap<Any?, Any?>()
        map.putAll((q as w3_2).y)
        map.putAll((r as y0_2).f())
        map.putAll((s as y0_2).f())
        return map
    }

    // Exponential backoff: 15 s doubled per earlier failure, capped at five minutes.
    fun f0(key: String) {
        val entries = s as ConcurrentHashMap<String, BackoffEntry>
        val entry = entries[key]
        val failures: Int = if (entry != null) {
            entry.failureCount
        } else {
            0
        }
        val count = failures + 1
        // Example: with no entry the delay is 15,000 ms; 1 to 4 earlier failures give 30,000,
        // 60,000, 120,000 and 240,000; five or more exceed 300,000 and are capped there. Clamping
        // the shift at 10 keeps the long from overflowing.
        var delay = 15000L shl failures.coerceIn(0, 10)
        if (delay > 300000L) {
            delay = 300000L
        }
        // At 64 keys, adding a new key clears every entry instead of evicting one; updating an
        // existing key never clears.
        if (entries.size >= 64 && !entries.containsKey(key)) {
            entries.clear()
        }
        val elapsedClock = r as () -> Long
        // retryAt is on the elapsed clock, and the saved offset is wall minus elapsed time, which
        // d0 later compares.
        entries[key] = BackoffEntry(
            count,
            elapsedClock() + delay,
            (q as () -> Long)() - elapsedClock(),
        )
    }

    override fun g(breadcrumb: io.sentry.f_2?, hint: io.sentry.h0_2?) {
        b0(null).g(breadcrumb, hint)
    }

    override fun h(): io.sentry.protocol.h? {
        return s().h()
    }

    /**
     * Walks the text through the code-point trie reached from r, reports each complete sequence to
     * callback.e and returns callback.a(); here state.a becomes 2 on entering a match, state.e
     * moves to the matched node, state.c counts matched code points and state.f keeps the node of
     * a finished match.
     */
    fun h0(
        text: CharSequence,
        start: Int,
        end: Int,
        maxMatches: Int,
        processAll: Boolean,
        callback: x3.n_2,
    ): Any? {
        val state = j7.c_2((r as q8.i_2).s as x3.s_2)
        var index = start
        var codePoint = Character.codePointAt(text, index)
        var keepGoing = true
        var matches = 0
        outer@ while (true) {
            val matchStart = index
            // The inner scan stops at end, after maxMatches reports, or once the callback returns
            // false.
            while (index < end && matches < maxMatches && keepGoing) {
                val children = (state.e as x3.s_2).a
                val child: x3.s_2? = if (children == null) {
                    null
                } else {
                    children.get(codePoint) as x3.s_2?
                }
                val action: Int
                // Outside a match, a code point with no child resets through state.b() and gives
                // action 1 (retry one code point later); a code point with a child enters the
                // match with count 1 and gives action 2 (advance).
                if (state.a != 2) {
                    if (child == null) {
                        state.b()
                        action = 1
                    } else {
                        state.a = 2
                        state.e = child
                        state.c = 1
                        action = 2
                    }
                } else if (child != null) {
                    // Inside a match, a child extends it and increments state.c.
                    state.e = child
                    state.c++
                    action = 2
                } else if (codePoint == 65038) {
                    state.b()
                    action = 1
                } else if (codePoint != 65039) {
                    val node = state.e as x3.s_2
                    if (node.b != null) {
                        if (state.c == 1) {
                            if (!state.c()) {
                                state.b()
                                action = 1
                            } else {
                                state.f = state.e as x3.s_2
                                state.b()
                                action = 3
                            }
                        } else {
                            state.f = node
                            state.b()
                            action = 3
                        }
                    } else {
                        state.b()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.b = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Action 3 reports the match unless processAll is false and the glyph
                        // check says the system can already draw it; either way the outer loop
                        // restarts at the current index, so the code point that ended the match is
                        // tried as a new start.
                        if (!processAll && c0(text, matchStart, index, (state.f as x3.s_2).b)) {
                            continue@outer
                        }
                        keepGoing = callback.e(text, matchStart, index, (state.f as x3.s_2).b)
                        matches++
                        continue@outer
                    }
                    // Action 2 steps past the current code point, using charCount for surrogate
                    // pairs, and loads the next code point only while still inside the text.
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(text, index)
                    }
                    continue
                }
                // Action 1 rewinds to one code point after matchStart. Example: if a
                // two-code-point prefix fails on the third, scanning resumes at the second code
                // point.
                index = Character.charCount(Character.codePointAt(text, matchStart)) + matchStart
                if (index < end) {
                    codePoint = Character.codePointAt(text, index)
                }
                continue@outer
            }
            // Flushes a match still open when the text or the limits run out, using the same
            // length and glyph rules as inside the loop.
            if (state.a == 2 && (state.e as x3.s_2).b != null && (state.c > 1 || state.c()) &&
                matches < maxMatches && keepGoing &&
                (processAll || !c0(text, matchStart, index, (state.e as x3.s_2).b))
            ) {
                callback.e(text, matchStart, index, (state.e as x3.s_2).b)
            }
            return callback.a()
        }
    }

    override fun i(): io.sentry.protocol.v_2? {
        val current = (s as y0_2).i()
        val empty = io.sentry.protocol.v_2.q
        // The shared empty id v_2.q counts as unset for the current and isolation scopes.
        if (empty != current) {
            return current
        }
        val isolation = (r as y0_2).i()
        if (empty != isolation) {
            return isolation
        }
        return (q as w3_2).I
    }

    /**
     * Purges every entry whose expiry is at or before now on each call, then looks up the hashed
     * host; a null host only purges and returns null.
     */
    @Synchronized
    fun i0(now: Long, host: String?): HostPolicy? {
        val entries = q as LinkedHashMap<String, HostPolicyEntry>
        entries.entries.removeAll { it.value.expiresAt <= now }
        var policy: HostPolicy? = null
        if (host != null) {
            val entry = entries[e0(host)]
            if (entry != null) {
                policy = entry.policy
            }
        }
        return policy
    }

    /**
     * Takes an allocation from the allocator, records r as its owner and bumps that owner's
     * counter when the allocator tracks one in s.q.
     */
    @Synchronized
    override fun j(): t5.a_2 {
        val allocation = (s as d5.h).c.j()
        (q as HashMap<t5.a_2, e5.r_2>)[allocation] = r as e5.r_2
        val counter = (s as d5.h).q.get(r as e5.r_2) as d5.g_2?
        if (counter != null) {
            counter.a()
        }
        return allocation
    }

    /**
     * Drops the allocation's owner record and decrements that owner's d count under the counter's
     * own lock; the allocation must have been recorded by j, since the owner cast is non-null.
     */
    fun j0(allocation: t5.a_2) {
        val owner = (q as HashMap<t5.a_2, e5.r_2>).remove(allocation) as e5.r_2
        val counter = (s as d5.h).q.get(owner) as d5.g_2?
        if (counter != null) {
            synchronized(counter) {
                counter.d--
            }
            return
        }
    }

    override fun k(): s6_2? {
        return b0(null).k()
    }

    /**
     * A null callback clears the current one; otherwise a missing handler defaults to a new
     * Handler() on the calling thread's looper.
     */
    fun k0(callback: k_2?, handler: Handler?) {
        val impl = q as m_2
        if (callback == null) {
            impl.e(null, null)
            return
        }
        impl.e(callback, handler ?: Handler())
    }

    override fun l(): q8.e_2? {
        return b0(null).l()
    }

    /**
     * Stores the metadata on the implementation and converts it to the platform type only once,
     * through a parcel round trip, caching the result in metadata.q for later calls.
     */
    fun l0(metadata: MediaMetadataCompat) {
        val impl = q as m_2
        impl.g = metadata
        if (metadata.q == null) {
            val parcel = Parcel.obtain()
            metadata.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            metadata.q = MediaMetadata.CREATOR.createFromParcel(parcel)
            parcel.recycle()
        }
        val platformMetadata = metadata.q
        impl.a.setMetadata(platformMetadata)
    }

    override fun m(id: io.sentry.protocol.v_2?) {
        b0(null).m(id)
    }

    /**
     * Removes only this instance's provider s from the list under key r; the key is put back only
     * when other providers remain, so an emptied list leaves no entry.
     */
    fun m0() {
        val registry = q as z0.k_2
        val providers = registry.c as MutableMap<String, MutableList<Any?>>
        val key = r as String
        val list = providers.remove(key)
        if (list != null) {
            list.remove(s)
        }
        if (list != null && !list.isEmpty()) {
            providers[key] = list
        }
    }

    /**
     * Options always come from the global scope, regardless of the default scope type.
     */
    override fun n(): i6_2 {
        return (q as w3_2).A
    }

    /**
     * Unlike B, merges the global, isolation and current lists and sorts the result by natural
     * order, so every element must be Comparable.
     */
    override fun o(): List<*> {
        val list = CopyOnWriteArrayList<Any?>()
        list.addAll((q as w3_2).z)
        list.addAll((r as y0_2).o())
        list.addAll((s as y0_2).o())
        Collections.sort(list as MutableList<Comparable<Any?>>)
        return list
    }

    /**
     * Concatenates the three scopes' lists in global, isolation, current order without sorting.
     */
    override fun p(): List<*> {
        val list = CopyOnWriteArrayList<Any?>()
        list.addAll((q as w3_2).p())
        list.addAll((r as y0_2).p())
        list.addAll((s as y0_2).p())
        return list
    }

    override fun q() {
        b0(null).q()
    }

    /**
     * io.sentry.j combines the global, isolation and current contexts using the default scope
     * type.
     */
    override fun r(): io.sentry.protocol.c_2 {
        val global = q as w3_2
        return io.sentry.j(global.F, (r as y0_2).r(), (s as y0_2).r(), global.A.getDefaultScopeType())
    }

    /**
     * Flags are combined only when the global options allow a positive maximum and at least one
     * scope holds a non-empty buffer; otherwise the shared instance c_2.p is returned.
     */
    override fun s(): io.sentry.featureflags.b_2 {
        val options = (q as w3_2).A
        val globalFlags = (q as w3_2).L
        val isolationFlags = (r as y0_2).s()
        val currentFlags = (s as y0_2).s()
        val maxFeatureFlags = options.getMaxFeatureFlags()
        val noOp = io.sentry.featureflags.c_2.p
        if (maxFeatureFlags > 0) {
            val globalBuffer = globalFlags as? io.sentry.featureflags.a_2
            val isolationBuffer = isolationFlags as? io.sentry.featureflags.a_2
            val currentBuffer = currentFlags as? io.sentry.featureflags.a_2
            val globalList = globalBuffer?.p
            val isolationList = isolationBuffer?.p
            val currentList = currentBuffer?.p
            var globalIndex = globalList?.size ?: 0
            var isolationIndex = isolationList?.size ?: 0
            var currentIndex = currentList?.size ?: 0
            if (globalIndex != 0 || isolationIndex != 0 || currentIndex != 0) {
                globalIndex--
                isolationIndex--
                currentIndex--
                if (globalList != null && globalIndex >= 0 && globalList[globalIndex] != null) {
                    throw ClassCastException()
                }
                if (isolationList != null && isolationIndex >= 0 && isolationList[isolationIndex] != null) {
                    throw ClassCastException()
                }
                if (currentList != null && currentIndex >= 0 && currentList[currentIndex] != null) {
                    throw ClassCastException()
                }
                val merged = LinkedHashMap<Any?, Any?>(maxFeatureFlags)
                merged.size
                val values = merged.values
                val reversed = ArrayList<Any?>(values)
                Collections.reverse(reversed)
                val flags = CopyOnWriteArrayList<Any?>(reversed)
                val buffer = io.sentry.featureflags.a_2()
                io.sentry.util.a_2()
                buffer.p = flags
                return buffer
            }
        }
        return noOp
    }

    override fun t(context: t3_2?): i7.i_2? {
        return b0(null).t(context)
    }

    override fun u(): String? {
        val current = (s as y0_2).u()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).u()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).s
    }

    override fun v(): i1_2? {
        val current = (s as y0_2).v()
        if (current != null) {
            return current
        }
        val isolation = (r as y0_2).v()
        if (isolation != null) {
            return isolation
        }
        return (q as w3_2).v()
    }

    override fun w(callback: v3_2?) {
        b0(null).w(callback)
    }

    /**
     * Writes the id to both the isolation and the current scope, leaving the global scope
     * unchanged.
     */
    override fun x(id: io.sentry.protocol.v_2?) {
        (r as y0_2).x(id)
        (s as y0_2).x(id)
    }

    override fun y(value: i7.i_2?) {
        b0(null).y(value)
    }

    override fun z(value: k1_2?) {
        b0(null).z(value)
    }

    /**
     * The copy gets its own clones of the isolation and current scopes but shares the same global
     * scope object.
     */
    override fun clone_2(): y0_2 {
        val isolation = (r as y0_2).clone_2()
        val current = (s as y0_2).clone_2()
        return r_2(q as w3_2, isolation, current, 8)
    }

    companion object {
        /**
         * Width in pixels computed by the first kind 0 session and reused by every later one; 0
         * means not yet set.
         */
        @JvmField
        var t: Int = 0

        /**
         * Builds the kind 21 settings URL: https, authority from s, fixed path segments, then the
         * app id appInfo.a and settings, with build_version from androidInfo.c and display_version
         * from androidInfo.b as query parameters.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun Q(fetcher: r_2): URL {
            val builder = Uri.Builder()
                .scheme("https")
                .authority(fetcher.s as String)
                .appendPath("spi")
                .appendPath("v2")
                .appendPath("platforms")
                .appendPath("android")
                .appendPath("gmp")
            val appInfo = fetcher.q as re.b_2
            val withApp = builder.appendPath(appInfo.a).appendPath("settings")
            val androidInfo: re.a_2 = appInfo.b
            val withQuery = withApp
                .appendQueryParameter("build_version", androidInfo.c)
                .appendQueryParameter("display_version", androidInfo.b)
            return URL(withQuery.build().toString())
        }

        // Seeds the in-memory entries from the persisted store once, capping each lifetime at seven days.
        @JvmStatic
        fun S(cache: r_2, store: HostPolicyStore, now: Long) {
            val clock: () -> Long = { System.currentTimeMillis() }
            synchronized(cache) {
                // Only the first call, made while r is null, seeds the map; later calls find the
                // store already set and do nothing.
                if (cache.r == null) {
                    cache.r = store
                    cache.s = clock
                    val wallNow = clock()
                    for (entry in store.loadAll().entries) {
                        val key = entry.key as String
                        val value = entry.value as Pair<*, *>
                        val level = (value.first as Number).toInt()
                        // Stored expiries are wall-clock times; the remaining lifetime is capped
                        // at 604,800,000 ms and moved onto the caller's now. Example: an expiry 10
                        // days ahead loads as now plus 7 days, and one already past is skipped.
                        var remaining = (value.second as Number).toLong() - wallNow
                        if (remaining > 604800000L) {
                            remaining = 604800000L
                        }
                        val entries = cache.q as LinkedHashMap<String, HostPolicyEntry>
                        if (remaining > 0L && !entries.containsKey(key)) {
                            // In-memory entries win over stored ones; loaded entries get the
                            // default 8000 ms timeout, are enabled, and are escalated only for
                            // level 2 or more.
                            entries[key] = HostPolicyEntry(HostPolicy(8000L, true, level >= 2), remaining + now)
                        }
                    }
                    val entries = cache.q as LinkedHashMap<String, HostPolicyEntry>
                    // Drops the oldest insertions until at most 128 remain, the same cap that V
                    // keeps.
                    while (entries.size > 128) {
                        entries.remove(entries.keys.first())
                    }
                    return
                }
            }
        }

        /**
         * Deletes a whole w_2 span at once: with no modifier keys and a collapsed cursor, a
         * forward delete at the span start, a backward delete at its end, or either delete inside
         * it removes the span's full range and returns true. Example: for a span from 5 to 9, a
         * backward delete with the cursor at 9 removes 5 to 9, while a cursor at 4 returns false.
         */
        @JvmStatic
        fun U(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, w_2::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            if (forwardDelete && spanStart == selectionStart ||
                                !forwardDelete && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * Sets the bundle's class loader to the loader of r_2; a null bundle is ignored.
         */
        @JvmStatic
        fun X(bundle: Bundle?) {
            bundle?.classLoader = r_2::class.java.classLoader
        }

        /**
         * Returns the lowercase hex SHA-256 of the UTF-8 bytes, always 64 characters at two per
         * digest byte; V, i0 and S key host entries by this value.
         */
        @JvmStatic
        fun e0(value: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(value.toByteArray(Charsets.UTF_8))
            return hash.joinToString("") { "%02x".format(it) }
        }

        /**
         * Throws UnsupportedClassVersionError on API 29 and above, and returns normally below it.
         */
        @JvmStatic
        fun g0() {
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }
}
