/*
 * Pairs an h0_2 response with a CategoryType error in two final, publicly readable fields.
 */
package app.network;

import rh.h0_2;

public final class ApiOutcome {
    public final h0_2 response;
    public final CategoryType error;

    public ApiOutcome(h0_2 response, CategoryType error) {
        this.response = response;
        this.error = error;
    }
}
