/*
 * Holds a country, numeric type, date string and note, each nullable.
 */
package com.zenvaria.tv.data.model

import java.io.Serializable

data class ReleaseDateFact(
    val country: String? = null,
    val type: Int? = null,
    val date: String? = null,
    val note: String? = null
) : Serializable
