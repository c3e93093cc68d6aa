/*
 * Returns the given flag unchanged from a suspending invoke and does no other work.
 */
package com.zenvaria.tv.data.repository

class FlagPassthrough {
    suspend operator fun invoke(flag: Boolean) = flag
}
