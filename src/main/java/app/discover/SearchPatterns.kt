package app.discover

object SearchPatterns {

    /**
     * This is case-sensitive, unlike similarRegex, so it matches only a lowercase "top".
     */
    val topNRegex = Regex("""top\s+(\d+)""")

    /** The "top N" count of a query (group 1), as the search view model reads it. */
    val topCount: Regex get() = topNRegex

    val similarRegex = Regex(
        """(?:movies?|shows?|series|films?|filmes?|s[eé]ries?)\s+like\s+(.+)""",
        RegexOption.IGNORE_CASE
    )

}
