package app.discover

object SearchPatterns {

    /**
     * This is case-sensitive, unlike similarRegex, so it matches only a lowercase "top".
     */
    val topNRegex = Regex("""top\s+(\d+)""")

    val similarRegex = Regex(
        """(?:movies?|shows?|series|films?|filmes?|s[eé]ries?)\s+like\s+(.+)""",
        RegexOption.IGNORE_CASE
    )

}
