/*
 * Serializable record of optional source labels, each nullable and null by default.
 */
package com.zenvaria.tv.data.model

data class SourceAttribution(
    val provider: String? = null,
    val indexer: String? = null,
    val language: String? = null,
    val deliveryType: String? = null,
    val label: String? = null
) : java.io.Serializable
