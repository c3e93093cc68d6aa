/*
 * Pairs a list of streams with an optional, untyped pair.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2

class SourceEvidence(
    val sources: List<Stream2>,
    val evidence: kotlin.Pair<*, *>?
)
