/*
 * A function object that returns true when a string has any non-whitespace character.
 */
package com.zenvaria.tv.data.repository

object IsNotBlankFunction : (String) -> Boolean {
    override fun invoke(s: String): Boolean = s.isNotBlank()
}
