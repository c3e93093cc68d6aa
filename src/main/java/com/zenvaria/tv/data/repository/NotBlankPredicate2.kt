/*
 * Predicate true for strings holding at least one non-whitespace character.
 */
package com.zenvaria.tv.data.repository

val NotBlankPredicate2: (String) -> Boolean = String::isNotBlank
