package com.zenvaria.tv.ui.screens.collections

/**
 * Company or network identity; isNetwork says which kind the id is.
 */
data class Owner(
    val id: Int,
    val name: String,
    val isNetwork: Boolean
)
