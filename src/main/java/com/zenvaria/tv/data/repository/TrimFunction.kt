/*
 * Function object that trims leading and trailing whitespace from strings.
 */
package com.zenvaria.tv.data.repository

internal object TrimFunction : (String) -> String {
    override fun invoke(p0: String): String = p0.trim()
}
