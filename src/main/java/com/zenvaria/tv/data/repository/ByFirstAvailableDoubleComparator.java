/*
 * Ranks media items by one parsed rating each, taken through MediaDetailsRepository.parseRating,
 * so sorted lists put the best rated item first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders by rating, highest first: IMDb rating, else TMDB rating, else last. */
public final class ByFirstAvailableDoubleComparator implements Comparator {

 final MediaDetailsRepository this$0;

 public ByFirstAvailableDoubleComparator(MediaDetailsRepository $receiver) {

  this.this$0 = $receiver;

 }

 @Override
 public final int compare(Object o, Object o1) {

  MediaItem item = (MediaItem) o1;

  // The IMDb rating wins whenever it parses; the TMDB rating is read only when parseRating returns
  // null for IMDb.
  Double imdbRating = MediaDetailsRepository.parseRating(item.getImdbRating());

  // Negative infinity marks an item with no usable rating, so it compares below every parsed
  // rating and sinks to the end.
  double otherRating = Double.NEGATIVE_INFINITY;

  double rating;

  if (imdbRating != null) {

   rating = imdbRating;

  } else {

   Double tmdbRating = MediaDetailsRepository.parseRating(item.getTmdbRating());

   rating = tmdbRating != null ? tmdbRating.doubleValue() : Double.NEGATIVE_INFINITY;

  }

  MediaItem other = (MediaItem) o;

  Double otherImdbRating = MediaDetailsRepository.parseRating(other.getImdbRating());

  if (otherImdbRating != null) {

   otherRating = otherImdbRating;

  } else {

   Double otherTmdbRating = MediaDetailsRepository.parseRating(other.getTmdbRating());

   if (otherTmdbRating != null) {

    otherRating = otherTmdbRating;

   }

  }

  // The second argument's rating is passed first, which reverses natural order: with o at 7.5 and
  // o1 unrated, compareValues(-Infinity, 7.5) is negative, so o sorts ahead.
  return ComparisonsKt.compareValues(rating, otherRating);

 }

}
