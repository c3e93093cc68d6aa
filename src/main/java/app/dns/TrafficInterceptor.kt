/*
 * Supplies OkHttp event listeners and helpers for inspecting calls. create attaches a
 * CallTimingListener only to auth, trial and update endpoints, or to other calls tagged with
 * VolatileFlag; all others get the no-op listener.
 */
package app.dns

import java.net.InetAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall

object TrafficInterceptor : EventListener.Factory {

    // Socket address of the call's connection, only when it is not proxied.
    fun directRemoteAddress(call: RealCall?): InetAddress? =
        runCatching {
            val route = call
                ?.connection
                ?.route()
                ?.takeIf { route -> route.proxy.type() == Proxy.Type.DIRECT }
            // Any exception while reading the connection yields null, as does a proxied or absent
            // route.
            route?.socketAddress?.address
        }.getOrNull()

    fun isBlockedMediaResponse(request: Request, response: Response): Boolean {
        if (!request.method.equals("GET", ignoreCase = true)) return false
        val url = request.url
        val looksMedia = ProviderRouter.isProviderUrl(url) ||
            url.pathSegments.firstOrNull()?.lowercase() in RetryInterceptor.PATH_SEGMENTS ||
            url.pathSegments.lastOrNull().orEmpty()
                .substringAfterLast('.', "")
                .lowercase() in RetryInterceptor.MEDIA_EXTENSIONS
        if (!looksMedia) return false
        // Blocked responses count even when unsuccessful; the HTML block-page check applies only
        // to successful ones.
        if (ProviderRouter.isBlockedResponse(response)) return true
        if (!response.isSuccessful) return false
        return ProviderRouter.isHtmlBlockPage(response)
    }

    override fun create(call: Call): EventListener {
        // Trailing slashes are removed, so /api/v1/auth/login/ is named login.
        val path = call.request().url.encodedPath.trimEnd('/')
        val probe = call.request().tag(VolatileFlag::class.java)
        val name = when {
            path.endsWith("/auth/device-login") -> "device-login"
            path.endsWith("/auth/login") -> "login"
            path.endsWith("/auth/trial") -> "teste"
            path.endsWith("/update") -> "atualizacao"
            else -> {
                if (probe == null) return EventListener.NONE
                "outra"
            }
        }
        return CallTimingListener(name, probe)
    }
}
