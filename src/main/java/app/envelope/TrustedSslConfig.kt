/*
 * Holds an X509 trust manager with an optional SSL socket factory.
 */
package app.envelope

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class TrustedSslConfig(
    val sslSocketFactory: SSLSocketFactory?,
    val trustManager: X509TrustManager,
)
