/*
 * Renders the given content in one of two ways. On wide layouts it wraps the content in a
 * full-width container whose child is a ConstrainedBoxContent; otherwise it calls the content
 * directly with a size computed from the screen dimensions and the scale.
 */
package app.details;

import android.content.res.Configuration;
import app.sync3.ComposableHelpersKt;
import lg.Function2;
import vf.Unit;

public final class ConfigurationContentLambda implements Function2 {
    public final boolean isWide;
    public final y0.d_2 content;
    public final Configuration configuration;
    public final float scale;

    public ConfigurationContentLambda(boolean isWide, y0.d_2 content, Configuration configuration, float scale) {
        this.isWide = isWide;
        this.content = content;
        this.configuration = configuration;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        // When the low two bits of the flag argument equal 2 and composer.G returns true, only
        // composer.T runs and no content is emitted.
        if ((((Number) p1).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            y0.d_2 content = this.content;
            boolean isWide = this.isWide;
            float scale = this.scale;
            if (isWide) {
                // Each branch calls Z with its own constant before drawing and r(false) after
                // drawing. Keep that pair together when editing either branch.
                composer.Z(1654087899);
                ComposableHelpersKt.Container(androidx.compose.foundation.layout.d_2.d(c1.i_2.a, 1.0F), null,
                        y0.i_2.b(composer, 1217123413, new ConstrainedBoxContent(content, scale)), composer, 3078, 6);
                composer.r(false);
            } else {
                composer.Z(1654282269);
                Configuration configuration = this.configuration;
                // The narrow path gets its size from DialogSizes.dialogSizing, using screenWidthDp
                // and screenHeightDp from the stored Configuration together with scale.
                content.m(DialogSizes.dialogSizing(configuration.screenWidthDp, configuration.screenHeightDp, scale), composer, 0);
                composer.r(false);
            }
        }
        return Unit.INSTANCE;
    }
}
