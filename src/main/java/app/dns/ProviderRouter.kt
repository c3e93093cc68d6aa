package app.dns

import android.content.Context
import app.epg.EncryptedCache
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Roteamento por provedor.
 *
 * Cada conta é um PROVEDOR (lista de mirrors + credenciais). As URLs usam um host placeholder estável
 * (`p{id}.primehub.invalid`) e os marcadores literais `PHUSER`/`PHPASS` no lugar de usuário/senha; a reescrita
 * troca host e marcadores pelo mirror e pelas credenciais vigentes. A tabela de provedores é persistida
 * através de [EncryptedCache].
 */
object ProviderRouter {
    /** Host placeholder estável `p{id}.primehub.invalid`. */
    internal val hostPattern = Regex("""^p(\d+)\.primehub\.invalid$""")

    /** Configurações conhecidas por id de provedor. */
    private val configs = ConcurrentHashMap<Int, ProviderConfig>()

    /** Mirror preferido por id de provedor. */
    internal val hostCache = ConcurrentHashMap<Int, String>()

    /** Revalidações pendentes por (provedor, mirror). */
    val pendingProbes = ConcurrentHashMap<Pair<Int, String>, Boolean>()

    /** Momento do último probe por (provedor, mirror); mirrors com probe recente vão para o fim da ordem. */
    val lastProbeTimes = ConcurrentHashMap<Pair<Int, String>, Long>()

    /**
     * Time source for the five-minute probe window in orderedProviderIndexes; it can be replaced
     * so that window is driven by a different clock.
     */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    private val routeStore = EncryptedCache("primehub_provider_routes_v1")

    @Volatile
    var cacheFile: File? = null

    @Volatile
    var appContext: Context? = null

    /**
     * Stays false while cacheFile is null, so assigning cacheFile later still triggers a load from
     * disk.
     */
    @Volatile
    private var cacheLoaded = false

    /** Notificado com o id do provedor quando um endpoint de catálogo VOD responde 401/403 ou JSON de sucesso. */
    @Volatile
    var blockListener: ((Int) -> Unit)? = null

    private val retryInterceptor = ApiInterceptor(2)

    private val vodActions = setOf("get_vod_streams", "get_series", "get_vod_categories", "get_series_categories")

    val replayInterceptor = ApiInterceptor(3)

    private val streamTypes = setOf("live", "movie", "series", "timeshift")

    private val apiEndpoints = setOf("player_api.php", "get.php", "xmltv.php")

    val noStoreCacheControl: CacheControl = CacheControl.Builder().noCache().noStore().build()

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private const val PROBE_REVALIDATION_INTERVAL_MS = 5L * 60L * 1_000L
    private const val DNS_PREFS = "primehub_provider_dns"

    private const val PHUSER = "PHUSER"
    private const val PHPASS = "PHPASS"

    /** Chave curta derivada do usuário via SHA-256. */
    fun accountKey(username: String): String {
        // The fixed prefix is part of the hash, so changing it changes every key. The result is
        // the first 8 digest bytes as 16 lowercase hex chars.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("primehub-conta:$username".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }.take(16)
    }

    // Retira até 10 revalidações pendentes; as de provedores de reserva são descartadas.
    fun collectStaleProbes(): ArrayList<Triple<Int, String, Boolean>> {
        val result = ArrayList<Triple<Int, String, Boolean>>()
        // Iterates a snapshot. remove(key, started) succeeds only if the value is unchanged, so an
        // entry rewritten concurrently is kept for a later call.
        for ((key, started) in pendingProbes.entries.toList()) {
            val providerId = key.first
            val config = configs[providerId]
            // Providers without a config are treated as primary and can be returned.
            if (config != null && !config.primary) {
                pendingProbes.remove(key, started)
                continue
            }
            // Once 10 are collected the condition short-circuits, so the rest stay pending instead
            // of being removed.
            if (result.size < 10 && pendingProbes.remove(key, started)) {
                result += Triple(providerId, key.second, started)
            }
        }
        return result
    }

    fun isProviderUrl(url: HttpUrl): Boolean =
        url.pathSegments.lastOrNull()?.lowercase() in apiEndpoints

    /**
     * The status alone is not enough; a 403 with a JSON body is not a block.
     */
    fun isBlockedResponse(res: Response): Boolean =
        (res.code == 403 || res.code == 451) && isHtmlBlockPage(res)

    /** Resposta `text/html` cujo início parece uma página HTML (bloqueio de provedor/CDN), não JSON. */
    internal fun isHtmlBlockPage(res: Response): Boolean {
        val contentType = res.header("Content-Type")
        if (contentType != null && contentType.contains("text/html", ignoreCase = true)) {
            // peekBody leaves the body readable for the caller and reads at most 1024 bytes; a
            // read failure yields "" and so false.
            val body = runCatching { res.peekBody(1024L).string() }.getOrDefault("")
            val preview = body.trim().lowercase()
            return preview.startsWith("<!doctype html") ||
                preview.startsWith("<html") ||
                preview.contains("<body") ||
                preview.contains("<head")
        }
        return false
    }

