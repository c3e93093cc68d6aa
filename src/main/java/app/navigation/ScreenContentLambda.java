package app.navigation;

import app.screen.ScreenContentControl;

/**
 * Wrapper function class that delegates to another function
 */
public final class ScreenContentLambda implements kotlin.jvm.functions.Function2 {
    public final boolean ScreenContent$NavigationAction;
    public final ClaimOwnerContinuation claimOwnerContinuation;
    public final ChannelCatalog channelCatalog;
    public final kotlin.jvm.functions.Function0 action;
    public final kotlin.jvm.functions.Function1 value;
    public final ContentTypeInfo contentTypeInfo;
    public final kotlin.jvm.functions.Function0 navigationcustomcontentcardview;
    public final androidx.compose.runtime.internal.ComposableLambda customContentCardView;
    public final int intValue;
    public ScreenContentLambda(final boolean ScreenContent$NavigationAction, final ClaimOwnerContinuation claimOwnerContinuation, final ChannelCatalog channelCatalog, final kotlin.jvm.functions.Function0 action, final kotlin.jvm.functions.Function1 value, final ContentTypeInfo contentTypeInfo, final kotlin.jvm.functions.Function0 navigationcustomcontentcardview, final androidx.compose.runtime.internal.ComposableLambda customContentCardView, final int intValue) {
        this.ScreenContent$NavigationAction = ScreenContent$NavigationAction;
        this.claimOwnerContinuation = claimOwnerContinuation;
        this.channelCatalog = channelCatalog;
        this.action = action;
        this.value = value;
        this.contentTypeInfo = contentTypeInfo;
        this.navigationcustomcontentcardview = navigationcustomcontentcardview;
        this.customContentCardView = customContentCardView;
        this.intValue = intValue;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Bit 0 is always set in the flags passed to androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags; the other captured bits pass
        // through unchanged, e.g. 0x10 becomes 0x11.
        ScreenContentControl.ScreenContent(ScreenContent$NavigationAction, claimOwnerContinuation, channelCatalog, action, value, contentTypeInfo, navigationcustomcontentcardview, customContentCardView, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(intValue | 1));
        // Always returns kotlin.Unit.INSTANCE, whatever the call did.
        return kotlin.Unit.INSTANCE;
    }
}
