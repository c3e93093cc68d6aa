/*
 * Checked IOException that carries the stream position in its message, so IOException handlers
 * also catch it.
 */
package com.zenvaria.tv.data.api;


import java.io.IOException;

public final class YouTubeRateLimitException extends IOException {
    public static final int $stable = 0;

    public YouTubeRateLimitException(long position) {
        super("o YouTube n\u00e3o libera o jeito antigo separado depois da posi\u00e7\u00e3o " + position);
    }
}
