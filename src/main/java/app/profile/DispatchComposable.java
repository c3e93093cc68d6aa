package app.profile;

import app.sync3.UpdateComposables;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.livetv.CatalogMenuKt;
import app.livetv.ChannelListUiState;
import navigation.NavigationTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.*;
import ug.a_2;
import app.update.AppUpdate;
import kotlin.Unit;

/**
 * One composable for four targets chosen by mode: 0 the avatar section, 1 FillWidthSection, 2
 * a_2.c with a navigation target, any other value the installed-version view.
 */
public final class DispatchComposable implements Function2 {
    public final int mode;
    public final int index;
    public final Object payload;



    /**
     * Always sets mode 0. flags is not stored, and payload must be a Function1.
     */
    public DispatchComposable(int index, int flags, Function1 payload) {
        this.mode = 0;
        this.index = index;
        this.payload = payload;
    }

    /**
     * payload has to match mode: Function1 for 0, ChannelListUiState for 1, NavigationTarget for 2,
     * AppUpdate for any other value. A mismatch throws ClassCastException when rendered.
     */
    public DispatchComposable(Object payload, int i, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.index = i;
    }



    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.mode) {

            case 0:

            Composer composer = (Composer) composerArg;
            ((Number) changed).intValue();
            // Mode 0 passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) and index as a separate argument. The other modes fold index
            // into the flags as index | 1.
            int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
            ProfileDialogs.showAvatarSection(this.index, (Function1) this.payload, composer, updateChangedFlags);
            return Unit.INSTANCE;


                default:

                    composer = (Composer) composerArg;
                    ((Number) changed).intValue();

                            switch (this.mode) {
                                case 1:
                                    ChannelListUiState updatedPackages = (ChannelListUiState) this.payload;
                                    int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                                    CatalogMenuKt.FillWidthSection(updatedPackages, composer, updateChangedFlags2);
                                    return Unit.INSTANCE;
                                case 2:
                                    NavigationTarget renderTarget = (NavigationTarget) this.payload;
                                    int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                                    a_2.c(renderTarget, composer, updateChangedFlags3);
                                    return Unit.INSTANCE;
                                default:
                                    AppUpdate appUpdate = (AppUpdate) this.payload;
                                    int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                                    UpdateComposables.showInstalledVersion(appUpdate, composer, updateChangedFlags4);
                                    return Unit.INSTANCE;


                    }
        }
    }
}
