/*
 * Holds a selector, one content object and two booleans. When invoked with a composer, it switches
 * on the selector to one of three composable bodies and passes them the booleans and the content,
 * cast to the type that body expects. The first constructor fixes the selector at 1 for a
 * PlaybackController2. The second takes the selector from its last argument, so the caller must
 * pair it with content of the matching type or the cast in n throws.
 */
package app.discover;

import app.livetv.BrowseMenuKt;
import app.livetv.PlaybackController2;
import app.playback.SearchScreenKt;
import app.playback3.SourcePickerKt;
import g1.m_2;
import lg.a_2;
import lg.f_2;
import q0.n_2;
import q0.o_2;
import vf.b0_2;

// Function2 specialised as UI content bodies launched from the catalog
public final class ContentLambda implements f_2 {
    /**
     * Branch key in n: 0 is the load-more footer, 1 the signal backdrop, and any other value the
     * focus-state sync.
     */
    public final int kind;
    public final Object content;
    public final boolean enabled;
    public final boolean flag;

    public ContentLambda(PlaybackController2 ctrl, boolean enabled, boolean variant, int flags) {
        this.kind = 1;
        this.content = ctrl;
        this.enabled = enabled;
        this.flag = variant;
    }

    @Override
    public final Object n(Object arg1, Object arg2) {
        n_2 composer = (n_2) arg1;
        ((Integer) arg2).intValue();
        switch (this.kind) {
            case 0: {
                int changed = o_2.f0(1);
                SearchScreenKt.LoadMoreFooter(enabled, flag, (a_2) content, composer, changed);
                return b0_2.a;
            }
            case 1: {
                int changed2 = o_2.f0(9);
                BrowseMenuKt.drawSignalBackdrop((PlaybackController2) content, enabled, flag, composer, changed2);
                return b0_2.a;
            }
            // Every kind other than 0 and 1 lands here, so content must then be an m_2.
            default: {
                int changed3 = o_2.f0(385);
                SourcePickerKt.syncFocusState(enabled, flag, (m_2) content, composer, changed3);
                return b0_2.a;
            }
        }
    }

    public ContentLambda(boolean showHeader, boolean showFooter, Object actionBlur, int typography, int contentPadding) {
        this.kind = contentPadding;
        this.enabled = showHeader;
        this.flag = showFooter;
        this.content = actionBlur;
    }
}
