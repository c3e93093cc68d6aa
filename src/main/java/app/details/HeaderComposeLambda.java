package app.details;

import com.zenvaria.tv.data.repository.SourceIcons;
import com.zenvaria.tv.data.repository.SourceType;

public final class HeaderComposeLambda implements kotlin.jvm.functions.Function2 {
    public final ReleaseNoticePrompt prompt;
    public final long color;

    public HeaderComposeLambda(ReleaseNoticePrompt prompt, long color) {
        this.prompt = prompt;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and composer.getSkipping() is true, only skipToGroupEnd is called
        // and no badge is drawn.
        if ((iIntValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ReleaseNoticePrompt prompt = this.prompt;
            SourceType sourceType = prompt.sourceType;
            // The badge size is fixed at 46, whatever the prompt holds.
            float size = 46;
            androidx.compose.runtime.CompositionLocal sourceStyle = ReleaseNoticeKt.LocalSourceStyle;
            // Any non-null customIcon selects the shared custom icon over the type-based one. Its
            // own value is never read here.
            androidx.compose.ui.graphics.vector.ImageVector icon = prompt.customIcon != null ? SourceIcons.getCustomIcon() : ReleaseNoticeKt.iconFor(sourceType);
            ReleaseNoticeKt.SourceBadge(sourceType, color, size, icon, composer, 384);
        }
        return kotlin.Unit.INSTANCE;
    }
}
