package app.home

import com.zenvaria.tv.data.model.CatalogConfig

class CatalogKey(
    val profileId: String,
    val contentLanguage: String,
    val availabilityPolicySignature: String,
    val catalogs: List<CatalogConfig>
) {
    fun matches(other: CatalogKey): Boolean {
        return profileId == other.profileId &&
            contentLanguage == other.contentLanguage &&
            availabilityPolicySignature == other.availabilityPolicySignature &&
            (catalogs === other.catalogs || catalogs == other.catalogs)
    }
}
