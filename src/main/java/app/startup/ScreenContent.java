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

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * Parameter names do not match the fields they fill. For example, token goes to account,
     * session to items, nowPlaying to settings, authState to section and onCloseClick to subtitle,
     * so go by the assignments.
     */
    public ScreenContent(androidx.navigation.NavHostController token, String requiredTitle, List session, MediaItem nowPlaying, Map page, Profile authState, boolean expanded, boolean config, kotlin.jvm.functions.Function1 onCategoryClick, String onCloseClick, String onMarkAllReadClick, kotlin.jvm.functions.Function2 onEpisodeToggle, kotlin.jvm.functions.Function2 onSeekBack, kotlin.jvm.functions.Function0 selectedTab, CallbackHolder pendingTmdbInput, androidx.compose.runtime.MutableState focusedResult, androidx.compose.runtime.MutableState focusedColumn, androidx.compose.runtime.MutableState tmdbConfig) {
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
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p0;
        // When the low two bits of p1 equal 2 and composer.getSkipping() returns true, only composer.skipToGroupEnd()
        // runs. MainNavContent is not called in that pass.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // isLoggedIn is true only when stateA holds an AuthenticatedState. Any other marker,
            // or null, gives false.
            boolean isLoggedIn = ((StableMarker) this.stateA.getValue()) instanceof AuthenticatedState;
            composer.startReplaceGroup(-1565320215);
            Object onRefresh = composer.rememberedValue();
            Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            // A ConstantProvider(10) is built only when the slot holds androidx.compose.runtime.Composer.Companion.getEmpty(). It is then stored
            // with updateRememberedValue, so later passes reuse the same instance.
            if (onRefresh == empty) {
                onRefresh = new ConstantProvider(10);
                composer.updateRememberedValue(onRefresh);
            }
            kotlin.jvm.functions.Function0 onRefresh2 = (kotlin.jvm.functions.Function0) onRefresh;
            // The same reuse rule applies here: the StateSetterCallback bound to stateB is built
            // once and stored.
            Object onLoginClick = RepositoryHelpers.replaceGroupValue(-1565318728, composer, false);
            if (onLoginClick == empty) {
                onLoginClick = new StateSetterCallback(20, this.stateB);
                composer.updateRememberedValue(onLoginClick);
            }
            kotlin.jvm.functions.Function1 onLoginClick2 = (kotlin.jvm.functions.Function1) onLoginClick;
            composer.endReplaceGroup();
            // isLoginRequired is true only when stateC holds an AccountUnavailable.
            boolean isLoginRequired = ((SyncMarker) this.stateC.getValue()) instanceof AccountUnavailable;
            // The two stored callbacks are passed as the refresh and login arguments. The last
            // argument is always 0.
            MainNavHost.MainNavContent(this.account, this.title, this.items, this.settings, this.extras, this.section, isLoggedIn, this.expanded, this.compact, this.onToggle, this.subtitle, this.footer, this.onOpen, this.onBack, onRefresh2, onLoginClick2, this.onPlay, this.state, isLoginRequired, composer, 0);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final androidx.navigation.NavHostController account;
    public final String title;
    public final List items;
    public final MediaItem settings;
    public final Map extras;
    public final Profile section;
    public final boolean expanded;
    public final boolean compact;
    public final kotlin.jvm.functions.Function1 onToggle;
    public final String subtitle;
    public final String footer;
    public final kotlin.jvm.functions.Function2 onOpen;
    public final kotlin.jvm.functions.Function2 onBack;
    public final kotlin.jvm.functions.Function0 onPlay;
    public final CallbackHolder state;
    public final androidx.compose.runtime.MutableState stateA;
    public final androidx.compose.runtime.MutableState stateB;
    public final androidx.compose.runtime.MutableState stateC;

}
