/*
 * Builds a JSON diagnostic report from a snapshot of the shared resolver's wait counters and, when
 * a host is given, from a concurrent probe of each provider key. probeDns writes the header fields
 * first, then the snapshot counts: counts outside tierLabels go at top level, and tier counts go
 * under "espera_faixas". It then adds private-DNS and network-type flags, and finally the
 * per-provider probe values under "sonda". probeAll starts one daemon thread per key and waits on
 * all of them against a single deadline. hasPrivateDns and networkType read the active network and
 * fall back to false or "outra" on any failure.
 */
package app.dns

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.util3.CallableTask
import org.json.JSONObject
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Probes every DNS provider for [host] and builds the diagnostic report.
 * @return the report together with the raw wait-time counters.
 */
internal fun probeDns(host: String?, origem: String): Pair<JSONObject, Map<String, Long>> {
    val cache = dnsResolver
    val window = cache.stats.snapshot()
    // A null or blank host skips probing, so every provider under "sonda" reports -1.
    val taxa: Map<CacheKey, Long> = if (host.isNullOrBlank()) {
        emptyMap()
    } else {
        probeAll(cache, host)
    }
    val ctx = appContext
    val json = JSONObject()
        .put("v", 2)
        .put("provedor", cache.mode.name.lowercase())
        .put("origem", origem)
        .put("janela_h", 24)
    for ((rotulo, contagem) in window) {
        // Tier labels are left out here because they are written to the nested "espera_faixas"
        // object instead.
        if (rotulo !in tierLabels) json.put(rotulo, contagem)
    }
    val faixas = JSONObject()
    // A tier missing from the snapshot is written as 0, so the object always carries every tier
    // key.
    for (faixa in tierLabels) faixas.put(faixa, window[faixa] ?: 0L)
    json.put("espera_faixas", faixas)
    json.put("resgate_ativo", cache.resolver.rescueEnabled)
    json.put("dns_privado", hasPrivateDns(ctx))
    json.put("rede", networkType(ctx))
    val sonda = JSONObject()
    // Any key absent from taxa becomes -1, and only these six keys are reported even though
    // probeAll runs every CacheKey value.
    for ((key, rotulo) in listOf(
        CacheKey.CLOUDFLARE to "cloudflare",
        CacheKey.GOOGLE to "google",
        CacheKey.QUAD9 to "quad9",
        CacheKey.OPENDNS to "opendns",
        CacheKey.ADGUARD to "adguard",
        CacheKey.SYSTEM to "sistema"
    )) sonda.put(rotulo, taxa[key] ?: -1L)
    json.put("sonda", sonda)
    return json to window
}

/**
 * Runs one probe thread per provider; all share a single deadline.
 * A probe that fails or times out is cancelled and reported as -1.
 */
private fun probeAll(cache: CachedDns, host: String): Map<CacheKey, Long> {
    val tarefas = LinkedHashMap<CacheKey, FutureTask<Long>>()
    for (key in CacheKey.values()) {
        val task = FutureTask(CallableTask(cache, key, host, 2))
        val sonda = Thread(task, "dns-sonda")
        sonda.isDaemon = true
        sonda.start()
        tarefas[key] = task
    }
    // The deadline is fixed once, after all threads have started. With timeoutMillis 3000, a first
    // get that takes 1000 leaves about 2000 for the rest, so the total wait stays near one
    // timeout.
    val limite = cache.clock() + cache.timeoutMillis
    val resultado = LinkedHashMap<CacheKey, Long>()
    for ((key, task) in tarefas) {
        resultado[key] = runCatching {
            val restante = limite - cache.clock()
            // The max keeps the wait positive after the deadline, so an already finished task
            // still returns its value while an unfinished one times out at once.
            task.get(max(restante, 1L), TimeUnit.MILLISECONDS)
        }.getOrElse { task.cancel(true); -1L }
    }
    return resultado
}

private fun hasPrivateDns(context: Context?): Boolean {
    if (context == null) return false
    return runCatching {
        // isPrivateDnsActive needs API 28, so older devices report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        cm.getLinkProperties(cm.activeNetwork)?.isPrivateDnsActive == true
    }.getOrDefault(false)
}

private fun networkType(context: Context?): String {
    if (context == null) return "outra"
    return runCatching {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "outra"
        val capacidades = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "outra"
        // The check order matters: a network with both Wi-Fi and cellular transports reports
        // "wifi".
        when {
            capacidades.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capacidades.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "cabo"
            capacidades.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "celular"
            else -> "outra"
        }
    }.getOrDefault("outra")
}
