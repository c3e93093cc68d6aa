package app.epg

/**
 * A playlist's cached list as ProfileCache reads it from its encrypted "conta-*.bin" file: the
 * owner the list was stored for ([source]: "cliente" and "perfil"), the playlist revision it
 * belongs to ([name]: "revisao") and the list itself ([category]: "em" and "lista"). ProfileCache
 * builds it in that order and serves [category] only when the owner and revision both match.
 */
class NamedRef(
    val source: OwnerKey,
    val name: String,
    val category: PlaylistSource,
)
