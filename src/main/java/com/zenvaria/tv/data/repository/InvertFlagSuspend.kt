/*
 * Returns the negation of the given flag from a suspending call.
 */
package com.zenvaria.tv.data.repository

internal class InvertFlagSuspend {
    suspend operator fun invoke(flag: Boolean): Boolean {
        return !flag
    }
}
