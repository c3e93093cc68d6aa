package app.dns

import android.os.Build
import app.envelope.NonRetryableException
import app.envelope.TrustStoreLoader
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The transport trust the fallback and API clients carry (TrustPolicyManager's part that
 * HttpClients uses; TrustPolicyManager itself stays out: its certificate lock, signed security
 * policy and reports, the trust.* package, are not in the tree).
 *
 * The certificate lock's checks are lost, so both interceptors refuse every call rather than let
 * one through unverified. [configureClient] adds the trust store below API 24 (system CAs plus the
 * two embedded roots, TrustStoreLoader), as TrustPolicyManager.configureClient does.
 */
object TrustPolicy {

    /** The fallback client's last application interceptor: its check is lost, so it refuses. */
    @JvmField
    val trustAuth: Interceptor = Interceptor {
        throw NonRetryableException("Confiança do transporte indisponível: pedido recusado")
    }

    /** The network interceptor of the fallback and API clients (the certificate lock): refuses. */
    @JvmField
    val trustHeads: Interceptor = Interceptor {
        throw NonRetryableException("Trava do certificado indisponível: conexão recusada")
    }

    /**
     * Built on first use; null from API 24 on and whenever the store can't be built, and the
     * client then keeps its default TLS setup.
     */
    private val trustMaterial by lazy {
        runCatching { if (Build.VERSION.SDK_INT >= 24) null else TrustStoreLoader.loadTrustConfig() }.getOrNull()
    }

    @JvmStatic
    fun configureClient(builder: OkHttpClient.Builder) {
        val material = trustMaterial ?: return
        val factory = material.sslSocketFactory ?: return
        builder.sslSocketFactory(factory, material.trustManager)
    }
}
