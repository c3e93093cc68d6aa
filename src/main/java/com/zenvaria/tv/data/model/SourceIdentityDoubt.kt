/*
 * Records one reason a source's identity is in doubt, plus a list of other years, which is empty
 * by default.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class SourceIdentityDoubt(
    val reason: DoubtReason,
    val otherYears: List<Int> = emptyList(),
) : Serializable {

    enum class DoubtReason {
        SAME_TITLE_OTHER_WORK,
        TEXT_OTHER_YEAR,
        TEXT_OTHER_TITLE,
        EPISODE_NOT_RELEASED,
        SAME_TITLE_OTHER_SERIES,
        TEXT_OTHER_SERIES,
        TEXT_FRANCHISE_OTHER
    }
}
