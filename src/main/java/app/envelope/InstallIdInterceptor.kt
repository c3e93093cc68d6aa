/*
 * Adds an X-PrimeHub-Install device id to requests whose /api/v1/ endpoint is listed in
 * DeviceProbe.exemptPaths and that lack the header. The id comes from the cache, or from
 * DeviceProbe off the main thread; any failure just sends the request unchanged.
 */
package app.envelope

import android.os.Looper
import okhttp3.Interceptor
import okhttp3.Response

internal object InstallIdInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val path = original.url.encodedPath
        // The prefix may appear anywhere in the path, so "/x/api/v1/login/" yields the endpoint
        // "login".
        val prefixStart = path.indexOf("/api/v1/")
        val exempt =
            prefixStart >= 0 &&
                DeviceProbe.exemptPaths.contains(path.substring(prefixStart + 8).trimEnd('/'))
        // Cached id first; otherwise it is read only off the main thread, and the request goes
        // out untagged when no id is available
        val authHeaderAbsent = original.headers["X-PrimeHub-Install"] == null
        // The header is added only for listed endpoints; unlisted ones and requests already
        // carrying the header pass through.
        if (!exempt || !authHeaderAbsent) {
            return chain.proceed(original)
        }
        val id: String? =
            kotlin.runCatching {
                DeviceProbe.cachedDeviceId ?: run {
                    // If the looper check itself fails, the thread is treated as main and no
                    // lookup is made.
                    val onMain = kotlin.runCatching { Looper.myLooper() == Looper.getMainLooper() }.getOrDefault(true)
                    if (onMain) {
                        null
                    } else {
                        kotlin.runCatching { DeviceProbe.getDeviceId() }.getOrNull()
                    }
                }
            }.getOrNull()
        if (id == null) return chain.proceed(original)
        return chain.proceed(
            original.newBuilder()
                .header("X-PrimeHub-Install", id)
                .build(),
        )
    }
}
