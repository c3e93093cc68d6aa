package app.sync3

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.UserManager
import androidx.core.content.ContextCompat
import identity.IdentityResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import util.DeferredHolder
import java.io.File
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide holder of the device key. The external file is the source of truth,
 * SharedPreferences keeps a mirror, and state publishes the outcome.
 */
object DeviceIdentityStore {

    private val STORAGE_DIR get() = "${Environment.getExternalStorageDirectory()}/Android/apps"
    private val KEY_FILE get() = "$STORAGE_DIR/.random_key"
    private const val PREFS_NAME = "primehub_device_identity"
    private const val KEY_NAME = "random_key"
    private const val KEY_ORIGIN = "origem"
    private const val CALCULATED_ORIGIN = "calculada"

    // Padrão: 8 a 32 caracteres hexadecimais minúsculos (0-9, a-f).
    private val HEX_KEY_PATTERN = Regex("^[0-9a-f]{8,32}$")

    private val secureRandom = SecureRandom()

    // ── Estado público observável ─────────────────────────────────────────────

    private val _state = MutableStateFlow<IdentityState>(IdentityState.LOADING)
    val state: StateFlow<IdentityState> = _state.asStateFlow()

    /**
     * The same state under the name MainActivity writes it by: onCreate publishes the loading state
     * (StorageIdle) while the key is not ready yet and no permission is missing.
     */
    val status: MutableStateFlow<IdentityState>
        get() = _state

    /**
     * The same state under the name the start-up jobs (app/startup: SyncOnStartupCoroutine,
     * StartupSequence, StartupTask, NetworkRefreshJob, DelayedWarmupJob ...) wait on.
     */
    val stateView: StateFlow<IdentityState>
        get() = state

    // ── Cache em memória ──────────────────────────────────────────────────────

    @Volatile private var cachedKey: PrimeHubDevicePayload? = null

    // ── Concorrência ──────────────────────────────────────────────────────────

    private val prepareMutex = Mutex()
    
    @Volatile private var keyReady = false
    @Volatile private var lastKey: String? = null
    private val _failureCount = MutableStateFlow(0)

    // ── Monitoramento e Retentativa Determinística ─────────────────────────────

    @Volatile
    var attemptId: Long = 0L
        private set

    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val identityJobHolder = DeferredHolder(CoroutineScope(SupervisorJob() + Dispatchers.IO))

    private val startRequested = AtomicBoolean(false)

