package app.profile;

import androidx.compose.ui.Modifier;
import app.sync3.ComposableHelpersKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * Draws the title area: a container holding the hero card, built from the values given to the
 * constructor.
 */
public final class TitleLayout implements Function2 {
    public final boolean enabled;
    public final androidx.compose.runtime.internal.ComposableLambda state;
    public final String title;
    public final androidx.compose.runtime.internal.ComposableLambda firstState;
    public final androidx.compose.runtime.internal.ComposableLambda secondState;
    public final kotlin.jvm.functions.Function1 action;
    public final String subtitle;
    public final int first;
    public final int second;

    public TitleLayout(boolean enabled, androidx.compose.runtime.internal.ComposableLambda state, String title, String subtitle, int first, int second, androidx.compose.runtime.internal.ComposableLambda firstState, androidx.compose.runtime.internal.ComposableLambda secondState, kotlin.jvm.functions.Function1 action) {
        this.enabled = enabled;
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
        this.first = first;
        this.second = second;
        this.firstState = firstState;
        this.secondState = secondState;
        this.action = action;
    }
    @Override
    public final Object invoke(Object composerArg, Object changed) {
        
        Composer composer = (Composer) composerArg;
        // Skip recomposition when nothing changed
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {


            // Full-width background at 0.9 alpha of the base colour, shaped by RectangleShape.
            Modifier background = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0f),
                    app.compose.ColorValues.copy(0.9f, app.compose.ColorValues.Black),
                    androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
            androidx.compose.ui.Alignment containerAlignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            androidx.compose.runtime.internal.ComposableLambda firstState = this.firstState;
            androidx.compose.runtime.internal.ComposableLambda secondState = this.secondState;
            androidx.compose.runtime.internal.ComposableLambda state = this.state;
            String title = this.title;
            String subtitle = this.subtitle;
            int first = this.first;
            int second = this.second;
            kotlin.jvm.functions.Function1 action = this.action;
            boolean enabled = this.enabled;
            // A new HeroCardContent is created on each draw, carrying all nine captured values.
            androidx.compose.runtime.internal.ComposableLambda showHeroCard = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, 979868443, true, new HeroCardContent(enabled, state, title, subtitle, first, second, firstState, secondState, action));
            // The background, alignment and hero card are passed with the fixed values 3126 and 4.
            ComposableHelpersKt.Container(background, containerAlignment, (kotlin.jvm.functions.Function3) showHeroCard, composer, 3126, 4);
        }
        return Unit.INSTANCE;
    }
}
