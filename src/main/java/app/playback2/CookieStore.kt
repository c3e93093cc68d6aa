/*
 * Keeps OkHttp cookies in memory in an access-ordered map keyed by name, domain and path, capped
 * at 128 entries overall and 32 per domain. Both jar methods are synchronized and first drop
 * expired cookies. Saving evicts the least recently used entries over the caps, and loading
 * returns the matching cookies with the longest path first.
 */
package app.playback2

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieStore : CookieJar {
    // Access-ordered so the least recently used cookies are evicted first.
    private val cookies = LinkedHashMap<CacheKey, Cookie>(16, 0.75f, true)
    private val clock: Function0<Long> = CurrentTimeMillisFunction
    private val maxCookies = 128
    private val maxCookiesPerHost = 32

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        removeExpired()
        val matched = LinkedHashMap<CacheKey, Cookie>()
        for (entry in cookies) {
            if (entry.value.matches(url)) {
                matched[entry.key] = entry.value
            }
        }
        // Reading each matched key back through the access-ordered map marks it as recently used,
        // so cookies that are being sent stay longer before eviction.
        return matched.keys
            .toList()
            .mapNotNull { cookies[it] }
            .sortedWith(compareBy<Cookie> { it.path.length }.reversed())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val now: Long
        removeExpired()
        now = clock.invoke()
        for (cookie in cookies) {
            // Stores a cookie only if its domain equals the response host, or if it is not
            // host-only and the host is a subdomain of it.
            if (url.host != cookie.domain &&
                (cookie.hostOnly || !url.host.endsWith("." + cookie.domain))
            ) continue
            val key = CacheKey(cookie.name, cookie.domain, cookie.path)
            // An already-expired cookie deletes any stored cookie with the same name, domain and
            // path.
            if (cookie.expiresAt <= now) {
                this.cookies.remove(key)
                continue
            }
            // A cookie whose text form is longer than 4096 characters is ignored, and any stored
            // cookie with the same key stays as it is.
            if (cookie.toString().length <= 4096) {
                this.cookies.remove(key)
                this.cookies[key] = cookie
                while (this.cookies.keys.count { it.domain == cookie.domain } > maxCookiesPerHost) {
                    // The first key for this domain in access order is that domain's least
                    // recently used cookie.
                    val victim = this.cookies.keys.first { it.domain == cookie.domain }
                    this.cookies.remove(victim)
                }
                while (this.cookies.size > maxCookies) {
                    this.cookies.remove(this.cookies.keys.first())
                }
            }
        }
    }

    fun removeExpired() {
        val now = clock.invoke()
        val iterator = cookies.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value.expiresAt <= now) iterator.remove()
        }
    }
}
