/*
 * Stores the arguments of one of five composable calls and forwards them to the call that variant
 * picks when n is called with a composer. The fields are untyped slots that n casts back per
 * variant: subject is a zg.p0_2 in variant 0, a Bitmap in variant 2 and an UpdateState in the
 * default branch. Every branch passes q0.o_2.f0(1) as its final argument, whichever constructor
 * built the instance.
 */
package com.zenvaria.tv.ui.screens.collections;

import android.graphics.Bitmap;

import app.livetv.CategoryMenuAction;
import app.livetv.CollectionUtils;
import playback.PlaybackUtils;
import app.settings.SettingsScreensKt;
import app.update.AppUpdate;
import app.update.UpdateState;
import app.sync3.UpdateComposables;

import java.util.List;

public final class CollectionTask implements lg.f_2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    public final Object subject;
    public final Object extra;
    public final boolean flag;
    public final Object callback;

    /**
     * With this general constructor the caller chooses variant, which is how variants 1 and 3 are
     * made. extra must then be a c1.i_2 for variant 1 or an lg.a_2 for variant 3.
     */
    public CollectionTask(Object subject, boolean flag, lg.a_2 callback, Object extra, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Fixes variant 0 and stores the scope in subject, the action in callback and the function in
     * extra, the order renderHeroDialog reads them back in.
     */
    public CollectionTask(boolean flag, zg.p0_2 coroutineScope, lg.a_2 action, lg.d_2 function1, int changed) {
        this.variant = 0;
        this.flag = flag;
        this.subject = coroutineScope;
        this.callback = action;
        this.extra = function1;
    }

    @Override // lg.f_2
    public final Object n(Object obj, Object obj2) {
        // obj must be a q0.n_2 and obj2 a non-null Number. The second value is unboxed and then
        // ignored.
        switch (this.variant) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt.renderHeroDialog(this.flag, (zg.p0_2) this.subject, (lg.a_2) this.callback, (lg.d_2) this.extra, composer, q0.o_2.f0(1));
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                PlaybackUtils.ItemLabel((String) this.subject, this.flag, (lg.a_2) this.callback, (c1.i_2) this.extra, composer2, q0.o_2.f0(1));
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // extra supplies the String and subject supplies the Bitmap, matching how the
                // variant 2 constructor fills them.
                SettingsScreensKt.QrCodeSection((android.graphics.Bitmap) this.subject, (String) this.extra, this.flag, (lg.a_2) this.callback, composer3, q0.o_2.f0(1));
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                CollectionUtils.CategoryMenuEntry((CategoryMenuAction) this.subject, this.flag, (lg.a_2) this.callback, (lg.a_2) this.extra, composer4, q0.o_2.f0(1));
                return vf.b0_2.a;
            // Any variant outside 0–3 lands here, including one passed to the general constructor
            // by mistake.
            default:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int flags = q0.o_2.f0(1);
                // callback holds an AppUpdate in this variant rather than an lg.a_2, so this
                // slot's type also depends on variant.
                UpdateComposables.showUpdateSection((UpdateState) this.subject, (AppUpdate) this.callback, this.flag, (List) this.extra, composer5, flags);
                return vf.b0_2.a;
        }
    }

    public CollectionTask(Bitmap bitmap, String str, boolean flag, lg.a_2 action, int changed) {
        this.variant = 2;
        this.subject = bitmap;
        this.extra = str;
        this.flag = flag;
        this.callback = action;
    }

    public CollectionTask(UpdateState updateState, AppUpdate appUpdate, boolean flag, List list, int changed) {
        this.variant = 4;
        this.subject = updateState;
        this.callback = appUpdate;
        this.flag = flag;
        this.extra = list;
    }
}
