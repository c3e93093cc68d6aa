/*
 * Function reference to String.isNotBlank, for use as a string predicate.
 */
package com.zenvaria.tv.data.repository

internal val NotBlankPredicate3: (kotlin.String) -> kotlin.Boolean = kotlin.String::isNotBlank
