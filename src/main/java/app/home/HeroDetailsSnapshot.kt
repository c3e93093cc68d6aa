/*
 * Holds the detail fields shown for a hero item and gives it value semantics. Two snapshots are
 * equal when all ten fields match, and the hash folds those fields in the same order so equal
 * snapshots hash alike.
 */
package app.home

import com.zenvaria.tv.data.repository.RepositoryHelpers

class HeroDetailsSnapshot (
  val duration: String,
  val releaseDate: String?,
  val imdbRating: String,
  val tmdbRating: String,
  val contentRating: String?,
  val budget: Long?,
  val overview: String,
  val primaryNetworkLogo: String?,
  val fullyLoaded: Boolean,
  val title: String
) {
  /**
   * Compares fields in declaration order and returns false at the first mismatch; nullable fields
   * count as equal when both are null.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    when (other) {
      is HeroDetailsSnapshot -> {
        if (duration != other.duration) return false
        if (releaseDate != other.releaseDate) return false
        if (imdbRating != other.imdbRating) return false
        if (tmdbRating != other.tmdbRating) return false
        if (contentRating != other.contentRating) return false
        if (budget != other.budget) return false
        if (overview != other.overview) return false
        if (primaryNetworkLogo != other.primaryNetworkLogo) return false
        if (fullyLoaded != other.fullyLoaded) return false
        if (title != other.title) return false
      }
      else -> return false
    }
    return true
  }

  /**
   * Uses a multiplier of 31, and null fields add 0. The fields passed to
   * RepositoryHelpers.hashWithString get no separate multiply step here; the helper's return value
   * becomes the running result.
   */
  override fun hashCode(): Int {
    var result: Int = duration.hashCode()
    result *= 31
    result += releaseDate?.hashCode() ?: 0
    result *= 31
    result = RepositoryHelpers.hashWithString(result, 31, imdbRating)
    result = RepositoryHelpers.hashWithString(result, 31, tmdbRating)
    result += contentRating?.hashCode() ?: 0
    result *= 31
    result += budget?.hashCode() ?: 0
    result *= 31
    result = RepositoryHelpers.hashWithString(result, 31, overview)
    result += primaryNetworkLogo?.hashCode() ?: 0
    result *= 31
    // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
    result += if (fullyLoaded) 1231 else 1237
    result *= 31
    result += title.hashCode()
    return result
  }

  /**
   * Prints every field, including the full overview text.
   */
  override fun toString(): String = "HeroDetailsSnapshot(duration=$duration, releaseDate=$releaseDate, imdbRating=$imdbRating, tmdbRating=$tmdbRating, contentRating=$contentRating, budget=$budget, overview=$overview, primaryNetworkLogo=$primaryNetworkLogo, fullyLoaded=$fullyLoaded, title=$title)"
}
