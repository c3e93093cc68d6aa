/*
 * Acts as one callback class that serves several unrelated roles, chosen by the kind number given
 * at construction, with owner holding the object each role works on. Each method casts owner to
 * the type its role expects, so calling a method meant for a different kind throws
 * ClassCastException. Kind 0 handles load outcomes for a tracker that refreshes a URI on a delay,
 * reschedules itself after success or failure, and reports events to a dispatcher. Other roles
 * complete a request guarded by a shared validity flag, forward network call results, notify a
 * renderer, write packed values to a Parcel, build key=value text, or fetch settings over HTTP and
 * cache them to a file.
 */
package app.callbacks

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import bh.v_2
import com.zenvaria.tv.data.repository.ProviderFactory
import app.media.m0
import worker.tasks.y_2
import io.sentry.android.core.a0_2
import io.sentry.y6_2
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Type
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import app.media2.b0_2
import o.d0_2
import org.json.JSONObject
import app.epg.g1_2
import app.epg.i0_2
import r2.n_2
import rh.j
import rh.k_2
import rh.l0
import rh.p0_2
import t4.h1_2
import app.concurrent.i_2
import app.concurrent.r_2
import app.callbacks.c_2
import app.callbacks.d_2
import app.callbacks.f_2
import w5.k0
import w5.l_2
import app.imageloader.p_2
import xe.o_2
import yc.g_2
import yc.h
import z4.w_2

