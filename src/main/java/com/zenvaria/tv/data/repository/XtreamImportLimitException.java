package com.zenvaria.tv.data.repository;

import java.io.IOException;

/**
 * Thrown when an Xtream playlist exceeds the safe M3U import limit.
 */
public final class XtreamImportLimitException extends IOException {

    public static final int $stable = 0;

    public XtreamImportLimitException() {
        super("Playlist Xtream excedeu o limite seguro de importa\u00e7\u00e3o M3U.");
    }
}
