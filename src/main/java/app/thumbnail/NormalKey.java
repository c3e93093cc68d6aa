/*
 * Two shared AppUtils instances, NORMAL and HIGH, with no fields of their own.
 */
package app.thumbnail;

import app.util3.AppUtils;

public final class NormalKey extends AppUtils {
    public static final NormalKey NORMAL = new NormalKey();
    public static final NormalKey HIGH = new NormalKey();
}
