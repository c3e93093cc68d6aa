/*
 * A singleton AppUtils value whose only shown behaviour is its fixed string form,
 * "Dimension.Undefined".
 */
package app.size;

import app.util3.AppUtils;

public final class DimensionUndefined extends AppUtils {
    public static final DimensionUndefined Undefined = new DimensionUndefined();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
