package com.zenvaria.tv.data.repository

/**
 * Adapter wrapping [TitleMatcher.normalizeForKey] as a `(String) -> String` function.
 */
internal class NormalizeKeyFunction : Function1<String, String> {
    /**
     * Forwards the input string together with wf.y_2.p on every call.
     */
    override fun invoke(p1: String): String = TitleMatcher.normalizeForKey(p1, wf.y_2.p)
}