    fun onAuthFailure(req: Request, res: Response) {
        val listener = blockListener ?: return
        // Only requests still addressed to the placeholder host count; a URL already rewritten to
        // a mirror is ignored.
        val providerId = hostPattern.matchEntire(req.url.host)?.groupValues?.get(1)?.toIntOrNull() ?: return
        val url = req.url
        if (!url.pathSegments.lastOrNull().equals("player_api.php", ignoreCase = true)) return
        val action = url.queryParameter("action")?.lowercase() ?: return
        if (!vodActions.contains(action)) return
        val authFailure = res.code == 401 || res.code == 403
        // Peeks only 64 bytes, and only for successful responses.
        val jsonBody = res.isSuccessful && res.peekBody(64L).string().trim().startsWith("{")
        if (authFailure || jsonBody) listener(providerId)
    }

    /** Índices dos mirrors: o preferido primeiro, depois os demais; mirrors com probe nos últimos 5 minutos vão para o fim. */
    fun orderedProviderIndexes(id: Int, config: ProviderConfig): List<Int> {
        // The preferred mirror comes from memory, else SharedPreferences, and a stored value is
        // copied into hostCache.
        val sticky = hostCache[id] ?: runCatching {
            appContext?.getSharedPreferences(DNS_PREFS, Context.MODE_PRIVATE)?.getString(id.toString(), null)
        }.getOrNull()?.also { hostCache[id] = it }
        // A preferred mirror missing from the current list, or none at all, falls back to index 0.
        val stickyIndex = config.mirrors.indexOf(sticky).takeIf { it >= 0 } ?: 0
        val rotated = listOf(stickyIndex) + config.mirrors.indices.filterNot { it == stickyIndex }
        // Example: 3 mirrors, preferred index 2, mirror 0 probed 1 minute ago gives [2,0,1] then
        // [2,1,0]. partition keeps order inside each group, and never-probed mirrors count as due.
        val freshness = clock() - PROBE_REVALIDATION_INTERVAL_MS
        return rotated.partition { index ->
            (lastProbeTimes[id to config.mirrors[index]] ?: Long.MIN_VALUE) <= freshness
        }.let { (due, served) -> due + served }
    }

    /** Regrava a tabela inteira de provedores no arquivo cifrado. */
    private fun persistConfigs() {
        // Without a file the table lives only in memory. Write failures are swallowed.
        val file = cacheFile ?: return
        runCatching {
            val doc = JSONObject()
            for ((id, config) in configs) {
                doc.put(id.toString(), JSONObject()
                    .put("dns", JSONArray(config.mirrors)).put("u", config.username).put("p", config.password).apply {
                        // Só configs de reserva gravam o marcador `m`.
                        if (!config.primary) put("m", "reserva")
                    })
            }
            file.parentFile?.mkdirs()
            routeStore.writeEncrypted(file) { doc.toString().toByteArray(Charsets.UTF_8) }
        }
    }

    /**
     * The .invalid TLD is reserved and never resolves, so this URL only works after rewriting.
     */
    fun providerUrl(id: Int): String = "http://p$id.primehub.invalid"

    fun providerIdFromUrl(url: String): Int? {
        val host = url.trim().toHttpUrlOrNull()?.host ?: return null
        return hostPattern.matchEntire(host)?.groupValues?.get(1)?.toIntOrNull()
    }

    /** Troca scheme/host/porta pelos do mirror e os marcadores PHUSER/PHPASS (caminho e query) pelas credenciais. */
    fun rewriteRequest(original: HttpUrl, config: ProviderConfig, mirror: String): HttpUrl? {
        // Returns null for an unparseable mirror; resolveUrl then keeps the original URL.
        val parsedMirror = mirror.toHttpUrlOrNull() ?: return null
        return original.newBuilder()
            .scheme(parsedMirror.scheme)
            .host(parsedMirror.host)
            .port(parsedMirror.port)
            .apply {
                // Reescreve no MESMO índice onde está o marcador: preserva /user/pass posicional E query form.
                var credentialIndex = 0
                original.pathSegments.forEach { segment ->
                    if (segment == PHUSER) setPathSegment(credentialIndex, config.username)
                    else if (segment == PHPASS) setPathSegment(credentialIndex, config.password)
                    // Counts every segment, so indexes match the original path.
                    credentialIndex++
                }
                // Only an exact marker is replaced; real credentials in the query are left as they
                // are.
                if (original.queryParameter("username") == PHUSER) setQueryParameter("username", config.username)
                if (original.queryParameter("password") == PHPASS) setQueryParameter("password", config.password)
            }
            .build()
    }

    /**
     * OkHttp runs application interceptors in the order added, the first being outermost.
     */
    fun installInterceptors(builder: OkHttpClient.Builder) {
        builder.addInterceptor(HttpInterceptor.CALL_GUARD)
        builder.addInterceptor(retryInterceptor)
        builder.addInterceptor(RetryInterceptor)
    }

