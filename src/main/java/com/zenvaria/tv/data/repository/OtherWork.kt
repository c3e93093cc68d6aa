package com.zenvaria.tv.data.repository

/**
 * Data marker that holds a list of years and a flag for an id conflict.
 */
data class OtherWork(val years: List<Int>, val idConflict: Boolean) : RepositoryMarker
