package app.playback3

/**
 * Which picture the (mobile) hero area shows (MobileHeroArt, PosterState): a poster without text, the
 * poster, the backdrop, or nothing yet (WAITING, with an empty URL). HomePagerItem's exhaustive `when`
 * over it names exactly these four; declaration order follows that `when` (nothing reads ordinals).
 */
enum class HeroArtKind {
    TEXTLESS_POSTER,
    POSTER,
    BACKDROP,
    WAITING,
}
