package app.sync3

import okhttp3.Request

/**
 * The panel form of an API request, as PanelFallback.toPanelRequest builds it (PanelFallback stays
 * out of the build with its connection-episode chain; ProxyInterceptor's direct retry needs only
 * this): everything after the API base is kept, query included, on the panel base. Null when the
 * request does not target the API base, or when the base already is the panel.
 */
object PanelRequests {
    private const val API_BASE = "https://api.streamsite.example/api/v1"
    private const val PANEL_BASE = "https://panel.streamsite.example/api/v1"

    fun toPanelRequest(request: Request): Request? {
        val url = request.url.toString()
        // The configured base, trailing slashes stripped; never the panel (PanelFallback.getApiBaseUrl).
        val base = API_BASE.trim().trimEnd('/').ifBlank { API_BASE }
            .let { if (it.equals(PANEL_BASE, ignoreCase = true)) API_BASE else it }
        if (PANEL_BASE == base) return null
        if (!url.startsWith(base)) return null
        // newBuilder keeps method, headers, body and tags.
        return request.newBuilder()
            .url(PANEL_BASE + url.substringAfter(base))
            .build()
    }
}
