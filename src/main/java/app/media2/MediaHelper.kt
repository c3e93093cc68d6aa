/*
 * A stateless singleton that backs many small callback interfaces with fixed behaviour. It does
 * piecewise-linear curve lookup, strips HTTP bodies and filters hop-by-hop headers. It picks
 * subtitle parsers and cue behaviour by MIME type, parses crash-reporting settings JSON, and reads
 * the platform codec list. It also rebuilds component definitions, forwards one cast call, and
 * supplies view models, tasks, maps and a SQLite database. No state is shared between calls. The
 * subtitle methods accept the same nine MIME types, so callers should check supportsFormat before
 * create or getCueBehavior, which throw IllegalArgumentException for anything else.
 */
package app.media2

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.lifecycle.c1_2
import androidx.lifecycle.f1_2
import app.callbacks.IndexedCallback
import app.cast2.DeviceClient
import app.cast2.DeviceControllerProxy
import app.castapi.CastApiHelper
import app.codec.CodecListCompat
import app.components.ComponentDefinition
import app.errors.ErrorHandler
import app.errors.HandledException
import app.events.EventCallback
import app.extras.ViewModelExtras
import app.features.FeatureFlags
import app.formats.EditorialEntry
import app.formats.Format
import app.functions.StringHelpers
import app.http.Response
import app.lifecycle.DeferredStateHolder
import app.lifecycle.OpenHelperFactory
import app.lifecycle.SqliteDatabase
import app.monitor.MonitorListener
import app.mp4.Mp4VttParser
import app.parsers.PgsParser
import app.parsers.VttParser
import app.registry.InstanceFactory
import app.remote.RemoteCall
import app.seasonal.ItemAction
import app.settings.Settings
import app.settings.SettingsParser
import app.source.ClickHandler
import app.subtitle.SubtitleParser
import app.subtitle.SubtitleParserFactory
import app.subtitle.dvb.DvbParser
import app.subtitle.ssa.SsaParser
import app.subtitle.subrip.SubripParser
import app.subtitle.ttml.TtmlParser
import app.subtitle.tx3g.Tx3gParser
import app.subtitle.vobsub.VobsubParser
import app.tasks.SuccessContinuation
import app.tasks.Task
import app.tasks.TaskCompletionSource
import app.tasks.TaskContinuation
import app.taskutil.Tasks
import app.text.Strings
import app.util.pair.AccountSyncPayloadStore
import app.viewmodel.EmptyViewModel
import com.google.android.gms.internal.cast.h0_2
import com.google.android.gms.internal.cast.y0_2
import com.google.firebase.components.ComponentRegistrar
import data.sqlite.SqliteDatabaseImpl
import java.io.Serializable
import java.util.Arrays
import java.util.NoSuchElementException
import java.util.TreeMap
import org.json.JSONException
import org.json.JSONObject

object MediaHelper : ByteLimitedStream, MonitorListener, TaskContinuation, f1_2, CodecListCompat, RemoteCall, SuccessContinuation, InstanceFactory, ErrorHandler, OpenHelperFactory, SubtitleParserFactory, ClickHandler, SettingsParser, EventCallback {
    // Piecewise-linear lookup of |value| in xs -> ys, keeping the sign of value.
    @JvmStatic
    fun interpolate(value: Float, xs: FloatArray, ys: FloatArray): Float {
        // xs must be sorted ascending for binarySearch, and ys needs at least xs.size entries.
        // Only the magnitude is looked up; the sign is reapplied at the end.
        val magnitude = Math.abs(value)
        val sign = Math.signum(value)
        // An exact hit returns the matching y directly.
        var index = Arrays.binarySearch(xs, magnitude)
        if (index >= 0) {
            return ys[index] * sign
        }
        // binarySearch returned -(insertionPoint)-1, so adding one and negating gives the
        // insertion point as upperIndex. For example, xs=[1,2,4] and value=-3 give -3, then -2, so
        // upperIndex=2 and lowerIndex=1.
        index++
        val upperIndex = -index
        val lowerIndex = upperIndex - 1
        // Past the last x, the last point's slope is extended linearly. With xs=[1,2,4],
        // ys=[10,20,40] and value 5, this returns 40/4*5=50. Using value rather than magnitude
        // keeps the sign, and a last x of zero returns 0 to avoid dividing by zero.
        if (lowerIndex >= xs.size - 1) {
            val lastX = xs[xs.size - 1]
            val lastY = ys[xs.size - 1]
            return if (lastX == 0f) 0f else lastY / lastX * value
        }
        val x0: Float
        val x1: Float
        val y0: Float
        val y1: Float
        // Below the first x, the curve runs from the origin. With the same arrays, value 0.5
        // interpolates between (0,0) and (1,10) to give 5.
        if (lowerIndex == -1) {
            x0 = 0f
            x1 = xs[0]
            y0 = 0f
            y1 = ys[0]
        } else {
            x0 = xs[lowerIndex]
            x1 = xs[upperIndex]
            y0 = ys[lowerIndex]
            y1 = ys[upperIndex]
        }
        // Equal neighbouring xs give ratio 0 instead of a division by zero, and the clamp keeps
        // the ratio inside [0,1]. In the -3 example, the ratio is (3-2)/(4-2)=0.5, giving
        // (20+0.5*20)*-1=-30.
        val interpolatedRatio = Math.max(0f, Math.min(1f, if (x1 == x0) 0f else (magnitude - x0) / (x1 - x0)))
        return (y0 + interpolatedRatio * (y1 - y0)) * sign
    }

