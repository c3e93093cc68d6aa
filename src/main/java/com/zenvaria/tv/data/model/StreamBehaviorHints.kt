package com.zenvaria.tv.data.model

import com.google.gson.annotations.SerializedName

/**
 * A stream's "behaviorHints" in the addon JSON: the file name and its hash and size, the group of
 * streams that follow one another (bingeGroup), and the headers the player must send.
 */
data class StreamBehaviorHints(
    @SerializedName("filename") val filename: String? = null,
    @SerializedName("bingeGroup") val bingeGroup: String? = null,
    @SerializedName("videoHash") val videoHash: String? = null,
    @SerializedName("videoSize") val videoSize: Long? = null,
    @SerializedName("notWebReady") val notWebReady: Boolean = false,
    @SerializedName("proxyHeaders") val proxyHeaders: StreamProxyHeaders? = null,
)
