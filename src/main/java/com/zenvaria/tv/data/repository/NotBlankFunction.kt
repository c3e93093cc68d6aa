package com.zenvaria.tv.data.repository

/** Function form of [String.isNotBlank]. */
internal object NotBlankFunction : Function1<String, Boolean> {
    /**
     * Whitespace-only strings return false, the same as isNotBlank.
     */
    override fun invoke(it: String): Boolean = !it.isBlank()
}