    @JvmStatic
    fun withoutCachedBody(response: Response?): Response? {
        // A null response, or one without a body, is returned as the same instance. Otherwise a
        // rebuilt copy with a null body is returned.
        var result = response
        if (result?.body != null) {
            val builder = result.newBuilder()
            builder.body = null
            result = builder.build()
        }
        return result
    }

    @JvmStatic
    fun parseStyle(value: String?): ItemAction? {
        // Trimming and lowercasing make " Festa " match. Null or unknown text yields null.
        val normalizedStyle = value?.trim()?.lowercase()
        return when (normalizedStyle) {
            "normal" -> ItemAction.NORMAL
            "festa" -> ItemAction.FESTA
            "suave" -> ItemAction.SUAVE
            else -> null
        }
    }

    // True unless the header is a hop-by-hop header.
    @JvmStatic
    fun isEndToEnd(header: String?): Boolean {
        // Each name is compared case-insensitively, so a null header matches none of them and
        // counts as end-to-end.
        return !"Connection".equals(header, ignoreCase = true) && !"Keep-Alive".equals(header, ignoreCase = true)
                && !"Proxy-Authenticate".equals(header, ignoreCase = true) && !"Proxy-Authorization".equals(header, ignoreCase = true)
                && !"TE".equals(header, ignoreCase = true) && !"Trailers".equals(header, ignoreCase = true)
                && !"Transfer-Encoding".equals(header, ignoreCase = true) && !"Upgrade".equals(header, ignoreCase = true)
    }

    /**
     * Ignores extras and delegates to e, so every requested class gets an EmptyViewModel.
     */
    override fun C(modelClass: Class<*>?, extras: ViewModelExtras): c1_2 {
        return e(modelClass)
    }

    fun matches(charSequence: CharSequence?): Boolean {
        return false
    }

    // Rebuilds every named component with its factory wrapped.
    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentDefinition> {
        // Input order is kept. Components without a name are added unchanged.
        val list = ArrayList<ComponentDefinition>()
        for (component in registrar.components as List<ComponentDefinition>) {
            var current = component
            val name = current.name
            if (name != null) {
                // The factory is replaced by an IndexedCallback that holds the name, 22 and the
                // original definition. The constructor takes its arguments in a different order
                // from the getters above.
                val factory = IndexedCallback(name, 22, current)
                val type = current.type
                val publishedEvents = current.publishedEvents
                val providedInterfaces = current.providedInterfaces
                val dependencies = current.dependencies
                val instantiation = current.instantiation
                current = ComponentDefinition(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents)
            }
            list.add(current)
        }
        return list
    }

    override fun accept(client: Any?, completion: Any?) {
        // Both casts throw ClassCastException before the task completes if the arguments are of
        // other types.
        val source = completion as TaskCompletionSource
        val deviceClient = client as DeviceClient
        val logger = CastApiHelper.logger
        val proxy = deviceClient.j() as DeviceControllerProxy
        val callback = y0_2.i()
        // The parcel is filled with the y0_2 callback through h0_2.b and passed to the proxy's u0
        // with 1. The task then completes with a null result.
        val parcel = proxy.U()
        h0_2.b(parcel, callback)
        proxy.u0(parcel, 1)
        source.setResult(null)
    }

    override fun onStarted() {
        
    }

