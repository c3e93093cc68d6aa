package net

/** Host names as PlaybackAttemptCoroutine's summary of a refused address tells them apart. */
object Addresses {
    private val ipv4 = Regex("""\d{1,3}(\.\d{1,3}){3}""")

    /** True for a literal IPv4 address, or an IPv6 one (with or without brackets). */
    @JvmStatic
    fun isIpAddress(host: String): Boolean =
        ipv4.matches(host) && host.split('.').all { it.toInt() <= 255 } || host.removeSurrounding("[", "]").contains(':')
}
