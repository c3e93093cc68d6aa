package app.network;

import okhttp3.Request;

/**
 * Holds a response and an error side by side; the constructor checks neither, so either may be
 * null.
 */
public final class ApiOutcome {
    public final Request response;
    public final CategoryType error;

    public ApiOutcome(Request response, CategoryType error) {
        this.response = response;
        this.error = error;
    }
}
