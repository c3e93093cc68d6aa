/*
 * Installs a server-signed security policy into CertificateLock and drives the uploads of trust
 * reports and episode reports. init hands the shared PrefsStore and loggers to CertificateLock,
 * SigningKeys, EnvelopeCipher, IntegrityGuard and EpisodeReports, then restores and re-verifies
 * the cached policy. applyPolicy persists only once CertificateLock.store is set. Policy fields
 * and pending reports change under CertificateLock.lock, and episode state under
 * EpisodeReports.lock. Uploads run on one shared IO scope, and configureClient passes the lazily
 * built trust material to OkHttp builders.
 */
package app.dns

import android.content.Context
import android.os.Build
import api.ApiCalls
import api.AuthSession
import com.zenvaria.tv.data.repository.ContextCallbacks
import config.EpisodeReportConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import storage.PrefsStore
import support.Suppliers
import trust.CertificateLock
import trust.ClientSource
import trust.EnvelopeCipher
import trust.EpisodeBatch
import trust.EpisodeReports
import trust.IntegrityGuard
import trust.LazyHolder
import trust.SecurityPolicy
import trust.SigningKeys
import trust.TrustEvent
import trust.TrustMaterial

/**
 * Liga a política de segurança assinada, os relatos e os certificados do servidor.
 */
object TrustPolicyManager {

    /**
     * A SupervisorJob keeps one failed upload from cancelling the scope or its sibling uploads.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmField
    val policyDefaults = PolicyDefaults.create()

    @JvmField
    val lazyHolder = LazyHolder(TrustHooks(0))

    @JvmField
    val clientSource = ClientSource(TrustHooks(1))

    /**
     * Built once on first read; configureClient casts the result to TrustMaterial?, so the
     * supplier must yield that type or null.
     */
    @JvmField
    val trustMaterial: Lazy<Any?> = lazy(Suppliers(24))

    /**
     * Blocks the calling thread on the network call. A non-2xx status, a missing body (parsed as
     * an empty string, which throws) or invalid JSON ends it quietly.
     */
    @JvmStatic
    fun fetchPolicy() {
        val request = Request.Builder()
            .url(ApiCalls.url("security-policy"))
            .header("Accept", "application/json")
            .build()
        ApiCalls.execute(HttpClients.client(), request).use { response ->
            if (!response.isSuccessful) return
            val json = runCatching { JSONObject(response.body?.string() ?: "") }.getOrNull() ?: return
            applyPolicy(json.optJSONObject("data"))
        }
    }

