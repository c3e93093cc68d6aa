/*
 * Immutable value holding a numeric id, a name and an optional logo URL.
 */
package com.zenvaria.tv.data.repository

data class StreamingServiceInfo(val id: Int, val name: String, val logoUrl: String?)
