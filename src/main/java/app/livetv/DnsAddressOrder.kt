package app.livetv

import app.dns.AddressOrder
import java.net.InetAddress

/**
 * The order DelegatingDns sorts the cached resolver's addresses in: IPv4 addresses first, the
 * resolver's order kept otherwise (a stable sort). It is app/dns AddressOrder kind 0, the order
 * DnsResolver's system lookup uses (the tree's only order of InetAddresses; the out
 * app/livetv/AddressOrder.java kind 12 is the same comparison).
 */
@Suppress("UNCHECKED_CAST")
internal fun addressOrder(): Comparator<InetAddress> = AddressOrder(0) as Comparator<InetAddress>
