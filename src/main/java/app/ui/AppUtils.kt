package app.ui

import java.net.InetAddress

/**
 * R8 outline holder under app.ui. Only the member whose behaviour the
 * calls determine:
 * - `isLocalNetworkAddress(address)`: whether a DNS answer points into the local network. app/dns DnsLookupTask
 *   and app/util3 CallableTask drop such answers from a lookup ("Local-network answers are dropped"; an answer
 *   made only of them counts as empty). Guess: "local network" is what java.net.InetAddress itself classifies
 *   as local - wildcard, loopback, link-local and site-local (10/8, 172.16/12, 192.168/16, fec0::/10) - with no
 *   extra ranges, since no caller names any.
 * Left out (the app's own composables or not determined): profileCard, profileLoadingSpinner, ClickableLabel,
 * addProfileButton, basicFieldWrapper, sheetContainer, AppDialogs, kidsNoticeButton, applyLayoutModifier,
 * getCenterOffset.
 */
object AppUtils {
    @JvmStatic
    fun isLocalNetworkAddress(address: InetAddress): Boolean =
        address.isAnyLocalAddress || address.isLoopbackAddress || address.isLinkLocalAddress || address.isSiteLocalAddress
}
