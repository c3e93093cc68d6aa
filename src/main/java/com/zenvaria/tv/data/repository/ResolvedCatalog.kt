/*
 * Pairs a catalog title with its source reference string.
 */
package com.zenvaria.tv.data.repository

data class ResolvedCatalog(
    val title: String,
    val sourceRef: String
)
