package com.zenvaria.tv.data.model

data class TmdbOwnerProbe(
        val types: Set<MediaType>,
        val heroImageUrl: String? = null,
        val description: String? = null,
) {
    companion object {
        /**
         * The probe under the parameter names CompanyNetworkLookup builds it with: mediaTypes are
         * its types, heroImage its heroImageUrl (the owner's hero poster URL).
         */
        operator fun invoke(mediaTypes: Set<MediaType>, heroImage: String?, description: String?): TmdbOwnerProbe =
            TmdbOwnerProbe(types = mediaTypes, heroImageUrl = heroImage, description = description)
    }
}
