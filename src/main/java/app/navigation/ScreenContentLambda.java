/*
 * Captures every argument of one ScreenContentControl.ScreenContent call so that the call can be
 * made again later. n casts its first argument to q0.n_2 and passes it as the composer together
 * with the stored values. Its second argument is ignored.
 */
package app.navigation;

import app.screen.ScreenContentControl;

/**
 * Wrapper function class that delegates to another function
 */
public final class ScreenContentLambda implements lg.f_2 {
    public final boolean ScreenContent$NavigationAction;
    public final ClaimOwnerContinuation claimOwnerContinuation;
    public final ChannelCatalog channelCatalog;
    public final lg.a_2 action;
    public final lg.d_2 value;
    public final ContentTypeInfo contentTypeInfo;
    public final lg.a_2 navigationcustomcontentcardview;
    public final y0.d_2 customContentCardView;
    public final int intValue;
    public ScreenContentLambda(final boolean ScreenContent$NavigationAction, final ClaimOwnerContinuation claimOwnerContinuation, final ChannelCatalog channelCatalog, final lg.a_2 action, final lg.d_2 value, final ContentTypeInfo contentTypeInfo, final lg.a_2 navigationcustomcontentcardview, final y0.d_2 customContentCardView, final int intValue) {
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
    public final Object n(final Object o, final Object o2) {
        final q0.n_2 composer = (q0.n_2) o;
        // intValue is passed through q0.o_2.f0 with bit 0 ORed in, not as stored; for example, a
        // stored 6 becomes 7 before that call. The argument order must match ScreenContent's
        // parameters exactly, because several share the lg.a_2 type and a swap would still
        // compile.
        ScreenContentControl.ScreenContent(ScreenContent$NavigationAction, claimOwnerContinuation, channelCatalog, action, value, contentTypeInfo, navigationcustomcontentcardview, customContentCardView, composer, q0.o_2.f0(intValue | 1));
        return vf.b0_2.a;
    }
}
