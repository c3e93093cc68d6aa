/*
 * Builds one shared font family at class load by passing five t_2 constants through u4.h.Y,
 * collecting the results with m_2.u and wrapping the collection in l_2.
 */
package theme;

import app.bridge.l_2;
import app.bridge.t_2;
import app.bridge.x_2;

import app.tv.lists.m_2;

public abstract class FontFamilies {
    public static final l_2 fontFamily;

    static {
        x_2[] fontKeyArr = new x_2[5];
        fontKeyArr[0] = u4.h.Y(t_2.u);
        fontKeyArr[1] = u4.h.Y(t_2.v);
        fontKeyArr[2] = u4.h.Y(t_2.w);
        fontKeyArr[3] = u4.h.Y(t_2.x);
        fontKeyArr[4] = u4.h.Y(t_2.z);
        fontFamily = new l_2(m_2.u(fontKeyArr));
    }
}
