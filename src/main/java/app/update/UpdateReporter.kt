package app.update

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.sync3.PrimeHubApi
import app.sync3.ProbeConfig

/**
 * Envia em segundo plano relatórios de falhas de integridade da atualização,
 * no máximo um por código de falha a cada 30 segundos.
 */
class UpdateReporter(
    val appApi: PrimeHubApi
) {
    /**
     * SupervisorJob keeps one failed report from cancelling the scope and later reports. IO suits
     * the blocking network call.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lastReportedAt = ConcurrentHashMap<String, Long>()

    /**
     * Notifica de forma assíncrona falhas ocorridas durante o ciclo de atualização.
     *
     * @param versionCode Versão da atualização envolvida.
     * @param rawMessage Mensagem de erro da falha.
     * @param stage Fase onde a falha ocorreu (ex: 'download', 'install').
     */
    fun reportFailure(versionCode: Long, rawMessage: String?, stage: String) {
        // Lowercasing lets the matching below ignore case. A null message becomes blank and maps
        // to no code.
        val message = rawMessage?.lowercase().orEmpty()
        
        // Mapeia a mensagem de erro para um código de falha de atualização.
        val issueCode = when {
            message.isBlank() -> null
            message.contains("sha-256") || message.contains("sha256") || message.contains("corrompido") ->
                "update_hash_mismatch"
            message.contains("tamanho") || message.contains("incompleto") || message.contains("excedeu") ->
                "update_size_mismatch"
            message.contains("assinante") || message.contains("certificado") || message.contains("assinatura") ->
                "update_signer_mismatch"
            message.contains("pacote") || message.contains("package") ->
                "update_package_mismatch"
            message.contains("manifesto") || message.contains("não reconheceu o apk") ||
                message.contains("arquivo de atualização") ->
                "update_artifact_invalid"
            else -> null
        }

        if (issueCode == null) return

        // With no usable label there is no bearer token, and the report is dropped without error.
        val token = if ((ProbeConfig.fallbackHandler() as Boolean) && ProbeConfig.label.isNotBlank()) {
            ProbeConfig.label
        } else {
            null
        }

        val authHeader = token?.let { "Bearer $it" }

        if (authHeader == null) return

        // Stages outside the allowed set are never sent.
        val reportStage = stage.takeIf { it in retryableStages }

        if (reportStage == null || issueCode !in failureReasons) return

        // nanoTime is monotonic, so the 30-second gap is unaffected by wall-clock changes.
        val now = System.nanoTime()

        // put swaps in the new time and returns the previous one in one step, so concurrent
        // callers see a single prior value per code.
        val lastReport = lastReportedAt.put(issueCode, now)

        if (lastReport == null || now - lastReport >= reportIntervalNanos) {
            scope.launch {
                appApi.reportUpdateIssue(authHeader, issueCode, reportStage, versionCode)
            }
        }
    }

    companion object {
        private val retryableStages = setOf(
            "manifest",
            "download",
            "pre_install",
            "install",
            "descriptor"
        )

        private val failureReasons = setOf(
            "update_hash_mismatch",
            "update_size_mismatch",
            "update_signer_mismatch",
            "update_package_mismatch",
            "update_artifact_invalid",
            "descriptor_integrity_failure"
        )

        private val reportIntervalNanos = TimeUnit.SECONDS.toNanos(30)
    }
}
