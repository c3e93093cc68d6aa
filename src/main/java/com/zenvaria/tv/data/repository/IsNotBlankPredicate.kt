/*
 * A function object that accepts only strings with some non-whitespace character.
 */
package com.zenvaria.tv.data.repository

object IsNotBlankPredicate : kotlin.jvm.functions.Function1<String, Boolean> {
    override fun invoke(p0: String): Boolean {
        return p0.isNotBlank()
    }
}
