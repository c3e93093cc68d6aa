/*
 * Holds the inputs that decide a catalog load and tells whether two keys hold equal values.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem2

class CatalogKey(
    val profileId: String,
    val contentLanguage: String,
    val availabilityPolicySignature: String,
    val catalogs: List<MediaItem2>
) {
    fun matches(other: CatalogKey): Boolean {
        // The identity check on the lists lets a shared instance skip the element-by-element
        // comparison.
        return profileId == other.profileId &&
            contentLanguage == other.contentLanguage &&
            availabilityPolicySignature == other.availabilityPolicySignature &&
            (catalogs === other.catalogs || catalogs == other.catalogs)
    }
}
