package app.core

/** Lista do Trakt identificada pelo id. */
data class TraktList(val listId: String) : ListKey()
