package app.network;

import rh.l0;

/**
 * Unchecked, so callers need not declare it; the message is "HTTP ", then response.s, then
 * response.r.
 */
public final class HttpException extends RuntimeException {
    public HttpException(l0 response) {
        super("HTTP " + response.s + ": " + response.r);
    }
}