    override fun getStartTimeUs(): Long {
        // This and getEndTimeUs always throw, and next always returns false, so no times can be
        // read.
        throw NoSuchElementException()
    }

    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.mimeType
        // These are the same nine MIME types that create and getCueBehavior accept. A null MIME
        // type returns false.
        return mimeType == "text/x-ssa" || mimeType == "text/vtt"
                || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip"
                || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs"
                || mimeType == "application/vobsub" || mimeType == "application/dvbsubs"
                || mimeType == "application/ttml+xml"
    }

    override fun onStopped() {
        
    }

    /**
     * Returns a new EmptyViewModel whatever class is asked for.
     */
    override fun e(clazz: Class<*>?): c1_2 {
        return EmptyViewModel()
    }

    override fun onEntry(entry: EditorialEntry?) {
        
    }

    override fun onPaused() {}

    override fun getCodecInfoAt(index: Int): MediaCodecInfo? {
        // This method and getCodecCount read the platform MediaCodecList directly, so indices run
        // from 0 to getCodecCount()-1.
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun onEvent(code: Int, data: Serializable?) {
        
    }

    @Throws(JSONException::class)
    override fun parseSettings(dialogLambda: DialogLambda?, json: JSONObject): Settings {
        // The version is read but its value is not used.
        json.optInt("settings_version", 0)
        val cacheDurationSeconds = json.optInt("cache_duration", 3600)
        // Defaults are a 3600-second cache, 10 uploads per minute, a backoff base of 1.2 and a
        // step of 60 seconds.
        val upload_rate_per_minute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoff_base = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        // Without a session object, the empty JSONObject makes max_custom_exception_events fall
        // back to 8.
        val session = if (json.has("session")) {
            androidx.leanback.widget.j(json.getJSONObject("session").optInt("max_custom_exception_events", 8))
        } else {
            androidx.leanback.widget.j(JSONObject().optInt("max_custom_exception_events", 8))
        }
        // features is required: getJSONObject throws JSONException when it is missing, unlike the
        // optional fields.
        val featuresJson = json.getJSONObject("features")
        val collect_reports = featuresJson.optBoolean("collect_reports", true)
        val collect_anrs = featuresJson.optBoolean("collect_anrs", false)
        val collect_build_ids = featuresJson.optBoolean("collect_build_ids", false)
        val features = FeatureFlags(collect_reports, collect_anrs, collect_build_ids)
        // An explicit expires_at wins. Otherwise the default 3600 s becomes 3,600,000 ms added to
        // the current time, and the 1000L keeps the multiplication in Long.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            // When the expires_at field is not present, compute the expiry time from the
            // current system time plus the cache duration.
            cacheDurationSeconds * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, session, features, upload_rate_per_minute, backoff_base, backoffStepSeconds)
    }

    override fun getTag(): String? {
        return null
    }

    override fun create(format: Format): SubtitleParser {
        // initializationData is passed only to the DVB, TX3G, SSA and VobSub parsers. The
        // remaining parsers take fixed arguments or none.
        val mimeType = format.mimeType
        if (mimeType != null) {
            val initializationData = format.initializationData
            when (mimeType) {
                "application/dvbsubs" -> return DvbParser(initializationData)
                "application/pgs" -> return PgsParser(27)
                "application/x-mp4-vtt" -> return Mp4VttParser(11)
                "text/vtt" -> return VttParser(3)
                "application/x-quicktime-tx3g" -> return Tx3gParser(initializationData)
                "text/x-ssa" -> return SsaParser(initializationData)
                "application/vobsub" -> return VobsubParser(initializationData)
                "application/x-subrip" -> return SubripParser()
                "application/ttml+xml" -> return TtmlParser()
            }
        }
        // Reached for a null MIME type as well as an unlisted one.
        throw IllegalArgumentException(Strings.concat("Unsupported MIME type: ", mimeType))
    }

    override fun isFeatureRequired(name: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun next(): Boolean {
        return false
    }

    override fun onResumed() {
        
    }

    override fun getEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun getCueBehavior(format: Format): Int {
        // Text formats (WebVTT, SSA, SubRip and TTML) map to 1. The other five map to 2.
        return when (format.mimeType) {
            "application/dvbsubs" -> 2
            "application/pgs" -> 2
            "application/x-mp4-vtt" -> 2
            "text/vtt" -> 1
            "application/x-quicktime-tx3g" -> 2
            "text/x-ssa" -> 1
            "application/vobsub" -> 2
            "application/x-subrip" -> 1
            "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException(Strings.concat("Unsupported MIME type: ", format.mimeType))
        }
    }

    override fun then(task: Task): Any? {
        // Only a failed task calls getResult, so whatever getResult does for a failure surfaces
        // here. A successful task yields null.
        if (!task.isSuccessful()) {
            task.getResult()
        }
        return null
    }

    override fun onMessage(time: Long, message: String?) {
        
    }

    override fun isFeatureSupported(name: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        // Only the secure-playback feature for video/avc is reported as supported.
        // isFeatureRequired always answers false.
        return "secure-playback" == name && "video/avc" == mimeType
    }

    override fun u(modelClass: kotlin.jvm.internal.f_2, extras: ViewModelExtras): c1_2 {
        return StringHelpers.obtainViewModel(this, modelClass, extras)
    }

    override fun construct(): Any {
        // Each call builds a new, empty TreeMap, so keys put into it must be mutually comparable.
        return TreeMap<Any?, Any?>()
    }

    override fun handle(error: HandledException): Any? {
        // Rethrows the error unchanged, so nothing is recovered here.
        throw error
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun onSuccess(value: Any?): Task {
        // The value is only cast to Void?, and the returned task is always already completed with
        // true.
        val ignored = value as Void?
        return Tasks.forResult(true)
    }

    override fun create(configuration: DeferredStateHolder): SqliteDatabase {
        // Each configuration field is cast to the type the database constructor needs. A mismatch
        // throws ClassCastException.
        return SqliteDatabaseImpl(configuration.context as Context, configuration.handler as String, configuration.mainHandler as AccountSyncPayloadStore, configuration.enabled, configuration.current)
    }
}
