package com.zenvaria.tv.data.api

/**
 * The API key and visitor data that the player requests send (fetchApiKey's answer); a missing
 * visitor data is passed on as null.
 */
data class YouTubeApiKeyResponse(
    val apiKey: String,
    val visitorData: String?
)