    @JvmStatic
    fun applyPolicy(data: JSONObject?) {
        if (data == null) return
        val section = data.optJSONObject("security_policy") ?: return
        // optString gives an empty string for a missing key, which takeUnless turns into null; the
        // key id also treats the text "null", which org.json returns for a JSON null, as absent.
        val payload = section.optString("payload_b64").takeUnless { it.isBlank() }
        val signature = section.optString("signature").takeUnless { it.isBlank() }
        val keyId = section.optString("key_id").takeUnless { it.isBlank() || it == "null" }
        // Payload and signature are required while the key id may be absent; only a present key id
        // that differs makes the next check reject.
        if (payload == null || payload.isBlank() || signature == null || signature.isBlank()) return
        // Só aceita a chave de assinatura conhecida.
        if (keyId != null && !keyId.isBlank() && keyId != "877b4f67c11133cd") return

        // Trimmed payload and signature joined by a newline form the canonical text that is stored
        // and compared; an identical text skips verification and logging.
        val text = payload.trim() + "\n" + signature.trim()
        if (text == CertificateLock.policyText) return

        // Yields the parsed policy or null, a rejection reason, and an app-check value that is
        // logged, reported and fingerprinted only when non-null.
        val (policy, reason, appCheck) = CertificateLock.verify(payload, signature, false)
        if (policy == null) {
            CertificateLock.log("Pol\u00edtica de seguran\u00e7a recusada (" + (reason ?: "assinatura ou formato") + ")")
            CertificateLock.report(TrustEvent.POLICY_REJECTED, detail = reason)
            return
        }

        synchronized(CertificateLock.lock) {
            // Anti-downgrade: só uma versão mais nova substitui a atual.
            if (policy.version <= (CertificateLock.policy?.version ?: 1)) return
            CertificateLock.policy = policy
            CertificateLock.policyText = text
            CertificateLock.retryCount = 0
            // A null store before init, or a failed write, still leaves the in-memory policy in
            // effect.
            runCatching { CertificateLock.store?.putString("policy", text) }
            runCatching {
                // A fingerprint is kept only after an app check, and null clears it, so init
                // passes true to verify only for that exact text.
                CertificateLock.store?.putString(
                    "policy_app_ok",
                    if (appCheck != null) CertificateLock.fingerprint(text) else null
                )
            }
        }

        CertificateLock.log(
            "Pol\u00edtica de seguran\u00e7a v${policy.version} aceita: modo ${policy.mode.id}, " +
                "\u00e2ncora ${policy.anchor.id}, cifra ${policy.cipher.id}, " +
                "${policy.extraPins.size} pino(s) a mais"
        )
        if (appCheck != null) {
            CertificateLock.log(
                "Pol\u00edtica de seguran\u00e7a conferida pela conta do app (o Android: " +
                    (if (appCheck == "device_error") "erro" else "n\u00e3o") + ")"
            )
            CertificateLock.report(TrustEvent.POLICY_APP_VERIFIED, detail = appCheck)
        }
    }

    /**
     * Returns early while an episode upload is active or without a non-blank bearer token; any
     * exception while building the batch yields null, so nothing is launched.
     */
    @JvmStatic
    fun flushEpisodes() {
        if (EpisodeReports.activeUploads().isNotEmpty()) return
        val token = if (AuthSession.signedIn.value) AuthSession.accessToken.takeUnless { it.isBlank() } else null
        val header = if (token != null) "Bearer $token" else null
        if (header == null) return

        val now = System.currentTimeMillis()
        val batch = runCatching {
            synchronized(EpisodeReports.lock) {
                if (EpisodeReports.config == null) return@runCatching null
                EpisodeReports.prune(EpisodeReports.maxAge.provider())
                if (EpisodeReports.pending.isEmpty()) return@runCatching null
                val last = EpisodeReports.lastUploadAt
                if (last != null) {
                    // The stamp is set before launching, so a failed upload still counts. A
                    // negative elapsed time, as after a clock change, passes; last=1_000 and
                    // now=300_000 gives 299_000, under 600_000, so nothing is sent.
                    val elapsed = now - last
                    // No máximo um envio a cada dez minutos.
                    if (0L <= elapsed && elapsed < 600_000L) return@runCatching null
                }
                EpisodeReports.lastUploadAt = now
                // Up to the first 20 pending entries go out as {"v":1,"episodes":[...]}; they are
                // not removed here but travel inside EpisodeBatch.
                val entries = EpisodeReports.pending.take(20)
                val body = buildJsonObject {
                    put("v", 1)
                    put("episodes", buildJsonArray {
                        for (entry in entries) {
                            add(EpisodeReports.toJson(entry))
                        }
                    })
                }.toString()
                EpisodeBatch(body, entries)
            }
        }.getOrNull()

        if (batch != null) {
            scope.launch(block = EpisodeReportUpload(header, batch))
        }
    }

    /**
     * Takes and clears the pending reports in one locked step, so concurrent calls cannot send the
     * same reports twice; without a token they stay queued.
     */
    @JvmStatic
    fun flushReports() {
        val token = if (AuthSession.signedIn.value) AuthSession.accessToken.takeUnless { it.isBlank() } else null
        val header = if (token != null) "Bearer $token" else null
        if (header == null) return

        val reports = synchronized(CertificateLock.lock) {
            CertificateLock.pendingReports().also {
                if (it.isNotEmpty()) CertificateLock.setPendingReports(emptyList())
            }
        }
        if (reports.isNotEmpty()) {
            scope.launch(block = ReportUpload(reports, header))
        }
    }

