/*
 * Draws the search icon at size 22 with a tint chosen from visible. Nothing is drawn, and only
 * composer.T() is called, when the low two bits of the flags equal 2 and composer.G() returns
 * true.
 */
package app.discover;

import androidx.compose.foundation.layout.d_2;
import com.zenvaria.tv.data.repository.RepositoryUtils;
import lg.f_2;
import m1.e_2;
import q0.n_2;
import theme.ColorPalette;
import vf.b0_2;

// Function2 drawing the search icon, tinted with the given color when visible
public final class LoadingIndicatorLambda implements f_2 {
    public LoadingIndicatorLambda(long size, boolean visible) {
        this.size = size;
        this.visible = visible;
    }

    @Override
    public final Object n(Object arg1, Object arg2) {
        n_2 composer = (n_2) arg1;
        int changed = ((Number) arg2).intValue();
        if ((changed & 3) != 2 || !composer.G()) {
        e_2 ic = RepositoryUtils.searchIcon();
        long tint = size;
        // The field named size supplies the tint color: for example, visible=false always gives
        // ColorPalette.inactiveColor.
        long rowColor = this.visible ? tint : ColorPalette.inactiveColor;
        o0.i_2.b(ic, null, d_2.k(c1.i_2.a, 22), rowColor, composer, 432, 0);
        return b0_2.a;
        } else {
            composer.T();
            return b0_2.a;
        }
    }

    public final boolean visible;
    public final long size;
}
