package com.zenvaria.tv.data.repository

/**
 * Streaming services resolved for a region.
 */
data class StreamingServicesResult(
    val region: String,
    val services: List<StreamingServiceInfo>
)
