/*
 * Bundles the profile, content language, availability policy signature and catalog request for one
 * row.
 */
package app.home

import com.zenvaria.tv.data.model.CatalogRequest

data class RowInput(
    val profileId: String?,
    val contentLanguage: String,
    val availabilityPolicySignature: String,
    val catalog: CatalogRequest,
)
