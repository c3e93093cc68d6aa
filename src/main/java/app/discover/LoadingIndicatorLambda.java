package app.discover;

import androidx.compose.foundation.layout.d_2;
import com.zenvaria.tv.data.repository.StringResources;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.Composer;
import theme.ColorPalette;
import kotlin.Unit;

// Function2 drawing the search icon, tinted with the given color when visible
public final class LoadingIndicatorLambda implements Function2 {
    public LoadingIndicatorLambda(long size, boolean visible) {
        this.size = size;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int changed = ((Number) arg2).intValue();
        // Draws unless the low two mask bits equal 2 and composer.getSkipping() is true; in that case only
        // composer.skipToGroupEnd() runs.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
        ImageVector ic = StringResources.searchIcon();
        long tint = size;
        // The size field serves as the tint color. When not visible it is replaced by
        // ColorPalette.inactiveColor.
        long rowColor = this.visible ? tint : ColorPalette.inactiveColor;
        // The icon box is fixed at 22 whatever size holds.
        o0.i_2.b(ic, null, d_2.k(androidx.compose.ui.Modifier.Companion, 22), rowColor, composer, 432, 0);
        return Unit.INSTANCE;
        } else {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
    }

    public final boolean visible;
    public final long size;
}
