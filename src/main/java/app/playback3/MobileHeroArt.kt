/*
 * Pairs one hero image URL with the HeroArtKind describing it.
 */
package app.playback3

internal data class MobileHeroArt(
    val imageUrl: String,
    val kind: HeroArtKind,
)
