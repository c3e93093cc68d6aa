package com.zenvaria.tv.data.repository

class FetchMdbListEntries(
    private val repository: MediaDetailsRepository,
    private val slug: String,
    private val strict: Boolean,
) {
    /**
     * The slug goes into the path as given, without encoding.
     */
    suspend operator fun invoke() = repository.fetchUrlBody(
        url = "${baseUrl}/lists/${slug}/json",
        strict = strict
    )

    companion object {
        /**
         * The list service's site; the lists' JSON is under it. A test points it at its stand-in on
         * 127.0.0.1 (and puts it back after).
         */
        @Volatile
        var baseUrl: String = "https://mdblist.com"
    }
}
