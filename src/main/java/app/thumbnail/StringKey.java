/*
 * An AppUtils subtype built from a string; it declares no fields.
 */
package app.thumbnail;

import app.util3.AppUtils;

public final class StringKey extends AppUtils {
    public StringKey(String str) {
    }
}
