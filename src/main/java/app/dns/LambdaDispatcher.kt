/*
 * Packs many unrelated one-argument functions into one (Any?) -> Any? implementation. Each
 * instance fixes kind when it is built, and every invoke call casts its argument to the type that
 * kind expects before running that branch. The branches cover host checks against
 * TrustPolicyManager.defaults, hex formatting of bytes, mapping JSON into PrimeHub and details
 * models, unwrapping throwable causes, session side effects and drawing steps. Any kind outside 0
 * to 28 falls to the last branch, and an argument of the wrong type throws at the cast rather than
 * yielding null.
 */
package app.dns

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.sync3.PrimeHubApi
import app.sync3.PrimeHubContentAdvisoryWarning
import app.sync3.PrimeHubRealtimeEvent
import app.sync3.SessionController
import app.ui.draw.AppColors
import app.ui.draw.RingBackdrop
import com.zenvaria.tv.data.api.DetailsResponse
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

// Several single-argument lambdas sharing one class; `kind` selects the body.
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    /**
     * The api argument is ignored; this constructor always selects kind 7, the
     * JSON-to-PrimeHubRealtimeEvent mapping.
     */
    constructor(api: PrimeHubApi) : this(7)
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> TrustPolicyManager.defaults.matchesHost(p1 as String)
            // Yields true only when j is set and matchesHost accepts d; the && skips the host
            // check whenever j is false.
            1 -> (p1 as rh.z_2).let { url ->
                url.j && TrustPolicyManager.defaults.matchesHost(url.d)
            }
            // Kinds 2, 3, 26 and 27 only check the argument's type and return Unit.
            2 -> { p1 as String; Unit }
            3 -> { p1 as String; Unit }
            // Formatter adds 256 to a negative Byte for %x, so -1 gives "ff" and 10 gives "0a",
            // the same as kind 18's explicit mask.
            4 -> { p1 as Byte; String.format("%02x", p1) }
            5 -> { p1 as Byte; String.format("%02x", p1) }
            6 -> {
                val playlistId = p1 as Int
                // The cache is loaded before the lookup; the result is null when no config exists,
                // provider is false or username is null.
                ProviderRouter.loadCache()
                ProviderRouter.providerConfigs[playlistId]
                    ?.takeIf { it.provider }
                    ?.username
                    ?.let { ProviderRouter.accountKey(it) }
            }
            7 -> {
                val item = p1 as JSONObject
                // domain_revision defaults to -1, so a missing or negative value becomes null, and
                // device_id stays only when positive. For playlist_id, JSON null is dropped, a
                // number such as 42 becomes "42", and text that is blank after trimming becomes
                // null.
                PrimeHubRealtimeEvent(
                    seq = item.optLong("id", 0L),
                    type = item.optString("type"),
                    profileId = PrimeHubApi.optNonEmptyString("profile_id", item),
                    domain = PrimeHubApi.optNonEmptyString("domain", item),
                    domainRevision = item.optLong("domain_revision", -1L).takeIf { it >= 0L },
                    mutationId = PrimeHubApi.optNonEmptyString("mutation_id", item),
                    deviceId = item.optLong("device_id", 0L).takeIf { it > 0L },
                    clientId = item.optJSONObject("payload")?.let { PrimeHubApi.optNonEmptyString("reason", it) },
                    playlistId = item.optJSONObject("payload")
                        ?.opt("playlist_id")
                        ?.takeIf { it != JSONObject.NULL }
                        ?.toString()
                        ?.trim()
                        ?.takeIf { it.isNotEmpty() },
                )
            }
            8 -> {
                val item = p1 as JSONObject
                // A missing state_value becomes an empty object, so every counter falls back to 0,
                // the flag to false and every text field to null; id is always "".
                val value = item.optJSONObject("state_value") ?: JSONObject()
                DetailsResponse(
                    id = "",
                    profileId = item.optString("profile_id").takeIf { it.isNotBlank() },
                    lastSyncAt = value.optString("last_sync_at").takeIf { it.isNotBlank() },
                    lastFullSyncAt = value.optString("last_full_sync_at").takeIf { it.isNotBlank() },
                    lastTraktActivities = value.optString("last_trakt_activities").takeIf { it.isNotBlank() },
                    lastTraktActivitiesJson = value.optString("last_trakt_activities_json").takeIf { it.isNotBlank() },
                    moviesSynced = value.optInt("movies_synced", 0),
                    episodesSynced = value.optInt("episodes_synced", 0),
                    syncInProgress = value.optBoolean("sync_in_progress", false),
                    lastError = value.optString("last_error").takeIf { it.isNotBlank() },
                    updatedAt = item.optString("updated_at").takeIf { it.isNotBlank() },
                )
            }
            9 -> {
                val item = p1 as JSONObject
                // id may arrive as a number, so it is stringified; a pair is returned only when
                // both id and revision are non-empty after trimming.
                val id = item.opt("id")?.toString()?.trim().orEmpty()
                val revision = item.optString("descriptor_revision").trim()
                if (id.isEmpty() || revision.isEmpty()) null else Pair(id, revision)
            }
            10 -> {
                val item = p1 as JSONObject
                // visible defaults to editable, so {"editable":true} gives true,
                // {"editable":true,"visible":false} gives false and a missing editable always
                // gives false.
                item.optBoolean("editable", false) && item.optBoolean("visible", item.optBoolean("editable", false))
            }
            11 -> { p1 as Byte; String.format("%02x", p1) }
            12 -> {
                val throwable = p1 as Throwable
                // Yields null when there is no cause or when the cause is the throwable itself;
                // kinds 14 and 15 repeat this.
                throwable.cause?.takeIf { cause -> cause != throwable }
            }
            13 -> { p1 as Byte; String.format("%02x", p1) }
            14 -> run {
                val throwable = p1 as Throwable
                throwable.cause?.takeIf { cause -> cause != throwable }
            }
            15 -> run {
                val throwable = p1 as Throwable
                throwable.cause?.takeIf { cause -> cause != throwable }
            }
            16 -> {
                val widgetId = p1 as Int
                if (SessionController.started) {
                    // Both calls happen only after the session has started, requestAction first;
                    // Unit is returned either way.
                    SessionController.requestAction(widgetId, false)
                    SubscriptionChecker.sendAlert(widgetId, "catalogo")
                }
                Unit
            }
            17 -> {
                p1 as Int
                // The int value is unused; it only triggers rescheduleFetch(1500L) once the
                // session has started.
                if (SessionController.started) SessionController.rescheduleFetch(1500L)
                Unit
            }
            18 -> String.format("%02x", (p1 as Byte).toInt() and 0xff)
            19 -> { p1 as Byte; String.format("%02x", p1) }
            20 -> {
                val d = p1 as f1.d_2
                // Fit the 620.8 x 80 artwork into the available size and centre it horizontally.
                val scale = min(h1.f_2.d(d.p.d()) / 620.8f, h1.f_2.b(d.p.d()) / 80f)
                // With h1.f_2.d(...) = 1241.6 and h1.f_2.b(...) = 400, scale = min(2, 5) = 2, x =
                // 0 and y = 72 + 200 = 272.
                val x = (h1.f_2.d(d.p.d()) - 620.8f * scale) / 2f
                val y = 36f * scale + h1.f_2.b(d.p.d()) / 2f
                d.a(RingBackdrop(x, y, scale))
            }
            21 -> {
                val d = p1 as k1.d_2
                // Three colour stops sit at 0, 0.48 and 1. With measures 1000 and 500, the point
                // is (500, 215) and the radius is 0.72 × 1000 = 720.
                io.sentry.f4.n(
                    d,
                    io.sentry.hints.j.S(
                        arrayOf(
                            Pair(0.0f, i1.t_2(AppColors.primaryColor)),
                            Pair(0.48f, i1.t_2(AppColors.secondaryColor)),
                            Pair(1.0f, i1.t_2(AppColors.tertiaryColor)),
                        ),
                        ua.e4.E(h1.f_2.d(d.d()) * 0.5f, h1.f_2.b(d.d()) * 0.43f),
                        max(h1.f_2.d(d.d()), h1.f_2.b(d.d())) * 0.72f,
                        8,
                    ),
                    0L,
                    0L,
                    0.0f,
                    null,
                    126,
                )
                Unit
            }
            22 -> {
                // For example, code "A" with severity 2 gives "A:2".
                val warning = p1 as PrimeHubContentAdvisoryWarning
                "${warning.code}:${warning.severity}"
            }
            // Negation happens before integer division, which truncates toward zero, so 7 gives -1
            // and 10 gives -2; kind 24 turns 12 into -2.
            23 -> -(p1 as Int) / 4
            24 -> -(p1 as Int) / 5
            25 -> p1 as Int
            26 -> { p1 as Long; Unit }
            27 -> { p1 as h1.c_2; Unit }
            // Returns the wrapped base context only for a ContextWrapper and null for any other
            // Context; a non-Context argument throws.
            28 -> (p1 as Context as? ContextWrapper)?.baseContext
            else -> { p1 as SemanticsConfiguration; d2.q_2.g(p1, 0); Unit }
        }
    }
}
