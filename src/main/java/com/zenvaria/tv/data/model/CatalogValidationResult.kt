/*
 * Holds one validation outcome; every field except isValid defaults to null.
 */
package com.zenvaria.tv.data.model

data class CatalogValidationResult(
    val isValid: Boolean,
    val normalizedUrl: String? = null,
    val sourceType: CatalogSource? = null,
    val error: String? = null
)
