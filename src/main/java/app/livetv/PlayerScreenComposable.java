package app.livetv;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import app.playback2.CallbackLambda;
import app.sync.TvViewModel;
import java.util.Map;
import java.util.Set;

/**
 * Holds the player screen's inputs and sets up three remembered effects each time it is invoked,
 * unless the body is skipped.
 */
public final class PlayerScreenComposable implements kotlin.jvm.functions.Function2 {
    public final androidx.lifecycle.LifecycleOwner owner;
    public final ExoPlayer player;
    public final EnrichedChannel provider;
    public final String key;
    public final Set keys;
    public final androidx.compose.runtime.MutableState profile;
    public final kotlin.jvm.functions.Function3[] handlers;
    public final androidx.compose.runtime.MutableState config;
    public final TvViewModel repository;
    public final Context context;
    public final Set sources;
    public final Map extras;
    public PlayerScreenComposable(androidx.lifecycle.LifecycleOwner owner, ExoPlayer player, EnrichedChannel provider, String key, Set keys, androidx.compose.runtime.MutableState profile, kotlin.jvm.functions.Function3[] handlers, androidx.compose.runtime.MutableState config, TvViewModel repository, Context context, Set sources, Map extras) { this.owner = owner; this.player = player; this.provider = provider; this.key = key; this.keys = keys; this.profile = profile; this.handlers = handlers; this.config = config; this.repository = repository; this.context = context; this.sources = sources; this.extras = extras; }
    /**
     * The body is skipped only when (changed & 3) == 2 and composer.getSkipping() is true.
     * PlayerDisposableEffect is rebuilt when any checked input differs or the slot still holds
     * androidx.compose.runtime.Composer.Companion.getEmpty(); otherwise the stored one is reused. mode is read from profile on every pass and
     * used only in the key array.
     */
    @Override public final Object invoke(Object obj, Object obj2) { int changed = ((Number) obj2).intValue(); EnrichedChannel provider = this.provider; androidx.lifecycle.LifecycleOwner lifecycleOwner = this.owner; Set set = this.keys; androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj; if ((changed & 3) != 2 || !composer.getSkipping()) { androidx.compose.runtime.MutableState mutableState = this.profile; String mode = (String) mutableState.getValue(); ExoPlayer exoPlayer = this.player; String event = this.key; Object tag = lifecycleOwner; Object[] cancelScript = new Object[]{lifecycleOwner, exoPlayer, mode, provider, event, set}; composer.startReplaceGroup(831957377); boolean changed1 = composer.changedInstance(exoPlayer); boolean entry = composer.changed((Object) provider) | changed1 | composer.changed((Object) mutableState) | composer.changed((Object) set) | composer.changed((Object) event); kotlin.jvm.functions.Function3[] handlers = this.handlers; boolean node = entry | composer.changedInstance(handlers); androidx.compose.runtime.MutableState mutableState2 = this.config; boolean start = node | composer.changed((Object) mutableState2); TvViewModel viewModel = this.repository; boolean previous = start | composer.changedInstance(viewModel) | composer.changedInstance(lifecycleOwner); Object observer = composer.rememberedValue(); Object result = androidx.compose.runtime.Composer.Companion.getEmpty(); if (previous || observer == result) { Set set2 = this.sources; Map value = this.extras; androidx.lifecycle.LifecycleOwner lifecycleOwner2 = this.owner; EnrichedChannel result2 = this.provider; Set set3 = this.keys; observer = new PlayerDisposableEffect(lifecycleOwner2, exoPlayer, result2, set3, event, viewModel, set2, value, mutableState, handlers, mutableState2); composer.updateRememberedValue(observer); }
        // StartupPrefetchJob depends on context alone and is started with the unit value as its
        // only key.
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) observer; composer.endReplaceGroup(); androidx.compose.runtime.EffectsKt.DisposableEffect(cancelScript, function1, composer, 0); composer.startReplaceGroup(832016284); Context node2 = this.context; boolean start2 = composer.changedInstance(node2); Object observer2 = composer.rememberedValue(); if (start2 || observer2 == result) { observer2 = new StartupPrefetchJob(node2, null); composer.updateRememberedValue(observer2); }
        // CallbackLambda is rebuilt when viewModel or owner changes, and it is keyed on the owner
        // alone.
        kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) observer2; composer.endReplaceGroup(); androidx.compose.runtime.EffectsKt.LaunchedEffect(kotlin.Unit.INSTANCE, function2, composer, 0); composer.startReplaceGroup(832034932); boolean previous2 = composer.changedInstance(viewModel) | composer.changedInstance(lifecycleOwner); Object observer3 = composer.rememberedValue(); if (previous2 || observer3 == result) { observer3 = new CallbackLambda(viewModel, 21, lifecycleOwner); composer.updateRememberedValue(observer3); }
        kotlin.jvm.functions.Function1 function3 = (kotlin.jvm.functions.Function1) observer3; composer.endReplaceGroup(); androidx.compose.runtime.EffectsKt.DisposableEffect(tag, function3, composer, 0); return kotlin.Unit.INSTANCE; }
        composer.skipToGroupEnd(); return kotlin.Unit.INSTANCE;
    }
}
