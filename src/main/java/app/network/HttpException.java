package app.network;

import okhttp3.Response;

/**
 * Unchecked, so callers need not declare it; the message is "HTTP ", then response.code(), then
 * response.message().
 */
public final class HttpException extends RuntimeException {
    public HttpException(Response response) {
        super("HTTP " + response.code() + ": " + response.message());
    }
}
