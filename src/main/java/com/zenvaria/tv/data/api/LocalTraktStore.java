/*
 * Persists a Trakt auth session under a key: storing and updating settings suspend, while clearing
 * is synchronous.
 */
package com.zenvaria.tv.data.api;

public interface LocalTraktStore {
    void clearAuthSession(String key);

    Object storeAuthSession(String key, TraktSession traktSession, kotlin.coroutines.Continuation continuation);

    Object updateSettings(String key, kotlin.coroutines.Continuation continuation);
}