    // Converte uma URL Xtream real para o host placeholder e os marcadores, atualizando as credenciais se mudaram.
    fun rebuildCredentialUrl(providerId: Int?, url: String): String? {
        if (providerId == null) return null
        val config = getConfig(providerId) ?: return null
        val parsed = url.trim().toHttpUrlOrNull() ?: return null
        val segments = parsed.pathSegments
        val xtreamRoot = segments.indexOfFirst { it.lowercase() in streamTypes }
        // Needs type/user/pass plus at least one more segment. For /live/u/p/123.ts, xtreamRoot =
        // 0 and 4 segments are enough.
        if (xtreamRoot < 0 || segments.size < xtreamRoot + 4) return null
        val username = segments[xtreamRoot + 1]
        val password = segments[xtreamRoot + 2]
        if (username.isEmpty() || password.isEmpty()) return null
        // Changed credentials are stored and persisted, keeping mirrors and the primary flag.
        if (username != config.username || password != config.password) {
            storeConfig(providerId, ProviderConfig(config.mirrors, username, password, config.primary))
        }
        val placeholder = providerUrl(providerId).toHttpUrlOrNull() ?: return null
        return parsed.newBuilder()
            .scheme(placeholder.scheme)
            .host(placeholder.host)
            .port(placeholder.port)
            .setPathSegment(xtreamRoot + 1, PHUSER)
            .setPathSegment(xtreamRoot + 2, PHPASS)
            .build()
            .toString()
    }

    /** Limpa todo o estado dos provedores: memória, arquivo cifrado e mirrors preferidos. */
    @Synchronized
    fun clearCache() {
        configs.clear(); pendingProbes.clear(); hostCache.clear(); lastProbeTimes.clear()
        // Apaga também o arquivo: limpar só os mapas deixaria os dados anteriores em disco.
        runCatching { cacheFile?.delete() }
        runCatching { appContext?.getSharedPreferences(DNS_PREFS, Context.MODE_PRIVATE)?.edit()?.clear()?.apply() }
        // With a file set, this stops the deleted file being reloaded. Without one, a later
        // cacheFile still loads.
        cacheLoaded = cacheFile != null
    }

    /** Loads the persisted route table now (ZenvariaApplication's start-up load, on IO). */
    fun loadRoutes() {
        ensureCacheLoaded()
    }

    // Carrega uma única vez a tabela persistida; falhas de leitura são ignoradas e entradas já em memória prevalecem.
    private fun ensureCacheLoaded() {
        // Double-checked on the volatile flag, under the same monitor as clearCache.
        if (cacheLoaded) return
        synchronized(this) {
            if (cacheLoaded) return
            runCatching {
                val file = cacheFile ?: return@runCatching
                val plain = routeStore.readDecrypted(file) ?: return@runCatching
                val doc = JSONObject(String(plain, Charsets.UTF_8))
                for (key in doc.keys()) {
                    val entry = doc.optJSONObject(key) ?: continue
                    val dns = entry.optJSONArray("dns")
                        ?.let { a -> (0 until a.length()).map { a.optString(it) } }
                        .orEmpty().filterNot { it.isBlank() }
                    key.toIntOrNull()?.let { id ->
                        val config = ProviderConfig(
                            dns,
                            entry.optString("u"),
                            entry.optString("p"),
                            entry.optString("m") != "reserva",
                        )
                        // Providers whose mirror list is empty after dropping blanks are skipped.
                        if (dns.isNotEmpty()) configs.putIfAbsent(id, config)
                    }
                }
            }
            cacheLoaded = cacheFile != null
        }
    }

    /** Reescreve uma URL placeholder para o primeiro mirror na ordem do provedor; devolve a original se não der. */
    fun resolveUrl(url: String): String {
        val id = providerIdFromUrl(url) ?: return url
        val config = getConfig(id) ?: return url
        val parsed = url.trim().toHttpUrlOrNull() ?: return url
        // first() cannot fail: configs only holds non-empty mirror lists.
        val index = orderedProviderIndexes(id, config).first()
        return rewriteRequest(parsed, config, config.mirrors[index])?.toString() ?: url
    }

    fun storeConfig(id: Int, config: ProviderConfig) {
        // Empty lists are rejected to keep resolveUrl's first() valid.
        if (config.mirrors.isEmpty()) return
        // Loads first so persisting does not overwrite the stored table with a partial one.
        ensureCacheLoaded()
        // An equal config is not rewritten to disk.
        if (configs[id] == config) return
        configs[id] = config
        persistConfigs()
    }

    fun getConfig(id: Int): ProviderConfig? {
        ensureCacheLoaded()
        return configs[id]
    }

    /** The object as app/startup StartupSuspendLambda (decompiled) reads it: `ProviderRouter.instance`. */
    @JvmField
    val instance: ProviderRouter = this

    /** StartupSuspendLambda's name for [loadRoutes] (the start-up load of the route table). */
    fun refresh() = loadRoutes()
}
