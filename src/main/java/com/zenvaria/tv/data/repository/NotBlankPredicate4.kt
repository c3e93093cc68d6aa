/*
 * Function object that reports whether a string has any non-whitespace character.
 */
package com.zenvaria.tv.data.repository

private object NotBlankPredicate4 : (String) -> Boolean {
    override fun invoke(value: String): Boolean = !value.isBlank()
}
