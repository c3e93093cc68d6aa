package com.zenvaria.tv.data.repository

import java.time.LocalDate

/**
 * Aviso de janela de disponibilidade do titulo: ainda nao lancado, ou
 * passado mas so no streaming estrangeiro.
 */
data class ReleaseNotice(
    val kind: ReleaseWindow,
    /** Data de lancamento conhecida (cinema ou digital), quando ha. */
    val date: LocalDate? = null,
    /** Data prevista do digital no Brasil, quando ha. */
    val expectedBrazilDigital: LocalDate? = null,
    /** Codigo de pais quando a disponibilidade e numa regiao estrangeira (FOREIGN_ONLY). */
    val foreignCountry: String? = null,
    /** Temporada/episodio do aviso, quando ha. */
    val season: Int? = null,
    val episode: Int? = null,
) {
    val isUpcoming: Boolean get() = kind.level == 2
    /**
     * True for every not-yet-released kind, including an unreleased episode, and for theater- or
     * festival-only windows.
     */
    val isUnavailable: Boolean
        get() = setOf(
            ReleaseWindow.MOVIE_NOT_RELEASED,
            ReleaseWindow.SERIES_NOT_RELEASED,
            ReleaseWindow.EPISODE_NOT_RELEASED,
            ReleaseWindow.IN_THEATERS,
            ReleaseWindow.FESTIVAL_ONLY,
        ).contains(kind)

    val isForeignOnly: Boolean get() = kind.level == 3
    /**
     * Unlike isUnavailable, this excludes EPISODE_NOT_RELEASED and includes FOREIGN_ONLY.
     */
    val isExpectedDigital: Boolean
        get() = setOf(
            ReleaseWindow.MOVIE_NOT_RELEASED,
            ReleaseWindow.SERIES_NOT_RELEASED,
            ReleaseWindow.IN_THEATERS,
            ReleaseWindow.FESTIVAL_ONLY,
            ReleaseWindow.FOREIGN_ONLY,
        ).contains(kind)
    /**
     * Raw numeric level of kind, as used by the level-based check above.
     */
    val kindCode: Int get() = kind.level
}
