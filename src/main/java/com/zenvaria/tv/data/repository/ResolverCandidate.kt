/*
 * Groups a ResolverSeriesEntry with its confidence, method, base score, identity validation level
 * and homonym-doubt flag.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.MatchLevel

data class ResolverCandidate(
    val entry: ResolverSeriesEntry,
    val confidence: Float,
    val method: String,
    val baseScore: Int,
    val identityValidation: MatchLevel,
    val homonymDoubt: Boolean
)
