/*
 * Times the phases of one OkHttp call: each start event stores System.nanoTime in a field, and the
 * matching end or failure event hands that stamp to elapsedMillis. callEnd and callFailed both go
 * through finish, which measures from when the listener was constructed. proxySelectEnd sets ready
 * on the optional owner flag. The start stamps are plain per-instance fields, so an end event is
 * measured against the last start of that phase, or against 0 if no start came.
 */
package app.dns

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

// Mede a duração das fases da chamada: seleção de proxy, DNS, conexão e TLS.
class CallTimingListener(
    label: String,
    val owner: VolatileFlag?,
) : EventListener() {
    /**
     * Taken at construction, so proxySelectStart and finish measure from when this object was
     * built, not from any OkHttp event.
     */
    val callStartNanos: Long = System.nanoTime()
    var dnsStartNanos: Long = 0
    var connectStartNanos: Long = 0
    var secureConnectStartNanos: Long = 0

    override fun callEnd(call: Call) {
        finish(null)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        finish(ioe)
    }

    override fun canceled(call: Call) {}

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        elapsedMillis(connectStartNanos)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        // A failed attempt uses the same connectStartNanos stamp as a successful one, so both are
        // timed from the latest connectStart.
        elapsedMillis(connectStartNanos)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartNanos = System.nanoTime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        elapsedMillis(dnsStartNanos)
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartNanos = System.nanoTime()
    }

    override fun proxySelectEnd(call: Call, url: HttpUrl, proxies: List<Proxy>) {
        val owner = this.owner
        if (owner != null) {
            // ready is only set when an owner was given.
            owner.ready = true
        }
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        elapsedMillis(callStartNanos)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        elapsedMillis(secureConnectStartNanos)
    }

    override fun secureConnectStart(call: Call) {
        secureConnectStartNanos = System.nanoTime()
    }

    fun finish(e: IOException?) {
        // runCatching keeps any throw from escaping into the callEnd or callFailed dispatch.
        runCatching {
            elapsedMillis(callStartNanos)
        }
    }

    companion object {
        @JvmStatic
        fun elapsedMillis(start: Long): Long {
            return (System.nanoTime() - start) / 1_000_000
        }
    }
}
