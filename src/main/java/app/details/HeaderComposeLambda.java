/*
 * Draws a source badge for a release-notice prompt. n reads its second argument as an int; when
 * the low two bits equal 2 and composer.G() is true, it calls composer.T() instead. Otherwise it
 * passes the source type, the stored color, size 46 and an icon to SourceBadge, using the custom
 * icon whenever the prompt has one.
 */
package app.details;

import com.zenvaria.tv.data.repository.SourceIcons;
import com.zenvaria.tv.data.repository.SourceType;

public final class HeaderComposeLambda implements lg.f_2 {
    public final ReleaseNoticePrompt prompt;
    public final long color;

    public HeaderComposeLambda(ReleaseNoticePrompt prompt, long color) {
        this.prompt = prompt;
        this.color = color;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        int iIntValue = ((Number) obj2).intValue();
        // For example, 6 & 3 is 2, so the check applies, while 7 & 3 is 3, so the badge is always
        // drawn.
        if ((iIntValue & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            ReleaseNoticePrompt prompt = this.prompt;
            SourceType sourceType = prompt.sourceType;
            float size = 46;
            q0.e0_2 sourceStyle = ReleaseNoticeKt.LocalSourceStyle;
            m1.e_2 icon = prompt.customIcon != null ? SourceIcons.getCustomIcon() : ReleaseNoticeKt.iconFor(sourceType);
            ReleaseNoticeKt.SourceBadge(sourceType, color, size, icon, composer, 384);
        }
        return vf.b0_2.a;
    }
}
