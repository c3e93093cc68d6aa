/*
 * Serializable record of optional source details, including a declared language list and a
 * declared height; every field defaults to null.
 */
package com.zenvaria.tv.data.model

data class SourceAudioContext(
    val origin: String? = null,
    val profile: String? = null,
    val originKey: String? = null,
    val category: String? = null,
    val seriesName: String? = null,
    val extraText: String? = null,
    val declaredAudioLanguages: List<String>? = null,
    val declaredHeight: Int? = null
) : java.io.Serializable
