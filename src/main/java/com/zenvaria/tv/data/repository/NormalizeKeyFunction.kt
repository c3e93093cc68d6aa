package com.zenvaria.tv.data.repository

/**
 * Adapter wrapping [TitleMatcher.normalizeForKey] as a `(String) -> String` function.
 */
internal class NormalizeKeyFunction : Function1<String, String> {
    /**
     * Forwards the input string together with kotlin.collections.EmptySet.INSTANCE on every call.
     */
    override fun invoke(p1: String): String = TitleMatcher.normalizeForKey(p1, emptySet())
}
