/*
 * Read-only holder of a track's width, height, language and handler. Each value is a boxed Integer
 * or a String, so any of them may be null. The values are exposed only through getters.
 */
package com.zenvaria.tv.data.repository;

public final class MediaTrackInfo {
    private final Integer height;
    private final String handler;
    private final Integer width;
    private final String language;

    /**
     * The argument order is width, height, language, handler, which differs from the field order
     * above; positional callers must follow this order.
     */
    public MediaTrackInfo(Integer width, Integer height, String language, String handler) {
        this.width = width;
        this.height = height;
        this.language = language;
        this.handler = handler;
    }

    public final String getHandler() {
        return this.handler;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final Integer getWidth() {
        return this.width;
    }
}
