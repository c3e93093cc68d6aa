/*
 * Declares TMDB REST endpoints for Retrofit: each method returns Object and takes a Continuation
 * last, so it suspends until the body is converted into the type that Continuation names. Paths
 * come from @Path values and queries from @Query values. Retrofit leaves a query out when its
 * boxed or String argument is null, while int and boolean arguments are always sent. Several
 * methods reach one endpoint with a different response type or a fixed append_to_response. The
 * nested TmdbServiceDefaultsKt helpers fill unset arguments from a bit mask and then call the
 * matching interface method.
 */
package com.zenvaria.tv.data.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TmdbService {
    /**
     * media_type and id form the path, so movie and 550 request movie/550/videos; the three
     * strings after them become query parameters and are left out when null.
     */
    @GET("{media_type}/{id}/videos")
    Object fetchVideos(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, @Query("include_video_language") String includeVideoLanguage, Continuation<? super TmdbVideosResponse> continuation);
    
    @GET("{media_type}/{id}/credits")
    Object fetchCredits(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super Credits> continuation);
    
    /**
     * Same endpoint and queries as fetchImages; the two differ only in the body type,
     * TmdbImagesResponse here and TmdbImagesWithPostersResponse there.
     */
    @GET("{media_type}/{id}/images")
    Object fetchImagesWithLanguage(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("include_image_language") String includeImageLanguage, Continuation<? super TmdbImagesResponse> continuation);

    @GET("{media_type}/{id}/images")
    Object fetchImages(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("include_image_language") String includeImageLanguage, Continuation<? super TmdbImagesWithPostersResponse> continuation);
    
    @GET("{media_type}/{id}/similar")
    Object fetchSimilar(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super ApiResponse> continuation);
    
    /**
     * Differs from fetchSimilar only in the last path segment; both convert into ApiResponse.
     */
    @GET("{media_type}/{id}/recommendations")
    Object fetchRecommendations(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super ApiResponse> continuation);
    
    /**
     * page is a primitive int and is always sent; a null query, language or api key is left off
     * the URL.
     */
    @GET("search/multi")
    Object searchMulti(@Query("api_key") String apiKey, @Query("query") String query, @Query("language") String language, @Query("page") int page, Continuation<? super ApiResponse> continuation);
    
    @GET("trending/tv/day")
    Object fetchTrendingTvDay(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page, Continuation<? super ApiResponse> continuation);
    
    @GET("trending/movie/day")
    Object fetchTrendingMoviesDay(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page, Continuation<? super ApiResponse> continuation);

    /**
     * A null appendToResponse drops that query; fetchMovieWithDefaults below picks between
     * release_dates and null.
     */
    @GET("movie/{movie_id}")
    Object fetchMovie(@Path("movie_id") int movieId, @Query("api_key") String apiKey, @Query("language") String language, @Query("append_to_response") String appendToResponse, Continuation<? super TmdbMovieDetails> continuation);

    /**
     * Same pattern for shows; fetchShowWithDefaults picks between content_ratings and null.
     */
    @GET("tv/{tv_id}")
    Object fetchShow(@Path("tv_id") int tvId, @Query("api_key") String apiKey, @Query("language") String language, @Query("append_to_response") String appendToResponse, Continuation<? super TmdbTvDetails> continuation);

    /**
     * Same path as getSeasonDetails plus a language query; fetchSeasonWithDefaults calls it with
     * an empty api key and no language.
     */
    @GET("tv/{tv_id}/season/{season_number}")
    Object fetchSeason(@Path("tv_id") int tvId, @Path("season_number") int seasonNumber, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbSeasonDetails> continuation);

    /**
     * TV ids here and movie ids in fetchMovieExternalIds use fixed paths, while fetchExternalIds
     * below takes media_type and also sends language.
     */
    @GET("tv/{tv_id}/external_ids")
    Object fetchTvExternalIds(@Path("tv_id") int tvId, @Query("api_key") String apiKey, Continuation<? super TmdbExternalIds> continuation);

    /**
     * All three numbers go into the path: show 1, season 2, episode 3 gives
     * tv/1/season/2/episode/3/external_ids.
     */
    @GET("tv/{tv_id}/season/{season_number}/episode/{episode_number}/external_ids")
    Object fetchEpisodeExternalIds(@Path("tv_id") int tvId, @Path("season_number") int seasonNumber, @Path("episode_number") int episodeNumber, @Query("api_key") String apiKey, Continuation<? super TmdbExternalIds> continuation);

    @GET("movie/{movie_id}/external_ids")
    Object fetchMovieExternalIds(@Path("movie_id") int movieId, @Query("api_key") String apiKey, Continuation<? super TmdbExternalIds> continuation);

    @GET("find/{external_id}")
    Object findByExternalId(@Path("external_id") String externalId, @Query("api_key") String apiKey, @Query("external_source") String externalSource, Continuation<? super ExternalIdLookup> continuation);

    // Discover API for movies with advanced filtering
    // Supports: year ranges, original language, watch providers by region, monetization types, companies, origin country
    @GET("discover/movie")
    Object discoverMovie(
        @Query("api_key") String apiKey,
        @Query("with_genres") String genres,
        @Query("with_crew") String crew,  // Filter by crew member
        @Query("sort_by") String sortBy,
        @Query("vote_count.gte") Integer minVoteCount,
        @Query("with_keywords") String keywords,
        @Query("with_original_language") String originalLanguage,
        @Query("primary_release_year") Integer primaryReleaseYear,
        @Query("release_date.gte") String primaryReleaseDateGte,
        @Query("release_date.lte") String primaryReleaseDateLte,
        @Query("primary_release_date.gte") String legacyPrimaryReleaseDateGte,
        @Query("primary_release_date.lte") String legacyPrimaryReleaseDateLte,
        @Query("with_watch_providers") Integer watchProviders,
        @Query("watch_region") String watchRegion,
        @Query("with_watch_monetization_types") String monetizationTypes,
        @Query("with_companies") String companies,
        @Query("with_origin_country") String originCountry,
        @Query("without_genres") String withoutGenres,
        @Query("include_adult") boolean includeAdult,
        @Query("language") String language,
        @Query("page") int page,
        @Query("vote_average.gte") Float minRating,
        @Query("with_runtime.gte") Integer minRuntime,
        @Query("certification_country") String certificationCountry,
        @Query("certification.lte") String certificationLte,
        Continuation<? super ApiResponse> continuation
    );


    // Discover API for TV shows with advanced filtering
    // Note: watch_region defaults to "BR"
    @GET("discover/tv")
    Object discoverTv(
        @Query("api_key") String apiKey,
        @Query("with_watch_providers") Integer watchProviders,
        @Query("watch_region") String watchRegion,
        @Query("with_watch_monetization_types") String monetizationTypes,
        @Query("sort_by") String sortBy,
        @Query("with_genres") String genres,
        @Query("with_people") String people,
        @Query("with_original_language") String originalLanguage,
        @Query("first_air_date_year") Integer firstAirDateYear,
        @Query("vote_count.gte") Integer minVoteCount,
        @Query("with_keywords") String keywords,
        @Query("with_companies") String companies,
        @Query("with_origin_country") String originCountry,
        @Query("without_genres") String withoutGenres,
        @Query("include_adult") boolean includeAdult,
        // Date filters for TV shows
        @Query("air_date.gte") String airDateGte,
        @Query("air_date.lte") String airDateLte,
        @Query("first_air_date.gte") String firstAirDateGte,
        @Query("first_air_date.lte") String firstAirDateLte,
        @Query("language") String language,
        @Query("page") int page,
        @Query("vote_average.gte") Float minRating,
        @Query("with_networks") String networks,
        Continuation<? super ApiResponse> continuation
    );

    /**
     * Only the company id and api key are sent; there is no language parameter.
     */
    @GET("company/{company_id}")
    Object fetchCompany(@Path("company_id") int companyId, @Query("api_key") String apiKey, Continuation<? super TmdbCompanyDetails> continuation);

    // Person details
    @GET("person/{person_id}")
    Object fetchPerson(@Path("person_id") int personId, @Query("api_key") String apiKey, @Query("append_to_response") String appendToResponse, @Query("language") String language, Continuation<? super TmdbPersonDetails> continuation);

    /**
     * page is always sent, so callers must supply one; media_type and id give paths such as
     * tv/1/reviews.
     */
    @GET("{media_type}/{id}/reviews")
    Object fetchReviews(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page, Continuation<? super TmdbReviewsResponse> continuation);

    // Fetch collection details
    @GET("collection/{collection_id}")
    Object fetchCollection(@Path("collection_id") int collectionId, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbCollectionResponse> continuation);

    /**
     * Movie and TV providers use fixed path prefixes rather than a media_type segment, and neither
     * sends a language.
     */
    @GET("movie/{movie_id}/watch/providers")
    Object fetchMovieWatchProviders(@Path("movie_id") int movieId, @Query("api_key") String apiKey, Continuation<? super TmdbWatchProviders> continuation);

    @GET("tv/{tv_id}/watch/providers")
    Object fetchTvWatchProviders(@Path("tv_id") int tvId, @Query("api_key") String apiKey, Continuation<? super TmdbWatchProviders> continuation);

    /**
     * The movie with its release dates appended (read for the BR/US release calendar).
     */
    @GET("movie/{movie_id}?append_to_response=release_dates")
    Object getMovieDetails(@Path("movie_id") int movieId, @Query("api_key") String apiKey, Continuation<? super TmdbMovieDetails> continuation);

    /**
     * Sends only api_key: unlike fetchShow it has no language or append_to_response query, and
     * unlike fetchTvContentRatings nothing is appended in the path.
     */
    @GET("tv/{series_id}")
    Object getTvDetails(@Path("series_id") int seriesId, @Query("api_key") String apiKey, Continuation<? super TmdbTvDetails> continuation);

    /**
     * Same path as fetchSeason without language; a null apiKey makes Retrofit omit api_key, which
     * the overload below relies on.
     */
    @GET("tv/{series_id}/season/{season_number}")
    Object getSeasonDetails(@Path("series_id") int seriesId, @Path("season_number") int seasonNumber, @Query("api_key") String apiKey, Continuation<? super TmdbSeasonDetails> continuation);

    /**
     * Without an api_key query, for clients that add the key themselves.
     */
    default Object getSeasonDetails(int seriesId, int seasonNumber, Continuation<? super TmdbSeasonDetails> continuation) {
        // For series 1 and season 2 the request is just tv/1/season/2, with no query string.
        return getSeasonDetails(seriesId, seasonNumber, null, continuation);
    }

    /**
     * media_type is "movie" or "tv"; every language the title is translated into comes back,
     * the language query only picks the response's own texts.
     */
    @GET("{media_type}/{id}/translations")
    Object getTranslations(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbTranslationsResponse> continuation);

    /**
     * The show's details with its content_ratings appended, so one request gives the ratings
     * together with the name and the seasons.
     */
    @GET("tv/{series_id}?append_to_response=content_ratings")
    Object fetchTvContentRatings(@Path("series_id") int seriesId, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbTvDetails> continuation);

    /**
     * A null language is dropped, leaving the fixed append_to_response=content_ratings plus the
     * api key.
     */
    default Object fetchTvContentRatings(int seriesId, String apiKey, Continuation<? super TmdbTvDetails> continuation) {
        return fetchTvContentRatings(seriesId, apiKey, null, continuation);
    }

    /**
     * The movie's details with its release_dates appended.
     */
    @GET("movie/{movie_id}?append_to_response=release_dates")
    Object fetchMovieReleaseDates(@Path("movie_id") int movieId, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbMovieDetails> continuation);

    /**
     * With language null the URL is the one getMovieDetails builds:
     * movie/{id}?append_to_response=release_dates plus api_key.
     */
    default Object fetchMovieReleaseDates(int movieId, String apiKey, Continuation<? super TmdbMovieDetails> continuation) {
        return fetchMovieReleaseDates(movieId, apiKey, null, continuation);
    }

    /**
     * Same request as fetchSimilar.
     */
    @GET("{media_type}/{id}/similar")
    Object getSimilar(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super ApiResponse> continuation);

    /**
     * media_type is "movie" or "tv".
     */
    @GET("{media_type}/{id}/external_ids")
    Object fetchExternalIds(@Path("media_type") String mediaType, @Path("id") int id, @Query("api_key") String apiKey, @Query("language") String language, Continuation<? super TmdbExternalIds> continuation);

    /**
     * Movies with a cast member (with_cast), as a person's filmography page asks for them.
     */
    @GET("discover/movie")
    Object discoverMoviesWithCast(@Query("api_key") String apiKey, @Query("with_cast") String withCast, @Query("sort_by") String sortBy, @Query("vote_count.gte") Integer minVoteCount, @Query("primary_release_date.lte") String primaryReleaseDateLte, @Query("release_date.lte") String releaseDateLte, @Query("language") String language, @Query("page") int page, Continuation<? super ApiResponse> continuation);

    /**
     * Static helpers that apply default arguments. Bit 2^k in mask marks parameter k of the called
     * method as unset, counting the first argument after the service as 0, and the helper then
     * substitutes null or a fixed default. Arguments whose bit is never checked are always passed
     * as given.
     */
    final class TmdbServiceDefaultsKt {
      public static Object fetchSeasonWithDefaults(
          TmdbService _this,
          int tvId,
          int seasonNumber,
          ContinuationImpl continuation
      ) {
        // The api key is an empty string rather than null, so Retrofit still writes api_key= into
        // the URL, while the null language is left out.
        return _this.fetchSeason(tvId, seasonNumber, "", null, continuation);
      }

      /**
       * Bits follow discoverMovie's parameter order, include_adult slot included: genres is
       * parameter 1 (bit 2), sortBy is 3 (bit 8) and withoutGenres is 17 (bit 131072).
       * include_adult at 18, language at 19 and page at 20 have no bit, and minRating resumes at
       * 21 (bit 2097152). Example: mask 10 drops with_genres and sends sort_by=popularity.desc,
       * with everything else as given.
       */
      public static Object discoverMovieWithDefaults(
          TmdbService _this,
          String apiKey,
          String genres,
          String crew,
          String sortBy,
          Integer minVoteCount,
          String keywords,
          String originalLanguage,
          Integer primaryReleaseYear,
          String primaryReleaseDateGte,
          String primaryReleaseDateLte,
          String legacyPrimaryReleaseDateGte,
          String legacyPrimaryReleaseDateLte,
          Integer watchProviders,
          String watchRegion,
          String monetizationTypes,
          String companies,
          String originCountry,
          String withoutGenres,
          String language,
          int page,
          Float minRating,
          Integer minRuntime,
          String certificationCountry,
          String certificationLte,
          ContinuationImpl continuation,
          int mask
      ) {
        // include_adult is always false here. primaryReleaseDateGte/Lte fill release_date.gte/lte
        // and the legacy pair fills primary_release_date.gte/lte, so bits 256 and 512 remove only
        // the first pair; the second needs 1024 and 2048.
        return _this.discoverMovie(
            apiKey,
            (mask & 2) != 0 ? null : genres,
            (mask & 4) != 0 ? null : crew,
            (mask & 8) != 0 ? "popularity.desc" : sortBy,
            (mask & 16) != 0 ? null : minVoteCount,
            (mask & 32) != 0 ? null : keywords,
            (mask & 64) != 0 ? null : originalLanguage,
            (mask & 128) != 0 ? null : primaryReleaseYear,
            (mask & 256) != 0 ? null : primaryReleaseDateGte,
            (mask & 512) != 0 ? null : primaryReleaseDateLte,
            (mask & 1024) != 0 ? null : legacyPrimaryReleaseDateGte,
            (mask & 2048) != 0 ? null : legacyPrimaryReleaseDateLte,
            (mask & 4096) != 0 ? null : watchProviders,
            (mask & 8192) != 0 ? null : watchRegion,
            (mask & 16384) != 0 ? null : monetizationTypes,
            (mask & 32768) != 0 ? null : companies,
            (mask & 65536) != 0 ? null : originCountry,
            (mask & 131072) != 0 ? null : withoutGenres,
            false,
            language,
            page,
            (mask & 2097152) != 0 ? null : minRating,
            (mask & 4194304) != 0 ? null : minRuntime,
            (mask & 8388608) != 0 ? null : certificationCountry,
            (mask & 16777216) != 0 ? null : certificationLte,
            continuation
        );
      }

      /**
       * Bits follow discoverTv's order: watchRegion is parameter 2, so bit 4 sends BR, and sortBy
       * is parameter 4, so bit 16 sends popularity.desc. include_adult at 14, language at 19 and
       * page at 20 have no bit. Example: mask 36 (4 + 32) sends watch_region=BR, drops with_genres
       * and keeps the rest.
       */
      public static Object discoverTvWithDefaults(
          TmdbService _this,
          String apiKey,
          Integer watchProviders,
          String watchRegion,
          String monetizationTypes,
          String sortBy,
          String genres,
          String people,
          String originalLanguage,
          Integer firstAirDateYear,
          Integer minVoteCount,
          String keywords,
          String companies,
          String originCountry,
          String withoutGenres,
          String airDateGte,
          String airDateLte,
          String firstAirDateGte,
          String firstAirDateLte,
          String language,
          int page,
          Float minRating,
          String networks,
          ContinuationImpl continuation,
          int mask
      ) {
        // include_adult is fixed to false, which is why the date bits skip from 8192 to 32768: bit
        // 16384 would belong to that fixed slot.
        return _this.discoverTv(
            apiKey,
            (mask & 2) != 0 ? null : watchProviders,
            (mask & 4) != 0 ? "BR" : watchRegion,
            (mask & 8) != 0 ? null : monetizationTypes,
            (mask & 16) != 0 ? "popularity.desc" : sortBy,
            (mask & 32) != 0 ? null : genres,
            (mask & 64) != 0 ? null : people,
            (mask & 128) != 0 ? null : originalLanguage,
            (mask & 256) != 0 ? null : firstAirDateYear,
            (mask & 512) != 0 ? null : minVoteCount,
            (mask & 1024) != 0 ? null : keywords,
            (mask & 2048) != 0 ? null : companies,
            (mask & 4096) != 0 ? null : originCountry,
            (mask & 8192) != 0 ? null : withoutGenres,
            false,
            (mask & 32768) != 0 ? null : airDateGte,
            (mask & 65536) != 0 ? null : airDateLte,
            (mask & 131072) != 0 ? null : firstAirDateGte,
            (mask & 262144) != 0 ? null : firstAirDateLte,
            language,
            page,
            (mask & 2097152) != 0 ? null : minRating,
            (mask & 4194304) != 0 ? null : networks,
            continuation
        );
      }

      /**
       * Bit 4 is language (parameter 2) and bit 8 is append_to_response (parameter 3), which this
       * helper can only set to release_dates or leave out. Example: mask 4 omits language but
       * appends release_dates; mask 12 omits both.
       */
      public static Object fetchMovieWithDefaults(
          TmdbService _this,
          int movieId,
          String apiKey,
          String language,
          ContinuationImpl continuation,
          int mask
      ) {
        // Bit 8 set means the default: no append_to_response
        return _this.fetchMovie(
            movieId,
            apiKey,
            (mask & 4) != 0 ? null : language,
            (mask & 8) == 0 ? "release_dates" : null,
            continuation
        );
      }

      /**
       * Same scheme for shows: mask 0 sends the given language and appends content_ratings.
       */
      public static Object fetchShowWithDefaults(
          TmdbService _this,
          int tvId,
          String apiKey,
          String language,
          ContinuationImpl continuation,
          int mask
      ) {
        // Bit 8 set means the default: no append_to_response
        return _this.fetchShow(
            tvId,
            apiKey,
            (mask & 4) != 0 ? null : language,
            (mask & 8) == 0 ? "content_ratings" : null,
            continuation
        );
      }
    }
}
