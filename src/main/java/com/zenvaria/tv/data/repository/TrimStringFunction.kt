/*
 * Function object that returns its string argument without leading or trailing whitespace.
 */
package com.zenvaria.tv.data.repository

object TrimStringFunction : (String) -> String {
    override fun invoke(p0: String): String {
        return p0.trim()
    }
}