    fun start(context: Context) {
        // Only the first call launches a fetch. Later calls return even if that fetch failed, so
        // any retry has to go through fetchKeyWithRetry or getIdentityDeferred.
        if (!startRequested.compareAndSet(false, true)) return
        ioScope.launch {
            try {
                fetchKeyWithRetry(context)
            } catch (_: DeviceIdentityException) {
                // Falha tratada via state.
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // API PRINCIPAL
    // ────────────────────────────────────────────────────────────────────────

    @Throws(DeviceIdentityException::class)
    fun get(context: Context): String {
        val keyStore = DeviceKeyFile(File(KEY_FILE))

        // Verificar permissão primeiro — antes de qualquer operação de I/O
        if (!hasStoragePermission(context)) {
            throw DeviceIdentityException(FailureReason.PERMISSION_REQUIRED)
        }

        try {
            // Kept untrimmed. Because it is compared with the trimmed canonical value, surrounding
            // whitespace alone is enough to trigger a rewrite.
            val storedReal = keyStore.read()

            val externalKey = storedReal?.trim()
            // A present but malformed external key fails here. Only a missing one falls back to
            // the mirror or to a newly generated key.
            if (externalKey != null && !HEX_KEY_PATTERN.matches(externalKey)) {
                throw DeviceIdentityException(FailureReason.INVALID_EXTERNAL_KEY)
            }
            val mirrorKey = getPrefs(context).getString(KEY_NAME, null)?.trim()
            // Precedence is a valid external key, then a valid mirror, then a fresh 24-character
            // key. The generated key always matches the pattern, since 24 is within 8..32 and
            // every character is hex.
            val canonical = externalKey ?: mirrorKey?.takeIf { HEX_KEY_PATTERN.matches(it) }
                ?: generateRandomKey().takeIf(HEX_KEY_PATTERN::matches)
                ?: throw DeviceIdentityException(FailureReason.VERIFICATION_FAILED)

            // 1 — Converge o arquivo externo primeiro. Sucesso só após releitura idêntica.
            if (storedReal != canonical) {
                // The write counts only if the returned value, once trimmed, equals canonical.
                val writtenBack = keyStore.write(canonical).trim()
                if (writtenBack != canonical || !HEX_KEY_PATTERN.matches(writtenBack)) {
                    throw DeviceIdentityException(FailureReason.VERIFICATION_FAILED)
                }
            }
            // 2 — Espelha a mesma chave apenas no storage interno app-private.
            if (mirrorKey != canonical) {
                // commit() writes synchronously and returns whether it succeeded. apply() would
                // give no result to check before the read-back.
                val mirrorReady = getPrefs(context).edit()
                    .putString(KEY_NAME, canonical)
                    .putString(KEY_ORIGIN, if (externalKey == null) CALCULATED_ORIGIN else "arquivo")
                    .commit()
                // The catch below maps this to READ_WRITE_FAILED.
                if (!mirrorReady) throw IOException("Internal identity mirror not committed")
            }

            // 3 — Releitura verificada obrigatória antes de aceitar a sessão.
            val readBack = getPrefs(context).getString(KEY_NAME, null)?.trim()
            if (readBack != canonical) {
                throw DeviceIdentityException(FailureReason.VERIFICATION_FAILED)
            }
            return canonical
        } catch (e: DeviceIdentityException) {
            throw e
        } catch (e: IOException) {
            throw DeviceIdentityException(FailureReason.READ_WRITE_FAILED)
        } catch (e: SecurityException) {
            throw DeviceIdentityException(FailureReason.READ_WRITE_FAILED)
        }
    }

    /**
     * Returns true only when state is READY and one of these holds: the key is marked ready, a
     * preparation holds the mutex, or the key file is a readable, writable regular file.
     */
    fun ensureReady(context: Context): Boolean {
        // Pode acessar state (MutableStateFlow) do IO pois é thread-safe
        val currentState = _state.value
        if (currentState != IdentityState.READY) {
            return false
        }
        
        // Fast-path
        if (keyReady) {
            return true
        }
        
        // Se nao está pronto, verifica permissao e estrutura
        val hasPerm = hasStoragePermission(context)
        if (!hasPerm) {
            reportFailure(FailureReason.PERMISSION_REQUIRED)
            return false
        }
        
        // Verifica se o mutex está travado... Para não chamar tryLock no Main por precaução:
        if (prepareMutex.isLocked) {
            return true // Está ocupado, deixa a inicialização e retentativa fluir.
        }
        
        return try {
            val file = File(KEY_FILE)
            // If any of the three checks fails, READ_WRITE_FAILED is reported. reportFailure
            // suppresses it while retries are pending.
            val isReady = file.isFile && file.canRead() && file.canWrite()
            if (!isReady) {
                reportFailure(FailureReason.READ_WRITE_FAILED)
            }
            isReady
        } catch (_: Throwable) {
            reportFailure(FailureReason.READ_WRITE_FAILED)
            false
        }
    }

    /**
     * True when the device key is resolved and verified in this process: the state is READY and the
     * key is held. MainActivity.onCreate otherwise shows the loading state until [scan] ends.
     */
    fun isLibraryReady(context: Context): Boolean =
        _state.value == IdentityState.READY && cachedKey != null && hasStoragePermission(context)

    /**
     * The storage job MainActivity (re)starts on resume and after the permission screens: resolves
     * the device key ([fetchKeyWithRetry]). A failure is published through the state, which the
     * launch screen shows, so it is not rethrown here; cancellation passes through.
     */
    suspend fun scan(context: Context) {
        try {
            fetchKeyWithRetry(context.applicationContext)
        } catch (_: DeviceIdentityException) {
            // Falha tratada via state.
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // INTERNAL — fluxo sequencial
    // ────────────────────────────────────────────────────────────────────────

    fun reportFailure(reason: FailureReason) {
        // Falha transitória com retentativa pendente: não é publicada.
        if (reason == FailureReason.READ_WRITE_FAILED && _failureCount.value > 0) {
            return
        }

        // Mapeia PERMISSION_REQUIRED para um estado próprio em vez de Unavailable.
        val targetState = if (reason == FailureReason.PERMISSION_REQUIRED) {
            IdentityState.PERMISSION_REQUIRED
        } else {
            IdentityState.Unavailable(reason)
        }
        _state.value = targetState
    }

    /**
     * The result is dropped if attemptId has changed since the attempt began.
     */
    private fun publishReady(payload: PrimeHubDevicePayload, expectedAttemptId: Long) {
        if (attemptId != expectedAttemptId) return
        _state.value = IdentityState.READY
        cachedKey = payload
    }

    /**
     * Returns whether the failure was published. Without force, READ_WRITE_FAILED is held back
     * while _failureCount is above zero. The loop re-checks attemptId on every pass, so a stale
     * attempt stops once a newer one starts.
     */
    private fun publishFailure(reason: FailureReason, expectedAttemptId: Long, force: Boolean): Boolean {
        if (!force && reason == FailureReason.READ_WRITE_FAILED && _failureCount.value > 0) return false
        val target = if (reason == FailureReason.PERMISSION_REQUIRED) IdentityState.PERMISSION_REQUIRED else IdentityState.Unavailable(reason)
        while (true) {
            if (attemptId != expectedAttemptId) return false
            val current = _state.value
            if (_state.compareAndSet(current, target)) return true
        }
    }

    fun decrementFailureCount() {
        // The floor of zero keeps extra decrements from going negative. fetchKeyWithRetry waits
        // for the count to reach exactly 0.
        _failureCount.update { (it - 1).coerceAtLeast(0) }
    }

    /**
     * The pending-retry count under the name NetworkWatchdog raises it by while it waits on the
     * identity: while above zero a READ_WRITE_FAILED is held back and fetchKeyWithRetry waits.
     */
    val NETWORK_WATCHDOG_FAILURES: MutableStateFlow<Int>
        get() = _failureCount

    /** The same as [decrementFailureCount], under the name NetworkWatchdog calls it by. */
    fun decrementFailures() = decrementFailureCount()

    /** True when a resolved device key is held in this process (NetworkWatchdog reads it). */
    val hasCachedIdentity: Boolean
        get() = cachedKey != null

    /**
     * The device's key as the gate's "Código do aparelho" line shows it (WidgetsKt.deviceCodeLabel,
     * through formatDeviceCode): the random key resolved in this process, null until it is.
     */
    val deviceId: String?
        get() = cachedKey?.randomKey

    /** The shared identity job ([getIdentityDeferred]) under the name NetworkWatchdog waits on. */
    fun getIdentityJob(context: Context): Deferred<PrimeHubDevicePayload> = getIdentityDeferred(context)

    /**
     * Publishes [reason] for the attempt [expectedAttemptId] when NetworkWatchdog gives up
     * ([publishFailure]); true when it was published.
     */
    fun recordFailure(reason: FailureReason, expectedAttemptId: Long, force: Boolean): Boolean =
        publishFailure(reason, expectedAttemptId, force)

    /** Reutiliza o Deferred ativo ou inicia uma nova resolução no escopo compartilhado. */
    fun getIdentityDeferred(context: Context): Deferred<PrimeHubDevicePayload> {
        val applicationContext = context.applicationContext
        // Concurrent callers share one Deferred instead of each starting a resolution. A completed
        // or failed Deferred is not active, so the next call starts a fresh one.
        synchronized(identityJobHolder) {
            val existing = identityJobHolder.cached
            if (existing != null && existing.isActive) return existing
            val job = identityJobHolder.scope.async {
                // Captured before waiting for the mutex, so the result is published only if no
                // newer attempt started in the meantime.
                val id = attemptId
                // Running get() under prepareMutex serialises it with resolvePeerIdentity and
                // makes the work visible to ensureReady's isLocked check.
                val payload = prepareMutex.withLock {
                    devicePayloadOf(applicationContext, get(applicationContext))
                }
                publishReady(payload, id)
                payload
            }
            identityJobHolder.cached = job
            return job
        }
    }

    /**
     * Obtém a identidade aguardando o Deferred compartilhado.
     * Em falha transitória de leitura/escrita, aguarda a retentativa de fundo antes de desistir.
     */
    suspend fun fetchKeyWithRetry(context: Context): PrimeHubDevicePayload {
        val id = attemptId
        try {
            return getIdentityDeferred(context).await()
        } catch (e: DeviceIdentityException) {
            // Only READ_WRITE_FAILED with retries pending waits here. Every other failure is
            // published and rethrown at once.
            val is155 = e.reason == FailureReason.READ_WRITE_FAILED && _failureCount.value != 0
            if (is155) {
                // Aguardar a conclusão da retentativa de fundo (40 segundos)
                withTimeoutOrNull(40000L) {
                    _failureCount.first { it == 0 }
                }
                // Sem estado READY após a espera, a falha é definitiva.
                if (_state.value != IdentityState.READY) throw e

                // Outra tentativa já terminou: reutiliza a identidade em cache.
                if (attemptId != id) {
                    // If cachedKey is null, execution falls through to a fresh await.
                    cachedKey?.let { return it }
                }
                
                val newId = attemptId
                try {
                    // The earlier Deferred failed and is no longer active, so this call starts a
                    // new resolution.
                    return getIdentityDeferred(context).await()
                } catch (innerE: DeviceIdentityException) {
                    publishFailure(innerE.reason, newId, false)
                    throw innerE
                }
            }
            publishFailure(e.reason, id, false)
            throw e
        }
    }

    /**
     * Resolve a identidade com o resolvedor local; se ele pedir, consulta o outro app
     * (até 2,5 s) e resolve de novo com a resposta.
     */
    suspend fun resolvePeerIdentity(context: Context, candidateKey: String): IdentityOutcome.Resolved? {
        val peerRespondedAt = PeerAppChannel.lastResponseAt(context)
        // The lambdas let the resolver read each source lazily. get(context) may write both the
        // file and the mirror.
        val resolver = IdentityResolver(
            { readExternalKey(context) },
            { loadStoredKey(context) },
            { get(context) },
            peerRespondedAt != null,
            { candidateKey },
        )
        // The mutex is released during the peer request, which can take up to 2500 ms, so other
        // preparations are not blocked by it.
        var outcome = prepareMutex.withLock { resolver.resolve(null) }
        if (outcome == IdentityOutcome.NeedsPeer && peerRespondedAt != null) {
            val reply = PeerAppChannel.request(context, 2500L)
            outcome = prepareMutex.withLock {
                val peerOutcome = resolver.resolve(reply)
                if (reply != PeerReply.NoReply) {
                    // Stores the timestamp read before the request, not the reply time, and only
                    // when the peer actually answered.
                    getPrefs(context).edit().putLong("outro_app_respondeu", peerRespondedAt).apply()
                }
                peerOutcome
            }
        }
        if (outcome is IdentityOutcome.Resolved) {
            return outcome
        }
        if (outcome == IdentityOutcome.Failed) {
            throw DeviceIdentityException(FailureReason.READ_WRITE_FAILED)
        }
        // Null means neither resolved nor failed, for example NeedsPeer when the peer has never
        // responded.
        return null
    }

    // ── Verificação de permissão ──────────────────────────────────────────────

    fun hasStoragePermission(context: Context): Boolean {
        // On R and later, all-files access is required. Older versions need both the read and the
        // write storage permission.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val required = listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            required.all { perm ->
                ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    // ── Utilitários existentes ────────────────────────────────────────────────

    /** Chave calculada apenas como último recurso; nunca prevalece sobre a fonte externa. */
    private fun generateRandomKey(): String {
        val allowed = "0123456789abcdef"
        val code = StringBuilder(24)
        // 24 symbols drawn from 16 give 96 bits of randomness.
        repeat(24) {
            code.append(allowed[secureRandom.nextInt(allowed.length)])
        }
        return code.toString()
    }

    fun loadStoredKey(context: Context): PrimeHubStoredKey? {
        val prefs = getPrefs(context)
        return prefs.getString(KEY_NAME, null)
            ?.trim()
            ?.let {
                PrimeHubStoredKey(
                    key = it,
                    isTrustedSourceChain = prefs.getString(KEY_ORIGIN, null) != CALCULATED_ORIGIN
                )
            }
    }

    fun readExternalKey(context: Context): PeerKeyOutcome {
        // Missing permission is reported as MissingKey, not UnknownKey.
        if (!hasStoragePermission(context)) return PeerKeyOutcome.MissingKey
        
        return try {
            val key = DeviceKeyFile(File(KEY_FILE)).read()?.trim()
                ?.takeIf { HEX_KEY_PATTERN.matches(it) }
            if (key != null) PeerKeyOutcome.FoundKey(key)
            else PeerKeyOutcome.MissingKey
        } catch (e: DeviceIdentityException) {
            // A malformed key counts as missing. Any other failure counts as unknown, so callers
            // can tell absence apart from an unreadable file.
            if (e.reason == FailureReason.INVALID_EXTERNAL_KEY) PeerKeyOutcome.MissingKey
            else PeerKeyOutcome.UnknownKey
        } catch (_: Exception) {
            PeerKeyOutcome.UnknownKey
        }
    }

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isSystemUser(context: Context): Boolean =
        runCatching {
            (context.getSystemService(Context.USER_SERVICE) as UserManager).isSystemUser
        }.getOrDefault(true)

    /**
     * [fetchKeyWithRetry] under the name ConnectContinuation re-enters (`owner.connect(context,
     * continuation)`; its saved locals are fetchKeyWithRetry's: the context, the caught
     * DeviceIdentityException and the attempt id).
     */
    suspend fun connect(context: Context): PrimeHubDevicePayload = fetchKeyWithRetry(context)
}
