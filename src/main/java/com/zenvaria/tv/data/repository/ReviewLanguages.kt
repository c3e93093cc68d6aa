package com.zenvaria.tv.data.repository

/**
 * Languages used for review requests: [primary] is always set, [completion]
 * may be null.
 */
data class ReviewLanguages(
    val primary: String,
    val completion: String?,
) {
    /**
     * Locale tag in language-region form, visible only inside this class.
     */
    companion object {
        private const val ENGLISH = "en-US"
    }
}
