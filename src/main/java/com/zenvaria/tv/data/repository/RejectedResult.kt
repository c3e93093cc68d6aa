package com.zenvaria.tv.data.repository

/** The server rejected the request. */
data class Rejected(val reason: String?, val message: String) : CatalogResult
