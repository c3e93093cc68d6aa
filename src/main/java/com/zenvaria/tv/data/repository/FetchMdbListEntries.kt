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
        url = "https://mdblist.com/lists/${slug}/json",
        strict = strict
    )
}
