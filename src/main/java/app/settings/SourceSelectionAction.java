/*
 * A no-argument action with two behaviours, chosen by kind, which is fixed by the constructor
 * used. With kind 0, a catalog item goes to callback only when its normalized image URL is in
 * neither next nor the set held in state. In that case state is first replaced with wf.f0_2.h of
 * that set and the URL. With kind 1, h() + 1 is stored into state via i, the source choice's
 * variant goes to callback, and then next runs.
 */
package app.settings;

import java.util.Set;

import app.livetv.ChannelVariantsKt;
import app.livetv.LiveTvSourceChoice;
import com.zenvaria.tv.data.model.CatalogItem;

public final class SourceSelectionAction implements lg.a_2 {
    public final int kind;
    public final Object item;
    public final Object next;
    public final lg.d_2 callback;
    public final q0.u0_2 state;

    public SourceSelectionAction(final CatalogItem item, final Set next, final lg.d_2 callback, final q0.u0_2 state) {
        this.kind = 0;
        this.item = item;
        this.next = next;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object d() {
        final vf.b0_2 a = vf.b0_2.a;
        final Object next = this.next;
        final lg.d_2 callback = this.callback;
        final Object item = this.item;
        final q0.u0_2 state = this.state;
        switch (kind) {
            default: {
                final ug.j hevcPattern = ChannelVariantsKt.hevcPattern;
                final q0.z0_2 mutableLongState = (q0.z0_2) state;
                mutableLongState.i(mutableLongState.h() + 1L);
                // The counter is bumped first and callback gets the variant before next runs.
                callback.b(((LiveTvSourceChoice) item).variant);
                ((lg.a_2) next).d();
                return a;
            }
            case 0: {
                final q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
                final CatalogItem catalogItem = (CatalogItem) item;
                final String s = SettingsScreensKt.normalizeUrl(catalogItem.getImageUrl());
                // The test uses the normalized URL, so raw URLs that normalize to the same string
                // count as one; next is checked before state.
                if (!((Set) next).contains(s)) {
                    if (!((Set) state.getValue()).contains(s)) {
                        state.setValue(wf.f0_2.h((Set) state.getValue(), s));
                        callback.b(catalogItem);
                    }
                }
                return a;
            }
        }
    }

    public SourceSelectionAction(final lg.d_2 callback, final LiveTvSourceChoice item, final lg.a_2 next, final q0.z0_2 state) {
        this.kind = 1;
        this.callback = callback;
        this.item = item;
        this.next = next;
        this.state = state;
    }
}
