/*
 * Decides which numbered lists are blocked, and why, from a persisted state that combines per-list
 * server entries, a notice with outside and expiry maps, device-local releases measured on the
 * monotonic clock, and account signatures with revisions. Writes enter through loadFromJson and
 * saveRevision and go through update, which prunes expired releases, replaces the snapshot, saves
 * it as JSON under KEY_STATE and calls notifyChanges. notifyChanges rebuilds the block map, logs
 * what changed, publishes the set on flow and schedules a wake at the nearest deadline. Readers
 * call ensureLoaded, which parses the stored JSON once. Without init there is no storage, so the
 * state lives only in memory.
 */
package app.dns

import android.os.SystemClock
import android.preference.PreferenceManager
import app.settings.UserPreferences
import com.zenvaria.tv.ZenvariaApplication
import com.zenvaria.tv.data.model.Stream
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object HiddenChannelRules {

    /**
     * Stays false until ensureLoaded has read storage. init sets it back to false so the next read
     * loads from the new preferences. reset sets it to true so the cleared state is not reloaded.
     */
    @Volatile private var loaded = false

    @Volatile private var storage: UserPreferences? = null

    /**
     * Defaults to doing nothing. Every call is wrapped in runCatching, so a failing logger cannot
     * interrupt notifyChanges.
     */
    @Volatile private var logger: (String) -> Unit = { }

    /**
     * Wall clock in epoch milliseconds. Panel and notice deadlines are compared against it as
     * nowMs.
     */
    @Volatile private var nowEpochMs: () -> Long = { System.currentTimeMillis() }

    // Relógio monotônico em que são medidos os prazos das liberações locais ("ate").
    @Volatile private var monotonicEpochMs: () -> Long = { SystemClock.elapsedRealtime() }

    /**
     * An immutable snapshot that is only ever replaced whole under lock. Readers copy it into a
     * local first, so a single evaluation sees consistent values.
     */
    @Volatile private var state: State = State()

    /**
     * When false, notifyChanges still logs and publishes but schedules no wake.
     */
    @Volatile private var enabled = true

    /**
     * Offset applied only to date-times without an offset in parseTimestamp.
     */
    private val zone: ZoneOffset = ZoneOffset.ofHours(-3)

    /**
     * Guards state, pendingRefusals, lastBlocks and wakeJob.
     */
    private val lock = Any()

    // Escopo do despertar que reavalia os bloqueios quando um prazo vence.
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Próximo despertar: o prazo mais próximo entre os vencimentos das contas e o fim das
    // liberações locais.
    private var wakeJob: Job? = null

    // Recusas ainda não entregues, por lista e assinatura.
    private val pendingRefusals = LinkedHashMap<String, DnsRefusal>()

    // Último mapa de bloqueios, para registrar só o que mudou.
    private var lastBlocks: Map<Int, String> = emptyMap()

    /**
     * Holds the ids of the currently blocked lists. Every notifyChanges replaces it, and a
     * StateFlow does not re-emit an equal set.
     */
    private val _flow = MutableStateFlow<Set<Int>>(emptySet())

    val flow: StateFlow<Set<Int>> = _flow.asStateFlow()

    /**
     * UserPreferences receives a lazy, so the default SharedPreferences are not opened until the
     * first read or write. If applicationContext is null, the application itself is used.
     */
    fun init(application: ZenvariaApplication) {
        val appContext = application.applicationContext ?: application
        val prefs = UserPreferences(lazy { PreferenceManager.getDefaultSharedPreferences(appContext) })
        synchronized(lock) {
            storage = prefs
            loaded = false
        }
    }

    /**
     * Tira das fontes as listas bloqueadas. Se a fonte principal estiver bloqueada, a primeira
     * variante livre toma o lugar dela.
     */
    fun filterStreams(streams: List<Stream>): List<Stream> {
        // Empty input is returned as the same instance.
        if (streams.isEmpty()) return streams
        val blocked = blockedChannels()
        // With nothing blocked, the caller's list is returned without copying.
        if (blocked.isEmpty()) return streams

        var changed = false
        val result = ArrayList<Stream>(streams.size)
        for (stream in streams) {
            val variants = stream.variants ?: emptyList()
            // A stream whose id cannot be extracted never counts as blocked, so it is always kept.
            val primaryBlocked = extractChannelId(stream)?.let { it in blocked } ?: false
            val keptVariants = variants.filter { variant ->
                !(extractChannelId(variant)?.let { it in blocked } ?: false)
            }
            // Streams with no blocked id stay the same object.
            if (!primaryBlocked && keptVariants.size == variants.size) {
                result.add(stream)
                continue
            }
            changed = true
            if (!primaryBlocked) {
                // When the primary is free, only its blocked variants are removed. An empty
                // remainder becomes null, matching the shape of streams that had no variants.
                result.add(stream.copy(variants = keptVariants.takeIf { it.isNotEmpty() }))
                continue
            }
            // When the primary is blocked and no variant is free, the whole stream is dropped.
            // Example: with blocked {7, 12}, a primary 7 whose variants are [7, 9, 12] becomes
            // variant 9, and its variants become null.
            val promoted = keptVariants.firstOrNull() ?: continue
            result.add(promoted.copy(variants = keptVariants.drop(1).takeIf { it.isNotEmpty() }))
        }
        // Returns the original list when no stream was touched, so callers receive a new list only
        // on a real change.
        return if (changed) result else streams
    }

    /**
     * Only enabled managed entries qualify. A listId that does not parse as a number never
     * matches.
     */
    fun isHiddenEntry(hidden: Set<Int>, entry: IptvPlaylistEntry): Boolean =
        entry.isEnabled && entry.isManaged && entry.listId.trim().toIntOrNull() in hidden

    fun extractChannelId(stream: Stream?): Int? {
        if (stream == null) return null
        val url = stream.url?.trim().orEmpty()
        if (url.startsWith("sampletv://vod-route/", ignoreCase = true)) {
            val rawChannel = url.substring("sampletv://vod-route/".length).substringBefore('/')
            return runCatching { URLDecoder.decode(rawChannel, "UTF-8") }
                .getOrDefault(rawChannel)
                .trim()
                .toIntOrNull()
        }
        // For this source type, the id comes from audioContext.originKey instead of the URL.
        if (stream.sourceType == "iptv_xtream_vod") {
            stream.audioContext?.originKey?.trim()?.toIntOrNull()?.let { return it }
        }
        if (url.endsWith(".sampletv.example", ignoreCase = true)) {
            return ProviderRouter.providerIdFromUrl(url)
        }
        return null
    }

    /**
     * A null or non-numeric id returns false without loading state. A blank signature is treated
     * as absent, so blockReason falls back to the stored revision of the list.
     */
    fun isChannelBlocked(channelId: String?, signature: String?): Boolean {
        val id = (channelId ?: return false).trim().toIntOrNull() ?: return false
        ensureLoaded()
        val snapshot = state
        if (snapshot.isEmpty()) return false
        return blockReason(id, snapshot, nowEpochMs(), monotonicEpochMs(), signature?.trim()?.ifEmpty { null }) != null
    }

    /**
     * Passes no signature, so only the stored revision is matched against local releases.
     */
    fun isListBlocked(listId: Int): Boolean {
        ensureLoaded()
        val snapshot = state
        return !snapshot.isEmpty() &&
            blockReason(listId, snapshot, nowEpochMs(), monotonicEpochMs(), null) != null
    }

    fun isActive(): Boolean {
        ensureLoaded()
        // True unless a notice exists and explicitly turns blocking off. A missing notice or a
        // null flag both count as active.
        return state.notice?.blocked != false
    }

    /**
     * Evaluated with the clocks at call time, so it can already include lists whose deadline
     * passed after the last notifyChanges.
     */
    fun blockedChannels(): Set<Int> {
        ensureLoaded()
        val snapshot = state
        if (snapshot.isEmpty()) return emptySet()
        return buildBlockMap(snapshot, nowEpochMs(), monotonicEpochMs()).keys
    }

    // SHA-256 do texto em hexadecimal, cortado nos 16 primeiros caracteres.
    fun shortHash(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Each byte, negative ones included, becomes two lowercase hex digits, so the 16
        // characters cover the first 8 bytes.
        return digest.digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
            .take(16)
    }

    /**
     * Records which account signature and revision a list is using. It only does so for lists
     * present in defaults or in the notice expiry map; other ids are ignored.
     */
    fun saveRevision(channelId: Int, signature: String, revision: String, bridge: String?) {
        val sig = signature.trim().ifEmpty { null } ?: return
        ensureLoaded()
        val snapshot = state
        if (channelId !in snapshot.defaults && snapshot.notice?.expiresAt?.containsKey(channelId) != true) return
        val rev = revision.trim().ifEmpty { null }
        // A ponte só é guardada quando há revisão e ela difere da revisão.
        val bridged = bridge?.trim()?.ifEmpty { null }?.takeIf { rev != null && it != rev }
        // Replaces any earlier account record for the list.
        update { current ->
            current.copy(
                accounts = current.accounts +
                    (channelId to ActiveSessionInfo(signature = sig, revision = rev, bridge = bridged))
            )
        }
    }

    /**
     * A null object changes nothing, but an empty object clears the panel, defaults and revisions.
     * The notice and the local releases are kept.
     */
    fun loadFromJson(json: JSONObject?) {
        if (json == null) return
        val servidor = HashMap<Int, AccountInfo>()
        val positives = HashSet<Int>()
        val revisions = HashMap<Int, String>()
        for (key in json.keys()) {
            // Only positive integer keys with an object value are used.
            val id = key.trim().toIntOrNull()?.takeIf { it > 0 } ?: continue
            val data = json.optJSONObject(key) ?: continue
            // Every such list joins defaults, even when none of its fields can be read.
            positives.add(id)
            optNonEmptyString(data, "revisao")?.let { revisions[id] = it }
            val estado = DnsResolverEndpoint.findProvider(optNonEmptyString(data, "estado"))
            val deadline = parseTimestamp(optNonEmptyString(data, "expira_em"))
            val checkedAt = parseTimestamp(optNonEmptyString(data, "conferida_em"))
            // The panel only gets an entry when at least one of state, deadline or check time was
            // read.
            if (estado == null && deadline == null && checkedAt == null) continue
            servidor[id] = AccountInfo(state = estado, expiresInMs = deadline, checkedInMs = checkedAt)
        }
        update { current ->
            current.copy(
                panel = servidor,
                defaults = positives,
                revisions = revisions,
                accounts = mergeRevisions(current.accounts, revisions)
            )
        }
    }

    /**
     * Clears memory and the stored key. It sets loaded so the old copy is not read back. Its
     * notifyChanges then logs a return for every previously blocked list and publishes an empty
     * set.
     */
    fun reset() {
        synchronized(lock) {
            state = State()
            pendingRefusals.clear()
            loaded = true
            runCatching {
                storage?.let {
                    val editor = it.preferences.value.edit()
                    editor.remove(KEY_STATE)
                    editor.apply()
                }
            }
            notifyChanges()
        }
    }

    /**
     * Returns the pending refusals in map order and empties the queue, so each refusal is handed
     * out once.
     */
    fun drainRefusals(): List<DnsRefusal> = synchronized(lock) {
        val drained = pendingRefusals.values.toList()
        pendingRefusals.clear()
        drained
    }

    // As recusas novas entram à frente das pendentes; acima do limite, saem as primeiras da fila.
    fun addRefusals(refusals: List<DnsRefusal>) {
        if (refusals.isEmpty()) return
        synchronized(lock) {
            // While the notice explicitly disables blocking, incoming refusals are discarded.
            if (state.notice?.blocked == false) return
            val existing = LinkedHashMap(pendingRefusals)
            pendingRefusals.clear()
            for (refusal in refusals) {
                // A refusal is keyed by list and account. Within one batch, a later duplicate
                // replaces the earlier one but keeps its position.
                pendingRefusals[keyFor(refusal.channelId, refusal.account)] = refusal
            }
            // When a key is already pending, the older value is restored at the position of the
            // new key.
            pendingRefusals.putAll(existing)
            while (pendingRefusals.size > MAX_PENDING_REFUSALS) {
                // Trimming starts at the front, where the new batch sits. Example: 19 pending plus
                // 3 new gives 22, and the first two of the new batch are removed.
                pendingRefusals.remove(pendingRefusals.keys.first())
            }
        }
    }

    /**
     * Empty means nothing can block: either blocking is explicitly off, or there are no panel
     * entries, outside entries, expiries or local releases. Defaults and accounts do not count.
     */
    private fun State.isEmpty(): Boolean =
        notice?.blocked == false ||
            (panel.isEmpty() && notice?.outside.isNullOrEmpty() && notice?.expiresAt.isNullOrEmpty() && local.isEmpty())

    /**
     * A missing key, JSON null, an empty string and the literal "null" in any case all become
     * null.
     */
    private fun optNonEmptyString(json: JSONObject, key: String): String? {
        if (!json.has(key) || json.isNull(key)) return null
        val value = json.optString(key)
        return value.ifEmpty { null }?.takeUnless { it.equals("null", ignoreCase = true) }
    }

    // Mantém só as liberações locais ainda vigentes e que não vão além de MAX_LOCAL_TTL_MS.
    private fun pruneExpired(current: State): State {
        val now = monotonicEpochMs()
        val local = current.local.filterValues { item ->
            item.untilElapsedMs > now && item.untilElapsedMs - now <= MAX_LOCAL_TTL_MS
        }
        // Returns the same instance when nothing was removed.
        if (local.size == current.local.size) return current
        return current.copy(local = local)
    }

    /**
     * If mutate returns null, the call stops without saving or notifying. ensureLoaded runs first,
     * so mutate sees the stored state and not an empty default.
     */
    private fun update(mutate: (State) -> State?) {
        ensureLoaded()
        synchronized(lock) {
            val next = mutate(state) ?: return
            val replacement = pruneExpired(next)
            state = replacement
            // A failed save is swallowed. The in-memory state has already changed and listeners
            // are still notified.
            runCatching {
                storage?.let {
                    val json = toJson(replacement).toString()
                    val editor = it.preferences.value.edit()
                    if (json == null) editor.remove(KEY_STATE) else editor.putString(KEY_STATE, json)
                    editor.apply()
                }
            }
            notifyChanges()
        }
    }

    /**
     * Double-checked on the volatile flag. Unreadable or unparsable stored JSON silently yields a
     * fresh State.
     */
    private fun ensureLoaded() {
        if (loaded) return
        synchronized(lock) {
            if (loaded) return
            val stored = runCatching {
                storage?.let { it.preferences.value.getString(KEY_STATE, null) }
            }.getOrNull()
            state = stored
                ?.let { runCatching { parseState(JSONObject(it)) }.getOrNull() }
                ?: State()
            loaded = true
        }
    }

    /**
     * Always runs under lock, whether called from update, reset or the wake coroutine.
     */
    private fun notifyChanges() {
        val now = nowEpochMs()
        val elapsed = monotonicEpochMs()
        val snapshot = state
        val map = buildBlockMap(snapshot, now, elapsed)
        val previous = lastBlocks
        lastBlocks = map
        // Logs an exit for each list that is newly blocked or whose reason changed, and a return
        // for each list that is no longer blocked.
        for ((channel, reason) in map) {
            if (previous[channel] == reason) continue
            runCatching {
                logger("[ContaLista] event=fora lista=$channel motivo=$reason")
            }
        }
        for (channel in previous.keys) {
            if (channel !in map) {
                runCatching { logger("[ContaLista] event=volta lista=$channel") }
            }
        }
        _flow.value = map.keys.toSet()
        if (!enabled) return

        val candidates = ArrayList<Long>()
        val relevant = HashSet<Int>(snapshot.panel.keys).apply {
            addAll(snapshot.notice?.expiresAt?.keys.orEmpty())
        }
        // Wall-clock deadlines are measured against now and local releases against the monotonic
        // clock, so both become a delay in milliseconds. Example: a panel deadline 90 s ahead and
        // a release ending in 30 s give a wake in 30 s.
        for (channel in relevant) {
            val deadline = deadlineFor(channel, snapshot) ?: continue
            if (deadline > now) candidates.add(deadline - now)
        }
        for (local in snapshot.local.values) {
            if (local.untilElapsedMs > elapsed) candidates.add(local.untilElapsedMs - elapsed)
        }
        // Cancelling first keeps at most one wake pending. Without a future deadline none is
        // scheduled.
        wakeJob?.cancel()
        wakeJob = null
        val delayMs = candidates.minOrNull() ?: return
        wakeJob = scope.launch {
            delay(delayMs)
            // The wake re-runs notifyChanges, which publishes the new blocks and schedules the
            // following deadline.
            synchronized(lock) { notifyChanges() }
        }
    }

    // Prazo de uma lista: o do aviso, salvo quando o painel foi conferido depois dele. Entradas
    // SEM_LEITURA não dão prazo.
    fun deadlineFor(channelId: Int, current: State): Long? {
        // Example: a notice entry checked at 100 and a panel checked at 150 yield the panel's
        // expiresInMs. A panel that was never checked never overrides the notice.
        val panel = current.panel[channelId]
        val notice = current.notice
        val outside = notice?.expiresAt?.get(channelId)
        val serverAt = panel?.takeIf { it.state != DnsResolverEndpoint.SEM_LEITURA }?.expiresInMs
        if (outside != null) {
            val dnsAt = if (outside.state != DnsResolverEndpoint.SEM_LEITURA) outside.expiresAtMs else null
            if (panel != null) {
                // A notice entry without its own check time falls back to the notice response
                // time, then to 0.
                val dnsCheckedAt = outside.checkedAtMs ?: notice?.respondedInMs ?: 0L
                val panelCheckedAt = panel.checkedInMs
                if (panelCheckedAt != null && panelCheckedAt > dnsCheckedAt) return serverAt
            }
            return dnsAt
        }
        return serverAt
    }

    private fun buildBlockMap(snapshot: State, nowMs: Long, elapsedMs: Long): Map<Int, String> {
        // When blocking is explicitly off, nothing is blocked, whatever the sources hold.
        if (snapshot.notice?.blocked == false) return emptyMap()
        // Candidates come from every source. Each one is judged with no signature, so the stored
        // revision stands for the account.
        val candidates = HashSet<Int>().apply {
            addAll(snapshot.panel.keys)
            addAll(snapshot.notice?.outside?.keys.orEmpty())
            addAll(snapshot.notice?.expiresAt?.keys.orEmpty())
            addAll(snapshot.local.values.map { it.listId })
        }
        return candidates.mapNotNull { channel ->
            blockReason(channel, snapshot, nowMs, elapsedMs, null)?.let { channel to it }
        }.toMap()
    }

    // Motivo do bloqueio de uma lista, pela ordem: liberação local, aviso, painel e vencimento.
    fun blockReason(
        channelId: Int,
        current: State,
        nowMs: Long,
        elapsedMs: Long,
        signature: String?
    ): String? {
        val notice = current.notice
        if (notice?.blocked == false) return null
        // The signature given by the caller wins; otherwise the stored revision of the list is
        // used.
        val account = signature ?: current.revisions[channelId]

        if (current.local.isNotEmpty()) {
            val accounts = current.accounts[channelId]
            // A revisão em uso não bate nem com a revisão nem com a ponte conhecidas da conta.
            val aliens = account != null && accounts?.revision != null &&
                account != accounts.revision && account != accounts.bridge
            // A release matches when it belongs to this list and has not ended. Its signature must
            // be absent, the list must have no account record, or the account must not be alien
            // and must carry the same signature. It must also not be superseded.
            val local = current.local.values.firstOrNull {
                it.listId == channelId && it.untilElapsedMs > elapsedMs &&
                    it.signature?.let { sig -> accounts == null || !aliens && accounts.signature == sig } != false &&
                    !isSuperseded(it, current)
            }
            if (local != null) return "aparelho_${local.state.value}"
        }

        val panel = current.panel[channelId]
        if (notice != null) {
            val outside = notice.outside[channelId]
            if (outside != null) {
                // O painel conferido depois do aviso, fora de estado de bloqueio e ainda dentro do
                // prazo, supera o aviso.
                val checkedAt = panel?.checkedInMs
                // A missing deadline counts as not reached, so a later non-live panel check alone
                // can lift the notice.
                val rehabilitated = panel != null && checkedAt != null && checkedAt > notice.respondedInMs &&
                    panel.state?.isLive() != true &&
                    deadlineFor(channelId, current)?.let { nowMs >= it } != true
                if (!rehabilitated) return "aviso_${outside.value}"
            }
        }

        if (panel != null) {
            val panelState = panel.state
            if (panelState?.isLive() == true) {
                val checkedAt = panel.checkedInMs
                // A live panel state blocks unless a notice answered at or after the panel check.
                // A panel that was never checked is covered by any notice. Example: panel checked
                // at 200 and notice at 150 gives a "painel_" reason.
                val covered = notice != null && (checkedAt == null || notice.respondedInMs >= checkedAt)
                if (!covered) return "painel_${panelState.value}"
            }
        }

        val deadline = deadlineFor(channelId, current)
        if (deadline != null && nowMs >= deadline) {
            // Example: with a deadline of 1000 and now at 1200, a notice answered at 1100 lifts
            // the block, while one answered at 900 returns "vencimento".
            if (notice == null || notice.respondedInMs < deadline) return "vencimento"
        }
        return null
    }

    // A liberação local perde valor quando o aviso ou o painel conferiram a mesma conta depois
    // dela, sem bloqueio no aviso ou com a conta ATIVA no painel.
    private fun isSuperseded(local: LocalExpiry, snapshot: State): Boolean {
        val listId = local.listId
        // While the notice lists this list as outside, its release is never superseded.
        if (snapshot.notice?.outside?.containsKey(listId) == true) return false
        val outside = snapshot.notice?.expiresAt?.get(listId)
        val localSignature = local.signature
        val createdAt = local.createdAtMs
        if (outside != null) {
            val checkedAt = outside.checkedAtMs
            val outsideSignature = outside.signature
            // A null signature on either side matches any signature. A notice entry in SEM_LEITURA
            // never supersedes.
            if (checkedAt != null && checkedAt > createdAt &&
                (localSignature == null || outsideSignature == null || outsideSignature == localSignature) &&
                outside.state?.isLive() != true && outside.state != DnsResolverEndpoint.SEM_LEITURA
            ) return true
        }
        val panel = snapshot.panel[listId] ?: return false
        val accountSignature = snapshot.accounts[listId]?.signature
        return panel.state == DnsResolverEndpoint.ATIVA &&
            panel.checkedInMs?.let { it > createdAt } == true &&
            (localSignature == null || accountSignature == null || accountSignature == localSignature)
    }

    /**
     * Mirrors parseState. Integer ids become string keys, because JSON object keys are strings.
     */
    private fun toJson(current: State): JSONObject {
        val panel = JSONObject()
        for ((channelId, account) in current.panel) {
            val json = JSONObject()
            account.state?.let { json.put("estado", it.value) }
            account.expiresInMs?.let { json.put("expira_em", it) }
            account.checkedInMs?.let { json.put("conferida_em", it) }
            panel.put(channelId.toString(), json)
        }

        // Sorted, so the same set always writes the same text.
        val defaults = JSONArray(current.defaults.sorted())

        val revisions = JSONObject()
        for ((channelId, revision) in current.revisions) {
            revisions.put(channelId.toString(), revision)
        }

        val json = JSONObject()
            .put("v", STATE_VERSION)
            .put("painel", panel)
            .put("padrao", defaults)
            .put("revisoes", revisions)

        current.notice?.let { notice ->
            json.put(
                "aviso",
                JSONObject()
                    .put("em", notice.respondedInMs)
                    .put(
                        "fora",
                        JSONObject().apply {
                            for ((channelId, state) in notice.outside) {
                                put(channelId.toString(), state.value)
                            }
                        }
                    )
                    .put(
                        "expira",
                        JSONObject().apply {
                            for ((channelId, expiry) in notice.expiresAt) {
                                put(
                                    channelId.toString(),
                                    JSONObject().apply {
                                        expiry.signature?.let { put("assinatura", it) }
                                        expiry.expiresAtMs?.let { put("expira_em", it) }
                                        expiry.checkedAtMs?.let { put("conferida_em", it) }
                                        expiry.state?.let { put("estado", it.value) }
                                    }
                                )
                            }
                        }
                    )
                    .also { objeto -> notice.blocked?.let { objeto.put("bloqueio", it) } }
            )
        }

        // Stored as an array, because parseState rebuilds each map key from the list and the
        // signature.
        val local = JSONArray()
        for (item in current.local.values) {
            local.put(
                JSONObject()
                    .put("lista", item.listId)
                    .put("estado", item.state.value)
                    .put("ate", item.untilElapsedMs)
                    .put("criado", item.createdAtMs)
                    .also { objeto ->
                        item.signature?.let { objeto.put("assinatura", it) }
                        item.expiresAtMs?.let { objeto.put("expira_em", it) }
                    }
            )
        }
        json.put("local", local)

        val accounts = JSONObject()
        for ((channelId, item) in current.accounts) {
            accounts.put(
                channelId.toString(),
                JSONObject()
                    .put("assinatura", item.signature)
                    .also { objeto ->
                        item.revision?.let { objeto.put("revisao", it) }
                        item.bridge?.let { objeto.put("ponte", it) }
                    }
            )
        }
        json.put("contas", accounts)
        return json
    }

    /**
     * Tolerant reader: keys or items that cannot be parsed are skipped one by one instead of
     * failing the whole state.
     */
    private fun parseState(json: JSONObject): State {
        val panel = mutableMapOf<Int, AccountInfo>()
        json.optJSONObject("painel")?.let { objeto ->
            for (key in objeto.keys()) {
                val channelId = key.toIntOrNull() ?: continue
                val item = objeto.optJSONObject(key) ?: continue
                panel[channelId] = AccountInfo(
                    state = DnsResolverEndpoint.findProvider(optNonEmptyString(item, "estado")),
                    expiresInMs = optEpoch(item, "expira_em"),
                    checkedInMs = optEpoch(item, "conferida_em")
                )
            }
        }

        val defaults = mutableSetOf<Int>()
        val arrayPadrao = json.optJSONArray("padrao")
        if (arrayPadrao != null) {
            for (i in 0 until arrayPadrao.length()) {
                // Entries that are non-integer or not positive read as 0 or less and are skipped.
                arrayPadrao.optInt(i, 0).takeIf { it > 0 }?.let(defaults::add)
            }
        }

        val revisions = mutableMapOf<Int, String>()
        json.optJSONObject("revisoes")?.let { objeto ->
            for (key in objeto.keys()) {
                val channelId = key.toIntOrNull() ?: continue
                optNonEmptyString(objeto, key)?.let { revisions[channelId] = it }
            }
        }

        val noticeJson = json.optJSONObject("aviso")
        val recovered = noticeJson?.let { objeto ->
            val outside = mutableMapOf<Int, DnsResolverEndpoint>()
            objeto.optJSONObject("fora")?.let { foraJson ->
                for (key in foraJson.keys()) {
                    val channelId = key.toIntOrNull() ?: continue
                    val state = DnsResolverEndpoint.findProvider(foraJson.optString(key))
                    // Only live states are kept as outside entries.
                    if (state?.isLive() == true) outside[channelId] = state
                }
            }
            val expiresAt = mutableMapOf<Int, Expiry>()
            objeto.optJSONObject("expira")?.let { expiraJson ->
                for (key in expiraJson.keys()) {
                    val channelId = key.toIntOrNull() ?: continue
                    val item = expiraJson.optJSONObject(key) ?: continue
                    expiresAt[channelId] = Expiry(
                        signature = optNonEmptyString(item, "assinatura"),
                        expiresAtMs = optEpoch(item, "expira_em"),
                        checkedAtMs = optEpoch(item, "conferida_em"),
                        state = DnsResolverEndpoint.findProvider(optNonEmptyString(item, "estado"))
                    )
                }
            }
            // Absent or null gives null. optBoolean returns true when the value cannot be read as
            // a boolean.
            val blocked = if (objeto.has("bloqueio") && !objeto.isNull("bloqueio")) {
                objeto.optBoolean("bloqueio", true)
            } else null
            ClockWarning(
                respondedInMs = objeto.optLong("em", 0L),
                outside = outside,
                expiresAt = expiresAt,
                blocked = blocked
            )
        }
        val local = mutableMapOf<String, LocalExpiry>()
        json.optJSONArray("local")?.let { array ->
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                // Releases need a positive list id and a live state; others are dropped.
                val listId = item.optInt("lista", 0).takeIf { it > 0 } ?: continue
                val state = DnsResolverEndpoint.findProvider(optNonEmptyString(item, "estado"))
                if (state?.isLive() != true) continue
                val signature = optNonEmptyString(item, "assinatura")
                // One release per list and signature; a later duplicate in the array replaces an
                // earlier one.
                local[keyFor(listId, signature)] = LocalExpiry(
                    listId = listId,
                    signature = signature,
                    state = state,
                    expiresAtMs = optEpoch(item, "expira_em"),
                    untilElapsedMs = item.optLong("ate", 0L),
                    createdAtMs = item.optLong("criado", 0L)
                )
            }
        }
        val accounts = mutableMapOf<Int, ActiveSessionInfo>()
        json.optJSONObject("contas")?.let { accountsJson ->
            for (key in accountsJson.keys()) {
                val channelId = key.toIntOrNull() ?: continue
                val item = accountsJson.optJSONObject(key) ?: continue
                // Accounts without a signature are skipped.
                val signature = optNonEmptyString(item, "assinatura") ?: continue
                val revision = optNonEmptyString(item, "revisao")
                val bridge = optNonEmptyString(item, "ponte")
                accounts[channelId] = ActiveSessionInfo(
                    signature = signature,
                    revision = revision,
                    bridge = bridge
                )
            }
        }

        // Com o bloqueio desligado pelo aviso, as liberações locais gravadas não são carregadas.
        val activeLocal: Map<String, LocalExpiry> = if (recovered?.blocked == false) emptyMap() else local
        // Prunes and merges here too, so a freshly loaded state follows the same rules as one
        // produced by update.
        return pruneExpired(
            State(
                panel = panel,
                defaults = defaults,
                notice = recovered,
                local = activeLocal,
                accounts = mergeRevisions(accounts, revisions),
                revisions = revisions
            )
        )
    }

    // Descarta a ponte de uma conta quando a revisão atual da lista já é outra.
    fun mergeRevisions(
        contas: Map<Int, ActiveSessionInfo>,
        revisoes: Map<Int, String>
    ): Map<Int, ActiveSessionInfo> {
        // With no bridge anywhere, the same map is returned unchanged.
        if (contas.values.count { it.bridge != null } == 0) return contas
        return contas.mapValues { (channelId, account) ->
            val fresh = revisoes[channelId]
            val bridge = account.bridge
            // Example: bridge "r1" with a current revision "r3" is dropped. A current revision
            // "r1", or none at all, keeps it. The stored revision itself is never changed.
            if (bridge != null && fresh != null && fresh != bridge) {
                ActiveSessionInfo(signature = account.signature, revision = account.revision, bridge = null)
            } else {
                account
            }
        }
    }

    /**
     * A missing key, a non-numeric value, zero or a negative value all give null.
     */
    private fun optEpoch(json: JSONObject, key: String): Long? =
        json.optLong(key, 0L).takeIf { it > 0L }

    private fun parseTimestamp(value: String?): Long? {
        val raw = value?.trim()?.ifEmpty { null } ?: return null
        // Numbers are tried first. Example: "86400" is read as seconds and becomes 86_400_000,
        // while 100_000_000_000 and larger are taken as milliseconds. A non-positive number falls
        // through to the date parsers.
        raw.toLongOrNull()?.takeIf { it > 0 }?.let {
            // Epoch em segundos ou milissegundos: abaixo de 100_000_000_000 conta como segundos.
            return if (it < 100_000_000_000L) it * 1000 else it
        }
        // Next comes an ISO date-time with an offset, then a local date-time whose space separator
        // is changed to T and read at zone. Anything else gives null.
        runCatching { return OffsetDateTime.parse(raw).toInstant().toEpochMilli() }
        runCatching {
            return LocalDateTime.parse(raw.replace(' ', 'T')).toInstant(zone).toEpochMilli()
        }
        return null
    }

    /**
     * A null and an empty signature produce the same key, for example "5|".
     */
    private fun keyFor(listId: Int, signature: String?) =
        "$listId|${signature.orEmpty()}"

}

/**
 * Written as "v" in every saved state.
 */
private const val STATE_VERSION = 2
/**
 * 30 minutes: the longest a local release may still have to run before pruneExpired discards it.
 */
private const val MAX_LOCAL_TTL_MS = 30 * 60_000L
/**
 * The cap on queued refusals, enforced in addRefusals.
 */
private const val MAX_PENDING_REFUSALS = 20
/**
 * The preference key that holds the entire state as one JSON string.
 */
private const val KEY_STATE = "estado"
