package app.details;

import android.content.res.Configuration;
import app.ui.details.DetailsScreenKt;
import java.util.List;

/**
 * Renders EpisodeList with the captured arguments in constructor order, plus the fixed value
 * 221185 through updateChangedFlags. The trailing int constructor argument is not stored.
 */
public final class ComposeConfigLambda implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final int index;
    public final DialogStyle style;
    public final Configuration configuration;
    public final float width;
    public final float height;
    public final boolean selected;
    public final EpisodeCoordinate coordinate;
    public final kotlin.jvm.functions.Function1 onClick;

    public ComposeConfigLambda(List list, int index, DialogStyle dialogStyle, Configuration configuration, float f, float f2, boolean z, EpisodeCoordinate episodeCoordinate, kotlin.jvm.functions.Function1 anonymousClassOrFunction, int i) {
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
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(221185);
        Configuration configuration = this.configuration;
        EpisodeCoordinate episodeCoordinate = this.coordinate;
        kotlin.jvm.functions.Function1 anonymousClassOrFunction = this.onClick;
        // Two of these arguments are floats, so swapping width and height would still compile
        // silently.
        DetailsScreenKt.EpisodeList(items, index, style, configuration, width, height, selected, episodeCoordinate, anonymousClassOrFunction, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
