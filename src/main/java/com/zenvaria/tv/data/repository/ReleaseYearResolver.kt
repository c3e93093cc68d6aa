package com.zenvaria.tv.data.repository

import kotlin.math.abs

/**
 * Escolhe a identidade de reprodução que casa com os títulos candidatos e o ano de lançamento
 * a exibir.
 */
internal object ReleaseYearResolver {
    private val yearRegex = Regex("(19|20)\\d{2}")

    // Data completa que cai em 1º de janeiro.
    private val januaryFirst = Regex("^\\s*((?:19|20)\\d{2})-01-01")

    fun resolvePlaybackSource(
        identity: PlaybackMediaIdentity,
        mediaType: MediaType,
        candidateTitles: List<String>,
        yearText: String?,
        providerId: String?,
        seasonNumber: String?,
    ): RepositoryMarker {
        // Only the first 19xx or 20xx run counts, so "Lançado em 2019" gives 2019.
        val textYear = yearText?.let { yearRegex.find(it) }?.value?.toIntOrNull()
        val referenceYear = identity.year
        val identityTokens = identity.searchTitles.flatMap { TitleMatcher.titleTokens(it) }.toSet()
        val candidateYears = candidateTitles
            .flatMap { TitleMatcher.parseTitle(it, identityTokens, true).years }
            .distinct()
        // Prefere o ano de candidato a no máximo um ano do ano da identidade.
        val year = candidateYears.firstOrNull { referenceYear != null && abs(it - referenceYear) <= 1 }
        // Falls back to the first candidate year, then to the text year, and is null when none
        // exists.
        val targetYear = year ?: candidateYears.firstOrNull() ?: textYear
        var matches: PlaybackIdentityMatch? = null
        var rejected: OtherWork? = null

        for (candidateTitle in candidateTitles) {
            val request = PlaybackCandidateIdentity(
                mediaType = mediaType,
                title = candidateTitle,
                year = targetYear,
                providerId = providerId,
                requestedSeason = seasonNumber?.toIntOrNull(),
            )
            when (val decision = TitleMatcher.matchRequest(identity, request)) {
                is Accepted -> {
                    val current = matches
                    // A lower rank wins, so EXACT beats QUALITY, which beats any other level. On a
                    // tie, the earlier title is kept.
                    if (current == null || rank(decision.match.validation) < rank(current.validation)) {
                        matches = decision.match
                    }
                }
                is OtherWork -> {
                    // Conflito de id com ano vizinho ao da identidade não conta como outra obra.
                    val properties = referenceYear?.let { identityYear ->
                        decision.idConflict && decision.years.any { abs(it - identityYear) <= 1 }
                    } ?: false

                    if (!properties) {
                        // Rejections merge: the id conflicts are ORed and the years are joined
                        // without duplicates.
                        rejected = rejected?.let { current ->
                            OtherWork(
                                idConflict = current.idConflict || decision.idConflict,
                                years = (current.years + decision.years).distinct(),
                            )
                        } ?: decision
                    }
                }
                Unknown -> Unit
            }
        }

        // An accepted match outranks any rejection. The result is Unknown only when no title gave
        // either.
        return when {
            matches != null -> Accepted(matches)
            rejected != null -> rejected
            else -> Unknown
        }
    }
    private fun rank(validation: MatchLevel): Int = when (validation) {
        MatchLevel.EXACT -> 0
        MatchLevel.QUALITY -> 1
        else -> 2
    }

    /**
     * Devolve o ano informado ou, sem ele, a data detalhada. Uma data detalhada em 1º de janeiro
     * só é aceita quando há ano informado diferente dela.
     */
    fun resolveReleaseYear(releaseYear: String?, internalYear: String?): String? {
        val semaphores = releaseYear?.trim()
            ?.takeIf { it.isNotBlank() }
        val detailedDate = internalYear
            ?.trim()
            ?.takeIf { it.isNotBlank() }

        val jan1Year = detailedDate
            ?.let(januaryFirst::find)
            ?.groupValues
            ?.get(1)

        if (jan1Year != null) {
            // A January 1 date with no stated year is dropped, not returned.
            if (semaphores == null) return null 

            val semaphoresYear = yearRegex.find(semaphores)
                ?.value
                ?.toIntOrNull()

            // For example, stated "2020" with detailed "2020-01-01" gives null, while stated
            // "2021" returns "2021".
            if (semaphoresYear?.toString() == jan1Year) return null 
        }

        // A stated year, trimmed, always wins over the detailed date.
        return semaphores ?: detailedDate
    }

}
