/*
 * Stores every argument of DetailsScreenKt.EpisodeList except the last two and supplies them when
 * n runs, adding the first argument cast to q0.n_2 and q0.o_2.f0(221185). The second argument of n
 * is not read, and the result is always vf.b0_2.a.
 */
package app.details;

import android.content.res.Configuration;
import app.ui.details.DetailsScreenKt;
import java.util.List;

public final class ComposeConfigLambda implements lg.f_2 {
    public final List items;
    public final int index;
    public final DialogStyle style;
    public final Configuration configuration;
    public final float width;
    public final float height;
    public final boolean selected;
    public final EpisodeCoordinate coordinate;
    /**
     * Passed on unchanged as the ninth argument.
     */
    public final lg.d_2 onClick;

    public ComposeConfigLambda(List list, int index, DialogStyle dialogStyle, Configuration configuration, float f, float f2, boolean z, EpisodeCoordinate episodeCoordinate, lg.d_2 anonymousClassOrFunction, int i) {
        this.items = list;
        this.index = index;
        this.style = dialogStyle;
        this.configuration = configuration;
        this.width = f;
        this.height = f2;
        this.selected = z;
        this.coordinate = episodeCoordinate;
        this.onClick = anonymousClassOrFunction;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        int flags = q0.o_2.f0(221185);
        Configuration configuration = this.configuration;
        EpisodeCoordinate episodeCoordinate = this.coordinate;
        lg.d_2 anonymousClassOrFunction = this.onClick;
        // Argument order must follow EpisodeList's parameters. Width and height are both floats
        // and sit side by side, so swapping them would still compile.
        DetailsScreenKt.EpisodeList(items, index, style, configuration, width, height, selected, episodeCoordinate, anonymousClassOrFunction, composer, flags);
        return vf.b0_2.a;
    }
}
