package app.livetv

/**
 * The two alternate URLs of one live route, built by parseLiveRoute (StreamRoutes.kt) as
 * StreamRoutes(hlsUrl = ..., tsUrl = ...) and read by selectUrl. Fields from that constructor
 * call and its readers. (File named StreamRouteUrls.kt because StreamRoutes.kt holds the
 * top-level functions of the same name.)
 */
data class StreamRoutes(
    val hlsUrl: String,
    val tsUrl: String,
)
