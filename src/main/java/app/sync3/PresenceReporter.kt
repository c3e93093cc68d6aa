/*
 * Builds a presence payload as a JSONObject with Portuguese keys, sends it to the backend and
 * returns the parsed answer. The estado field is saindo when leaving and ativo otherwise. When
 * leaving, only estado, uso, recusada and dns can appear, because every other section requires the
 * active state. An active report goes through the API's session store as a PresenceUpdate when a
 * store exists; a leaving report, or one with no store, is posted directly to app/presence.
 */
package app.sync3

import app.dns.Refusal
import accounts.RefusalFormatter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

class PresenceReporter(
    val leaving: Boolean,
    val usage: UsageMode?,
    val playback: Report?,
    val network: NetworkReport?,
    val refusal: ProviderRefusal?,
    val refusals: List<Refusal>,
    val dnsResults: List<Triple<Int, Int, Boolean>>,
    val startup: Boolean?,
    val noticeSilence: SilenceReport?,
    val api: BackendApi,
    val profileId: String
) : suspend (CoroutineScope) -> ProviderPresenceAnswer? {

    override suspend fun invoke(scope: CoroutineScope): ProviderPresenceAnswer? {
        val json = JSONObject()
        json.put("estado", if (leaving) "saindo" else "ativo")
        if (!leaving) {
            // Only an active client declares the recursos list with contas_fora.
            json.put("recursos", JSONArray().put("contas_fora"))
        }
        usage?.let { json.put("uso", it.value) }

        if (!leaving) {
            // With a playback report, fonte is always written: either a source object, or JSON
            // null when the report has none. A null channel is still put, and org.json treats that
            // as removing the key.
            playback?.let { report ->
                json.put("fonte", report.source?.let { source ->
                    JSONObject().put("lista", source.playlistId).also { obj ->
                        source.account?.let { obj.put("conta", it) }
                        obj.put("canal", source.channel)
                        source.quality?.let { obj.put("qualidade", it) }
                        source.format?.let { obj.put("formato", it) }
                    }
                } ?: JSONObject.NULL)

                // Stall statistics are sent per playlist only when at least one exists. Failures,
                // switches and channels nest the same way, and each is omitted when empty.
                report.stalls.takeIf { it.isNotEmpty() }?.let { renderingList ->
                    json.put("travas", JSONArray(renderingList.map { r ->
                        JSONObject().put("lista", r.playlistId).also { obj ->
                            r.account?.let { obj.put("conta", it) }
                            obj.put("aberturas", r.opens)
                            obj.put("tocando_s", r.playingSeconds)
                            obj.put("pausas", r.pauses)
                            obj.put("parado_s", r.stalledSeconds)
                            r.failures.takeIf { it.isNotEmpty() }?.let { f ->
                                val fObj = JSONObject()
                                // Map keys are written by their value string, and counts are
                                // converted with toInt.
                                f.forEach { (k, v) -> fObj.put(k.value, v.toInt()) }
                                obj.put("falhas", fObj)
                            }
                            r.switches.takeIf { it.isNotEmpty() }?.let { s ->
                                val sObj = JSONObject()
                                s.forEach { (k, v) -> sObj.put(k.value, v.toInt()) }
                                obj.put("trocas", sObj)
                            }
                            r.channels.takeIf { it.isNotEmpty() }?.let { ch ->
                                obj.put("canais", JSONArray(ch.map { c ->
                                    JSONObject().put("canal", c.channel).also { cObj ->
                                        c.quality?.let { cObj.put("qualidade", it) }
                                        cObj.put("aberturas", c.opens)
                                        cObj.put("falhas", c.failures)
                                        cObj.put("pausas", c.pauses)
                                        cObj.put("parado_s", c.stalledSeconds)
                                        cObj.put("tocando_s", c.playingSeconds)
                                    }
                                }))
                            }
                        }
                    }))
                }

                // The de field is left out when the switch has no origin; para and motivo are
                // always written.
                report.switchEvent?.let { reason ->
                    json.put("troca", JSONObject().also { obj ->
                        reason.from?.let { obj.put("de", it.toInt()) }
                        obj.put("para", reason.to)
                        obj.put("motivo", reason.reason)
                    })
                }
            }
        }

        if (!leaving) {
            // HiddenChannelRules.toJson serialises the network details.
            network?.let { json.put("rede", HiddenChannelRules.toJson(it)) }
        }
        // A single provider refusal is reported in both states, unlike the refusal list below.
        refusal?.let { r ->
            json.put("recusada", JSONObject()
                .put("lista", r.playlistId)
                .put("motivo", r.reason)
                .put("conta", r.account))
        }

        if (!leaving) {
            if (refusals.isNotEmpty()) {
                // Each expiry is rendered in RefusalFormatter.zone as an ISO offset date-time with
                // nanoseconds zeroed, so no fractional seconds appear. A missing expiry is written
                // as JSON null, so the key is always present.
                val arr = refusals.map { r ->
                    JSONObject().put("lista", r.count).put("estado", r.state.value).also { obj ->
                        r.expiryMs?.let { ms ->
                            obj.put("expira_em", OffsetDateTime.ofInstant(Instant.ofEpochMilli(ms), RefusalFormatter.zone)
                                .withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                        } ?: obj.put("expira_em", JSONObject.NULL)
                        r.signature?.let { obj.put("assinatura", it) }
                    }
                }
                json.put("contas_recusadas", JSONArray(arr))
            }
        }

        if (dnsResults.isNotEmpty()) {
            // Each triple is destructured as playlist id, DNS value and success flag. These
            // results are sent even when leaving.
            json.put("dns", JSONArray(dnsResults.map { (playlistId, dns, ok) ->
                JSONObject()
                    .put("lista", playlistId)
                    .put("dns", dns)
                    .put("ok", ok)
            }))
        }

        if (!leaving) {
            startup?.let { json.put("inicio", it) }
            noticeSilence?.let { r ->
                if (r.minutes < 1) return@let
                json.put("sem_aviso", JSONObject()
                    .put("minutos", r.minutes)
                    .put("desde", r.since))
            }
        }

        // While active, the session store sends the update; otherwise it goes straight to the endpoint.
        val store = api.sessionStore?.takeUnless { leaving }
        try {
            return if (store != null) {
                store.refreshTicket(
                    PresenceUpdate(
                        profileId = profileId,
                        payload = json,
                        api = api
                    )
                )
            } else {
                // The direct route posts with BackendApi.delayStandard and turns the reply into
                // the answer through parseSourcesResponse.
                val response = BackendApi.postAndParse(api, profileId, "app/presence", json, BackendApi.delayStandard)
                BackendApi.parseSourcesResponse(api, response)
            }
        } catch (e: SyncException) {
            // Only a 404 from either route becomes a null answer; any other SyncException reaches
            // the caller.
            if (e.code == 404) return null
            throw e
        }
    }
}
