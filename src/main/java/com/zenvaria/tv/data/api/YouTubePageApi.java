/*
 * Declares Retrofit GET calls that take their whole address from the @Url argument, so the caller
 * supplies each URL and the interface adds no path or query of its own. Each method suspends
 * through its Continuation. The Continuation's type decides what the body is converted into, for
 * example KitsuSearchResponse for fetchSearchResults, whatever the method name suggests.
 */
package com.zenvaria.tv.data.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.List;

public interface YouTubePageApi {
    @GET
    Object fetchChannelPage(@Url String url, Continuation<? super KitsuAnimeDetailResponse> continuation);

    @GET
    Object fetchComments(@Url String url, Continuation<? super StremioMetaResponse> continuation);

    @GET
    Object fetchPlayerConfig(@Url String url, Continuation<? super StremioSubtitleResponse> continuation);

    @GET
    Object fetchPlaylistPage(@Url String url, Continuation<? super KitsuMediaRelationshipsResponse> continuation);

    /**
     * The body converts into a List of ArmMappingEntry rather than into a single response object.
     */
    @GET
    Object fetchRelatedVideos(@Url String url, Continuation<? super List<ArmMappingEntry>> continuation);

    @GET
    Object fetchSearchResults(@Url String url, Continuation<? super KitsuSearchResponse> continuation);

    @GET
    Object fetchSignatureScript(@Url String url, Continuation<? super ChannelGroup> continuation);

    @GET
    Object fetchThumbnail(@Url String url, Continuation<? super KitsuMappingResponse> continuation);

    @GET
    Object fetchTranscript(@Url String url, Continuation<? super StremioStreamResponse> continuation);

    /** An addon's manifest.json (fetchCustomAddon). */
    @GET
    Object fetchManifest(@Url String url, Continuation<? super StremioManifest> continuation);

    @GET
    Object fetchWatchPage(@Url String url, Continuation<? super StremioCatalogResponse> continuation);
}