// kind selects which of the shared behaviours this instance performs; owner holds the state for that kind.
class MultiModeCallback(
    val kind: Int,
    var owner: Any?
) : i_2,
    k0,
    k_2, g_2, o_2 {
    /**
     * Kind 9 starts with a null owner. Every other kind gets an empty LinkedHashSet, which
     * removeRoute casts owner to.
     */
    constructor(kind: Int) : this(kind, if (kind == 9) null else LinkedHashSet<Any?>())
    /**
     * The type argument is not stored. The factory becomes the kind 8 owner, which v() reads back.
     */
    constructor(providerFactory: ProviderFactory, type: Type) : this(8, providerFactory) {
    }
    /**
     * Kind 11 stores the result of z3.f_2(source), not source itself.
     */
    constructor(source: d0_2) : this(11, z3.f_2(source))
    /**
     * A pool with no core threads, no thread limit and a SynchronousQueue hands each task straight
     * to an idle thread or a new one. Threads left idle for 60 seconds end.
     */
    constructor(threadFactory: th.a_2) : this(
        2,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    override fun f(update: h1_2) {
    }

    private fun notifyLoadStarted(loadable: t5.k_2, elapsedMs: Long, durationMs: Long, released: Boolean) {
    }

    private fun notifyLoadCompleted(loadable: t5.k_2, elapsedMs: Long, durationMs: Long, retryCount: Int) {
    }

    /**
     * Success callback. Kind 0 acts only while tracker.j is true. Every other kind completes or
     * fails the request depending on a flag shared through v5.b_2.
     */
    override fun n(loadable: t5.k_2, elapsedMs: Long, durationMs: Long) {
        when (kind) {
            0 -> {
                val load = loadable as r_2
                val tracker = owner as f_2
                if (tracker.j) {
                    val result = load.u as c_2
                    val receiver = owner as f_2
                    receiver.g = result
                    // The result is stored as g before the task built from it is posted on c, so
                    // the task sees the new result.
                    receiver.c.e(io.sentry.android.ndk.b_2(this, 28, result))
                    val uriHolder = owner as f_2
                    var uri: Uri = uriHolder.d!!
                    val location: Uri? = result.c
                    if (location != null) {
                        val text = location.toString()
                        // When w4.b_2.k on the location text gives a first element other than -1,
                        // the location replaces the URI as is. Otherwise w4.b_2.s combines it with
                        // the current URI.
                        uri = if (text != null && w4.b_2.k(text)[0] != -1) location else w4.b_2.s(uri.toString(), location.toString())
                    }
                    uriHolder.d = uri
                    val interval = result.b
                    // The interval -9223372036854775807 is treated as not given, so the next
                    // refresh waits 300000 ms (five minutes).
                    val delayMs = if (interval == -9223372036854775807L) 300000L else interval
                    val handler = (owner as f_2).h
                    val refreshTarget = owner as f_2
                    val refresh = d_2(refreshTarget, 0)
                    // Success posts d_2 with 0; the error path posts d_2 with 1.
                    handler.a.postDelayed(refresh, delayMs)
                    val eventInfo = f_2.a(load, elapsedMs, durationMs)
                    val dispatcher = (owner as f_2).f
                    dispatcher.y(eventInfo, 8)
                }
            }
            else -> {
                val request = owner as g5.d_2
                // The flag is read while holding v5.b_2.b, so the read is ordered with writers
                // that use the same lock.
                val stillValid: Boolean = synchronized(v5.b_2.b) { v5.b_2.c }
                if (stillValid) {
                    request.b()
                } else {
                    // When the flag is false, the request fails with an IOException that wraps a
                    // ConcurrentModificationException instead of completing.
                    val error = IOException(ConcurrentModificationException())
                    request.a.x(error)
                }
            }
        }
    }

    /**
     * The failure is passed on only while pending.c() is true, so failures that arrive after that
     * are dropped.
     */
    override fun u(call: j, error: IOException) {
        val pending = owner as wg.k_2
        if (pending.c()) {
            pending.l(androidx.leanback.transition.c_2.l(error))
        }
    }

    override fun j(call: j, response: l0) {
        val onCancel = i0_2(response, 3)
        (owner as wg.k_2).a(response, onCancel)
    }

    /**
     * Only kind 0 reports this event, and only while tracker.j is true. The -1, null, 0 and
     * sentinel arguments stand for fields that have no value here.
     */
    override fun B(loadable: t5.k_2, elapsedMs: Long, durationMs: Long, released: Boolean) {
        when (kind) {
            0 -> {
                val load = loadable as r_2
                val tracker = owner as f_2
                if (tracker.j) {
                    val eventInfo = f_2.a(load, elapsedMs, durationMs)
                    val dispatcher = tracker.f
                    dispatcher.x(eventInfo, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Error callback. Kind 0 reschedules or stops refreshing based on the HTTP status, and every
     * path returns t5.o_2.e.
     */
    override fun F(loadable: t5.k_2, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): g7.f_2 {
        when (kind) {
            0 -> {
                val load = loadable as r_2
                val tracker = owner as f_2
                val active = tracker.j
                val action = t5.o_2.e
                if (active) {
                    // Errors that are not w_2 get Int.MAX_VALUE, which matches neither 410 nor
                    // 429, so they take the default delay branch.
                    val status = if (error is w_2) error.s else Int.MAX_VALUE
                    var noRetry = false
                    // A 410 status clears the loader with null, calls handler.f() and returns the
                    // sentinel, which stops any further refresh.
                    val delayMs: Long = if (status == 410) {
                        val loader = tracker.i
                        loader.e(null)
                        val handler = tracker.h
                        handler.f()
                        -9223372036854775807L
                    } else if (status == 429) {
                        var retryDelayMs = 300000L
                        val list = load.s.s.get("Retry-After") as List<*>?
                        if (list != null) {
                            try {
                                // Retry-After is read as seconds, so "30" gives 30000 ms. Text
                                // that is not a number keeps the 300000 ms default.
                                retryDelayMs = java.lang.Long.parseLong(list[0] as String?) * 1000L
                            } catch (e: NumberFormatException) {
                                w4.b_2.u("Retry-After header string doesn't contain a parsable long")
                            }
                        }
                        retryDelayMs
                    } else {
                        val last = tracker.g
                        // Other statuses reuse the last successful result's interval when it was
                        // set, or fall back to 300000 ms.
                        if (last != null && last.b != -9223372036854775807L) last.b else 300000L
                    }
                    // Only the 410 branch yields the sentinel, so every other status posts a
                    // retry.
                    if (delayMs != -9223372036854775807L) {
                        val handler = tracker.h
                        val refresh = d_2(tracker, 1)
                        handler.a.postDelayed(refresh, delayMs)
                    }
                    if (delayMs == -9223372036854775807L) {
                        noRetry = true
                    }
                    // The error task on tracker.c and the dispatcher both receive noRetry, which
                    // is true only after a 410.
                    val errorTask = y_2(this, error, noRetry)
                    tracker.c.e(errorTask)
                    val eventInfo = f_2.a(load, elapsedMs, durationMs)
                    val dispatcher = tracker.f
                    dispatcher.B(eventInfo, 8, error, noRetry)
                }
                return action
            }
            else -> {
            }
        }
        // Every kind except 0 fails the request with the error and returns the same action as kind
        // 0.
        val request = owner as g5.d_2
        request.a.x(error)
        return t5.o_2.e
    }

    /**
     * Only kind 0 reports this event, and only while tracker.j is true. It also passes retryCount
     * to the dispatcher.
     */
    override fun p(loadable: t5.k_2, elapsedMs: Long, durationMs: Long, retryCount: Int) {
        when (kind) {
            0 -> {
                val load = loadable as r_2
                val tracker = owner as f_2
                if (tracker.j) {
                    val eventInfo = f_2.a(load, elapsedMs, durationMs)
                    val dispatcher = tracker.f
                    dispatcher.D(eventInfo, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Writes each map entry as key=value with joiner.p between entries, after formatting both
     * sides through p_2.d. For example, entries a→1 and b→2 with p of ", " give "a=1, b=2" if d
     * returns plain text. An empty iterator writes nothing, and items that are not map entries
     * throw ClassCastException.
     */
    fun appendEntries(
        out: StringBuilder,
        iterator: Iterator<*>
    ) {
        if (iterator.hasNext()) {
            var mapEntry: MutableMap.MutableEntry<*, *> = iterator.next() as MutableMap.MutableEntry<*, *>
            val key = mapEntry.key
            val joiner = owner as p_2
            out.append(p_2.d(key))
            out.append("=")
            out.append(p_2.d(mapEntry.value))
            while (iterator.hasNext()) {
                out.append(joiner.p)
                mapEntry = iterator.next() as MutableMap.MutableEntry<*, *>
                out.append(p_2.d(mapEntry.key))
                out.append("=")
                out.append(p_2.d(mapEntry.value))
            }
        }
    }

    /**
     * While holding holder.s, calls holder.d(true) and then looks up the key from holder.q in that
     * cache, so both steps run as one unit. A found entry is wrapped in y8.g_2; a miss returns
     * null.
     */
    fun getCachedEntry(): y8.g_2? {
        val holder = owner as y6_2
        val lock = holder.s as y8.f_2
        val cache = lock
        val entry: y8.c_2? = synchronized(lock) {
            holder.d(true)
            cache.j((holder.q as y8.b_2).a)
        }
        if (entry != null) {
            return y8.g_2(entry)
        }
        return null
    }

    /**
     * Synchronized on this instance, so removals from the shared set do not overlap.
     */
    @Synchronized
    fun removeRoute(route: p0_2) {
        (owner as LinkedHashSet<Any?>).remove(route)
    }
    /**
     * Runs only when the renderer has a surface. It posts an a0_2 task, built with the time of
     * this call, to the dispatcher's handler if one exists, and sets x1 in either case.
     */
    override fun d() {
        val renderer = owner as l_2
        val surface = renderer.u1
        if (surface != null) {
            val dispatcher = renderer.b1
            val handler = dispatcher.q as Handler?
            if (handler != null) {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                handler.post(a0_2(dispatcher, surface, elapsedRealtime, 2))
            }
            renderer.x1 = true
        }
    }

    override fun o() {
        // Does nothing when the renderer has no listener.
        val listener: m0? = (owner as l_2).Y
        if (listener != null) {
            listener.a()
            return
        }

    }

    override fun g() {
        val renderer = owner as l_2
        // k1(0, 1) is called only while a surface is set.
        if (renderer.u1 != null) {
            renderer.k1(0, 1)
        }
    }

    fun writeByte2(value: Byte) {
        (owner as Parcel).writeByte(value)
    }
    fun writeFloat2(value: Float) {
        (owner as Parcel).writeFloat(value)
    }
    override fun v(): Any {
        return (owner as ProviderFactory).a()
    }
    // Writes the unit type as a code (0, 1 or 2), then the value unless the type is 0.
    fun writeLong(packed: Long) {
        var unitType = n_2.b(packed)
        val unspecified = r2.o_2.a(unitType, 0L)
        var typeCode: Byte = 0
        if (!unspecified) {
            if (r2.o_2.a(unitType, 0x100000000)) {
                typeCode = 1

            } else if (r2.o_2.a(unitType, 0x200000000)) {
                typeCode = 2
            }
        }
        writeByte2(typeCode)
        // The unit type is read again. Type 0 stops before the float, so a reader must expect the
        // float only after codes 1 and 2.
        unitType = n_2.b(packed)
        if (r2.o_2.a(unitType, 0L))
            return
        val float = n_2.c(packed)
        writeFloat2(float)
    }

    /**
     * The argument is unused. Fetches settings, and on success caches them to a file and publishes
     * them, then returns x3.h.f(null) whether or not the fetch worked.
     */
    override fun y(value: Any?): yc.l_2? {
        value as Void?
        val controller = owner as g1_2
        val requestData = controller.c as xd.d_2
        val client = controller.f as v_2
        var jsonObject: JSONObject? = null
        try {
            val map = v_2.b(requestData)
            val httpRequest = q8.m_2(client.q, map)
            // Fixed headers are added before v_2.a applies request-specific ones.
            httpRequest.x("User-Agent", "Crashlytics Android SDK/18.6.0")
            httpRequest.x("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN")
            v_2.a(httpRequest, requestData)
            Log.isLoggable("FirebaseCrashlytics", 3)
            map.toString()
            Log.isLoggable("FirebaseCrashlytics", 2)
            val response = httpRequest.m()
            Log.isLoggable("FirebaseCrashlytics", 2)
            val status = response.b
            // Only statuses 200 to 203 are parsed. Any other status, an IOException or bad JSON
            // leaves jsonObject null, so nothing is cached or published.
            if (status == 200 || status == 201 || status == 202 || status == 203) {
                val body = response.a
                try {
                    jsonObject = JSONObject(body)
                } catch (e1: Exception) {
                }
            }
        } catch (e: IOException) {
        }
        if (jsonObject != null) {
            val settingsFactory = controller.a as xd.b_2
            // settings_version 3 selects m5.y_2 and any other version selects b0_2(27). A missing
            // key makes getInt throw JSONException, which nothing here catches.
            val parser = if (jsonObject!!.getInt("settings_version") != 3) b0_2(
                27
            ) else m5.y_2()
            val settings = parser.j(settingsFactory.p as b0_2, jsonObject)
            val expiresAt = settings.c
            val cache = controller.e as la.n_2
            Log.isLoggable("FirebaseCrashlytics", 2)
            var fileWriter: FileWriter? = null
            try {
                // expires_at is added to the JSON before it is written, so the cached file carries
                // the expiry. Write errors are swallowed, and the writer, which is still null if
                // opening failed, is passed to qd.f_2.c in finally.
                jsonObject.put("expires_at", expiresAt)
                fileWriter = FileWriter(cache.p as File)
                fileWriter.write(jsonObject.toString())
                fileWriter.flush()
            } catch (e: Exception) {
            } finally {
                qd.f_2.c(fileWriter)
            }
            jsonObject.toString()
            Log.isLoggable("FirebaseCrashlytics", 3)
            // The instance id is saved to shared preferences. The parsed settings are then stored
            // in controller.h_2 and passed to d on the object held in controller.i.
            val instanceId = requestData.f
            (controller.b as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit().putString("existing_instance_identifier", instanceId)
                .apply()
            (controller.h_2 as AtomicReference<Any?>).set(settings)
            ((controller.i as AtomicReference<*>).get() as h).d(settings)
        }
        return x3.h.f(null)
    }
}
