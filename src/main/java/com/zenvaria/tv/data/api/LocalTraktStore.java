package com.zenvaria.tv.data.api;

public interface LocalTraktStore {
    /**
     * Unlike the other two members, this does not suspend and returns nothing.
     */
    void clearAuthSession(String key);

    Object storeAuthSession(String key, TraktSession traktSession, z9.b5_2 continuation);

    Object updateSettings(String key, z9.c5_2 continuation);
}
