/*
 * Routes one deferred render call to one of four composable functions chosen by mode, holding that
 * function's argument as an untyped payload alongside an int. Mode 0 passes index and a d_2 to
 * ProfileDialogs.showAvatarSection. Mode 1 passes a ChannelListUiState to
 * CatalogMenuKt.FillWidthSection, mode 2 passes a NavigationTarget to a_2.c, and any other mode
 * passes an AppUpdate to UpdateComposables.showInstalledVersion. The payload cast in n must match
 * the mode given at construction, or it throws ClassCastException.
 */
package app.profile;

import app.sync3.UpdateComposables;
import lg.d_2;
import lg.f_2;
import app.livetv.CatalogMenuKt;
import app.livetv.ChannelListUiState;
import navigation.NavigationTarget;
import q0.n_2;
import q0.o_2;
import ug.a_2;
import app.update.AppUpdate;
import vf.b0_2;

public final class DispatchComposable implements f_2 {
    public final int mode;
    public final int index;
    public final Object payload;



    /**
     * This constructor fixes mode at 0 and keeps index and payload. Its flags argument is not
     * stored, so the mode 0 branch always passes o_2.f0(1) whatever flags was.
     */
    public DispatchComposable(int index, int flags, d_2 payload) {
        this.mode = 0;
        this.index = index;
        this.payload = payload;
    }

    /**
     * Here the int i has two roles: it is stored as index, and modes 1 and above set its bit 0 and
     * pass the result through o_2.f0 as their flag word.
     */
    public DispatchComposable(Object payload, int i, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.index = i;
    }



    @Override
    public final Object n(Object composerArg, Object changed) {
        switch (this.mode) {

            case 0:

            n_2 composer = (n_2) composerArg;
            ((Number) changed).intValue();
            int updateChangedFlags = o_2.f0(1);
            ProfileDialogs.showAvatarSection(this.index, (d_2) this.payload, composer, updateChangedFlags);
            return b0_2.a;


                default:

                    composer = (n_2) composerArg;
                    ((Number) changed).intValue();

                            switch (this.mode) {
                                case 1:
                                    ChannelListUiState updatedPackages = (ChannelListUiState) this.payload;
                                    int updateChangedFlags2 = o_2.f0(this.index | 1);
                                    CatalogMenuKt.FillWidthSection(updatedPackages, composer, updateChangedFlags2);
                                    return b0_2.a;
                                case 2:
                                    NavigationTarget renderTarget = (NavigationTarget) this.payload;
                                    int updateChangedFlags3 = o_2.f0(this.index | 1);
                                    a_2.c(renderTarget, composer, updateChangedFlags3);
                                    return b0_2.a;
                                default:
                                    AppUpdate appUpdate = (AppUpdate) this.payload;
                                    int updateChangedFlags4 = o_2.f0(this.index | 1);
                                    UpdateComposables.showInstalledVersion(appUpdate, composer, updateChangedFlags4);
                                    return b0_2.a;


                    }
        }
    }
}
