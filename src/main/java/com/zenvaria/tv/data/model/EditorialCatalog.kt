package com.zenvaria.tv.data.model

/** A catalog put together by the app's editors (a special category's titles): its id and title. */
data class EditorialCatalog(val id: String, val title: String)
