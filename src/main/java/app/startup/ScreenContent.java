/*
 * Draws the main navigation content from stored values plus three state holders. When n is not
 * skipped, it derives isLoggedIn from stateA and isLoginRequired from stateC, and keeps two
 * callbacks in the composer so they are built once. It then passes all of these to
 * MainNavHost.MainNavContent with a final 0.
 */
package app.startup;

import app.discover.ConstantProvider;
import app.navigation.CallbackHolder;
import app.navigation.MainNavHost;
import app.playback2.StateSetterCallback;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.model.Profile;
import com.zenvaria.tv.data.repository.AccountUnavailable;
import com.zenvaria.tv.data.repository.AuthenticatedState;
import com.zenvaria.tv.data.repository.RepositoryHelpers;
import com.zenvaria.tv.data.repository.StableMarker;
import com.zenvaria.tv.data.repository.SyncMarker;

import java.util.List;
import java.util.Map;

public final class ScreenContent implements lg.f_2 {
    /**
     * Parameter and field names differ: token goes to account, session to items, nowPlaying to
     * settings, authState to section, pendingTmdbInput to state, and the three q0.u0_2 values to
     * stateA, stateB and stateC in order.
     */
    public ScreenContent(k7.b0_2 token, String requiredTitle, List session, MediaItem nowPlaying, Map page, Profile authState, boolean expanded, boolean config, lg.d_2 onCategoryClick, String onCloseClick, String onMarkAllReadClick, lg.f_2 onEpisodeToggle, lg.f_2 onSeekBack, lg.a_2 selectedTab, CallbackHolder pendingTmdbInput, q0.u0_2 focusedResult, q0.u0_2 focusedColumn, q0.u0_2 tmdbConfig) {
        this.account = token;
        this.title = requiredTitle;
        this.items = session;
        this.settings = nowPlaying;
        this.extras = page;
        this.section = authState;
        this.expanded = expanded;
        this.compact = config;
        this.onToggle = onCategoryClick;
        this.subtitle = onCloseClick;
        this.footer = onMarkAllReadClick;
        this.onOpen = onEpisodeToggle;
        this.onBack = onSeekBack;
        this.onPlay = selectedTab;
        this.state = pendingTmdbInput;
        this.stateA = focusedResult;
        this.stateB = focusedColumn;
        this.stateC = tmdbConfig;
    }

    @Override
    public final Object n(Object p0, Object p1) {
        q0.n_2 composer = (q0.n_2) p0;
        // Skips all the work when the low two bits of p1 equal 2 and composer.G() is true. A p1 of
        // 2 with G() true skips, and a p1 of 3 never does.
        if ((((Number) p1).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // This is true only for an AuthenticatedState. Null gives false, and a value that is
            // not a StableMarker throws ClassCastException.
            boolean isLoggedIn = ((StableMarker) this.stateA.getValue()) instanceof AuthenticatedState;
            composer.Z(-1565320215);
            Object onRefresh = composer.P();
            q0.p0_2 empty = q0.k_2.a;
            // A new ConstantProvider(10) is created only when the stored value equals q0.k_2.a,
            // and any other value is reused as onRefresh.
            if (onRefresh == empty) {
                onRefresh = new ConstantProvider(10);
                composer.k0(onRefresh);
            }
            lg.a_2 onRefresh2 = (lg.a_2) onRefresh;
            Object onLoginClick = RepositoryHelpers.replaceGroupValue(-1565318728, composer, false);
            if (onLoginClick == empty) {
                // Built the same way: a StateSetterCallback over stateB with 20 is created only
                // when the read value equals q0.k_2.a.
                onLoginClick = new StateSetterCallback(20, this.stateB);
                composer.k0(onLoginClick);
            }
            lg.d_2 onLoginClick2 = (lg.d_2) onLoginClick;
            composer.r(false);
            // AccountUnavailable gives true, and any other value, null included, gives false.
            boolean isLoginRequired = ((SyncMarker) this.stateC.getValue()) instanceof AccountUnavailable;
            MainNavHost.MainNavContent(this.account, this.title, this.items, this.settings, this.extras, this.section, isLoggedIn, this.expanded, this.compact, this.onToggle, this.subtitle, this.footer, this.onOpen, this.onBack, onRefresh2, onLoginClick2, this.onPlay, this.state, isLoginRequired, composer, 0);
        }
        return vf.b0_2.a;
    }

    public final k7.b0_2 account;
    public final String title;
    public final List items;
    public final MediaItem settings;
    public final Map extras;
    public final Profile section;
    public final boolean expanded;
    public final boolean compact;
    public final lg.d_2 onToggle;
    public final String subtitle;
    public final String footer;
    public final lg.f_2 onOpen;
    public final lg.f_2 onBack;
    public final lg.a_2 onPlay;
    public final CallbackHolder state;
    public final q0.u0_2 stateA;
    public final q0.u0_2 stateB;
    public final q0.u0_2 stateC;

}
