package app.dns

import okhttp3.Call
import okhttp3.Request

/** Delegates each call to the client provided by HttpClients. */
class DelegatingInterceptor : Call.Factory {
    override fun newCall(request: Request): Call =
        HttpClients.getFallbackClient().newCall(request)
}