    fun init(context: Context) {
        // Abaixo do Android 7 a política no ar é buscada numa thread em segundo plano.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            runCatching {
                val thread = Thread({ fetchPolicy() }, "confianca-android6")
                thread.isDaemon = true
                thread.start()
            }
        }

        val prefs = context.applicationContext.getSharedPreferences(
            "primehub_transport_trust",
            Context.MODE_PRIVATE
        )
        val store = PrefsStore(prefs)
        val hooks = TrustHooks(2)

        CertificateLock.store = store
        CertificateLock.logger = hooks
        SigningKeys.store = store

        // Retoma a última política salva; ela é conferida de novo antes de valer.
        val cachedText = runCatching { prefs.getString("policy", null) }.getOrNull()
        val cachedParts = cachedText?.split('\n')
        val appOk = runCatching { store.prefs.getString("policy_app_ok", null) }.getOrNull()
        var cachedPolicy: SecurityPolicy? = null
        // The cached text must split into exactly two lines. Any other shape leaves cachedPolicy
        // null, and the cache is erased below.
        val pair = cachedParts?.takeIf { it.size == 2 }
        if (pair != null) {
            val payload = pair[0]
            val signature = pair[1]
            val text = payload.trim() + "\n" + signature.trim()
            // The third argument is true only when the stored fingerprint matches this trimmed
            // text, as written by applyPolicy after an app check.
            cachedPolicy = CertificateLock.verify(
                payload,
                signature,
                appOk != null && appOk == CertificateLock.fingerprint(text)
            ).first
            if (cachedPolicy == null || cachedPolicy.version <= 1) {
                cachedPolicy = null
            }
        }
        // Replaces whatever policy is in memory, even with null; policyText is rebuilt from the
        // trimmed parts to match applyPolicy's canonical form.
        synchronized(CertificateLock.lock) {
            CertificateLock.policy = cachedPolicy
            CertificateLock.policyText =
                if (cachedPolicy != null) cachedParts?.joinToString("\n") { it.trim() } else null
        }
        // A política salva foi recusada: descarta o cache.
        if (cachedParts != null && cachedPolicy == null) {
            runCatching { store.putString("policy", null) }
        }

        EnvelopeCipher.store = store
        EnvelopeCipher.logger = hooks
        val savedHint = runCatching { store.prefs.getString("envelope_hint", null) }.getOrNull()
        // Only the exact stored value "1" turns the hint on; an absent or unreadable value leaves
        // it off.
        EnvelopeCipher.envelopeHint = savedHint == "1"

        CertificateLock.log(
            "Trava do certificado: modo ${CertificateLock.currentMode().id}, " +
                "\u00e2ncora ${(CertificateLock.policy?.anchor ?: CertificateLock.defaultAnchor).id}, " +
                "cifra ${EnvelopeCipher.currentCipher().id}, " +
                "pol\u00edtica v${CertificateLock.policy?.version ?: 1}"
        )

        IntegrityGuard.attach(store, TrustHooks(3))
        val appContext = context.applicationContext
        EpisodeReports.init(
            store,
            EpisodeReportConfig(
                Suppliers(25),
                Suppliers(26),
                ContextCallbacks(appContext, 10),
                Suppliers(27),
                33
            )
        )

        CertificateLock.flushCallback = this::flushReports

        scope.launch(block = StartupSync(2))

        CertificateLock.contextHook = ContextCallbacks(context.applicationContext, 9)
        CertificateLock.defaultHook = Suppliers(23)
    }

    @JvmStatic
    fun configureClient(builder: OkHttpClient.Builder) {
        // The first call forces the lazy trust material; when it is null the builder keeps
        // OkHttp's default TLS setup.
        val material = trustMaterial.value as TrustMaterial?
        if (material != null) {
            builder.sslSocketFactory(material.socketFactory, material.trustManager)
        }
    }
}
