package com.zenvaria.tv.data.repository

/**
 * The Xtream Codes login of one IPTV provider (base URL, user, password, live output format).
 *
 * Rule 1 join: the class stands in the tree as [ProviderCredentials], whose toString prints
 * "XtreamCredentials(...)"; the 23 files that name XtreamCredentials (IptvRepository's Xtream
 * loaders, [XtreamPlaylistSource]) use its members baseUrl / username / password / liveOutput.
 * A typealias keeps both names on the one class without touching its 10 ProviderCredentials users.
 */
typealias XtreamCredentials = ProviderCredentials
