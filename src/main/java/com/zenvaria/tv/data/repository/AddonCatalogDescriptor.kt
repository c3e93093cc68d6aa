/*
 * Immutable value identifying one catalog by addon id, catalog type and catalog id.
 */
package com.zenvaria.tv.data.repository

data class AddonCatalogDescriptor(
    val addonId: String,
    val catalogType: String,
    val catalogId: String
)
