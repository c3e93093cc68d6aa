package com.zenvaria.tv.data.repository

/** Account referenced by an action, identified by [id]. */
data class ActionAccount(val id: String?)
