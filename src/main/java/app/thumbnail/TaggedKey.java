/*
 * An AppUtils subtype that carries one string tag fixed at construction.
 */
package app.thumbnail;

import app.util3.AppUtils;

public final class TaggedKey extends AppUtils {
    public final String tag;

    public TaggedKey(String str) {
        this.tag = str;
    }
}
