/*
 * Immutable pairing of an int code and a string text, each set once in the constructor and read
 * through getters.
 */
package com.zenvaria.tv.data.repository;

/** Result code together with its text. */
public final class ResultCodeText {
    public static final int $stable = 0;

    private final int code;

    private final String text;

    public ResultCodeText(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public final int getCode() {
        return code;
    }

    public final String getText() {
        return text;
    }
}
