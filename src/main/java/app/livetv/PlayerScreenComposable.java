/*
 * Callback body for the player screen that prepares three callback objects and hands each to a
 * q0.o_2 function with its keys: a PlayerDisposableEffect keyed on six values, a
 * StartupPrefetchJob keyed on vf.b0_2.a, and a CallbackLambda keyed on the lifecycle owner. Each
 * object is built anew only when one of its checked inputs reports a change or composer.P()
 * returns q0.k_2.a; otherwise the object returned by P() is reused.
 */
package app.livetv;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import app.playback2.CallbackLambda;
import app.sync.TvViewModel;
import java.util.Map;
import java.util.Set;

public final class PlayerScreenComposable implements lg.f_2 {
    public final androidx.lifecycle.x_2 owner;
    public final ExoPlayer player;
    public final EnrichedChannel provider;
    public final String key;
    public final Set keys;
    public final q0.b1_2 profile;
    public final lg.g_2[] handlers;
    public final q0.u0_2 config;
    public final TvViewModel repository;
    public final Context context;
    public final Set sources;
    public final Map extras;
    public PlayerScreenComposable(androidx.lifecycle.x_2 owner, ExoPlayer player, EnrichedChannel provider, String key, Set keys, q0.b1_2 profile, lg.g_2[] handlers, q0.u0_2 config, TvViewModel repository, Context context, Set sources, Map extras) { this.owner = owner; this.player = player; this.provider = provider; this.key = key; this.keys = keys; this.profile = profile; this.handlers = handlers; this.config = config; this.repository = repository; this.context = context; this.sources = sources; this.extras = extras; }
    /**
     * When the low two bits of changed equal 2 and composer.G() is true, the body is skipped and
     * composer.T() runs instead. mode is read from profile on each pass, so cancelScript holds its
     * current value. The checks are joined with | so every one runs. sources and extras are passed
     * to the effect but not checked, so a change to them alone keeps the old effect.
     */
    @Override public final Object n(Object obj, Object obj2) { int changed = ((Number) obj2).intValue(); EnrichedChannel provider = this.provider; androidx.lifecycle.x_2 lifecycleOwner = this.owner; Set set = this.keys; q0.n_2 composer = (q0.n_2) obj; if ((changed & 3) != 2 || !composer.G()) { q0.b1_2 mutableState = this.profile; String mode = (String) mutableState.getValue(); ExoPlayer exoPlayer = this.player; String event = this.key; Object tag = lifecycleOwner; Object[] cancelScript = new Object[]{lifecycleOwner, exoPlayer, mode, provider, event, set}; composer.Z(831957377); boolean changed1 = composer.h(exoPlayer); boolean entry = composer.f((Object) provider) | changed1 | composer.f((Object) mutableState) | composer.f((Object) set) | composer.f((Object) event); lg.g_2[] handlers = this.handlers; boolean node = entry | composer.h(handlers); q0.u0_2 mutableState2 = this.config; boolean start = node | composer.f((Object) mutableState2); TvViewModel viewModel = this.repository; boolean previous = start | composer.h(viewModel) | composer.h(lifecycleOwner); Object observer = composer.P(); q0.p0_2 result = q0.k_2.a; if (previous || observer == result) { Set set2 = this.sources; Map value = this.extras; androidx.lifecycle.x_2 lifecycleOwner2 = this.owner; EnrichedChannel result2 = this.provider; Set set3 = this.keys; observer = new PlayerDisposableEffect(lifecycleOwner2, exoPlayer, result2, set3, event, viewModel, set2, value, mutableState, handlers, mutableState2); composer.k0(observer); }
        // StartupPrefetchJob is rebuilt only when context reports a change, and is passed with
        // vf.b0_2.a to q0.o_2.i.
        lg.d_2 function1 = (lg.d_2) observer; composer.r(false); q0.o_2.f(cancelScript, function1, composer); composer.Z(832016284); Context node2 = this.context; boolean start2 = composer.h(node2); Object observer2 = composer.P(); if (start2 || observer2 == result) { observer2 = new StartupPrefetchJob(node2, null); composer.k0(observer2); }
        // The third callback depends on viewModel and the owner. tag is that same owner and is
        // passed as the key to q0.o_2.e.
        lg.f_2 function2 = (lg.f_2) observer2; composer.r(false); q0.o_2.i(vf.b0_2.a, function2, composer); composer.Z(832034932); boolean previous2 = composer.h(viewModel) | composer.h(lifecycleOwner); Object observer3 = composer.P(); if (previous2 || observer3 == result) { observer3 = new CallbackLambda(viewModel, 21, lifecycleOwner); composer.k0(observer3); }
        lg.d_2 function3 = (lg.d_2) observer3; composer.r(false); q0.o_2.e(tag, function3, composer); return vf.b0_2.a; }
        composer.T(); return vf.b0_2.a;
    }
}
