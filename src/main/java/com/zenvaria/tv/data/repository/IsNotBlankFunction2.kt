/*
 * Holds String.isNotBlank as a reusable function value.
 */
package com.zenvaria.tv.data.repository

val IS_NOT_BLANK_FUNC: (String) -> Boolean = String::isNotBlank
