package com.zenvaria.tv.data.model

import com.google.gson.annotations.SerializedName

/** behaviorHints.proxyHeaders: the headers to send with the stream's requests. */
data class StreamProxyHeaders(
    @SerializedName("request") val request: Map<String, String>? = null,
)
