/*
 * Immutable pair of a same-session flag and stored text; the text is kept exactly as it was passed
 * in, including null.
 */
package com.zenvaria.tv.data.repository;

public final class SessionState2 {
    private final boolean sameSession;
    private final String storedText;

    public SessionState2(boolean sameSession, String storedText) {
        this.sameSession = sameSession;
        this.storedText = storedText;
    }

    public final boolean isSameSession() {
        return this.sameSession;
    }

    public final String getStoredText() {
        return this.storedText;
    }
}
