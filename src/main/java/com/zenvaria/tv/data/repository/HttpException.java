/*
 * IOException carrying an HTTP status code, with a message of "HTTP " plus the code, for example
 * "HTTP 404".
 */
package com.zenvaria.tv.data.repository;

import java.io.IOException;

public final class HttpException extends IOException {
    private final int code;

    public HttpException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
