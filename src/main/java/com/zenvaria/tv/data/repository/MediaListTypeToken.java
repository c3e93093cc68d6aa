package com.zenvaria.tv.data.repository;

/**
 * Gson type token for a list of media items.
 */
public final class MediaListTypeToken extends com.google.gson.reflect.TypeToken<java.util.List<? extends com.zenvaria.tv.data.model.MediaItem>> {
    /**
     * Subclassing keeps the generic list type available to Gson at runtime.
     */
    public MediaListTypeToken() {}

    public MediaListTypeToken(int ignored) {}
}
