package com.zenvaria.tv.data.repository

/** Progress of an IPTV load; [percent] is optional. */
data class IptvLoadProgress(val message: String, val percent: Int?)
