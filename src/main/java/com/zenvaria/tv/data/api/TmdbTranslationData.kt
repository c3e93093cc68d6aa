/*
 * Translated title, name and overview strings, each null when missing.
 */
package com.zenvaria.tv.data.api

data class TmdbTranslationData(
    val title: String? = null,
    val name: String? = null,
    val overview: String? = null
)
