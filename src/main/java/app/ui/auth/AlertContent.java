package app.ui.auth;

import android.content.Context;

import app.livetv.LiveTvMemoryBudget;
import app.livetv.MemoryCleaner;
import app.livetv.PlayerUiState;
import app.playback2.CallbackLambda;
import app.sync.TvViewModel;
import app.sync3.UpdateComposables;
import app.update.AppUpdate;
import app.update.UpdateState;

import java.util.List;

/**
 * What first, second and third hold depends on kind; if a value does not match its cast below, a
 * ClassCastException is thrown.
 */
public final class AlertContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final Object third;

    public AlertContent(Object first, Object second, boolean enabled, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 0 draws three buttons: open date and time, retry, and close.
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        WidgetsKt.focusableButton(432, 8, WidgetsKt.defaultKeyModifier(), "Abrir Data e hora", (kotlin.jvm.functions.Function0) this.first, composer, true, false);
                        boolean z = this.enabled;
                        // While enabled is true the retry label reads "Conferindo…", and the last
                        // argument is false.
                        WidgetsKt.focusableButton(384, 1, null, z ? "Conferindo…" : "Tentar de novo", (kotlin.jvm.functions.Function0) this.second, composer, false, !z);
                        WidgetsKt.focusableButton(432, 9, null, "Fechar aviso", (kotlin.jvm.functions.Function0) this.third, composer, false, false);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Kind 1 expects a LiveTvMemoryBudget, a Context and a TvViewModel, in that order.
            case 1:
                {
                    androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                    int i = ((Number) obj2).intValue() & 3;
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    if (i == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                    } else {
                        LiveTvMemoryBudget liveTvMemoryBudget = (LiveTvMemoryBudget) this.first;
                        PlayerUiState playerUiState = liveTvMemoryBudget.playerState;
                        composer2.startReplaceGroup(825930734);
                        boolean z2 = this.enabled;
                        boolean g = composer2.changed(z2);
                        Context context = (Context) this.second;
                        // The MemoryCleaner is rebuilt when enabled, context or the budget
                        // changes, or when nothing is stored yet.
                        boolean h = g | composer2.changedInstance(context) | composer2.changed(liveTvMemoryBudget);
                        Object cached = composer2.rememberedValue();
                        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
                        if (h || cached == empty) {
                            cached = new MemoryCleaner(z2, liveTvMemoryBudget, context, null);
                            composer2.updateRememberedValue(cached);
                        }
                        kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) cached;
                        composer2.endReplaceGroup();
                        // playerState goes in together with the cleaner, so both use the same
                        // budget.
                        androidx.compose.runtime.EffectsKt.LaunchedEffect(playerUiState, function2, composer2, 0);
                        composer2.startReplaceGroup(825971374);
                        boolean f = composer2.changed(liveTvMemoryBudget);
                        TvViewModel viewModel = (TvViewModel) this.third;
                        // The callback is rebuilt only when the budget or the view model changes.
                        boolean h2 = f | composer2.changedInstance(viewModel);
                        Object cached2 = composer2.rememberedValue();
                        if (h2 || cached2 == empty) {
                            cached2 = new CallbackLambda(viewModel, 22, liveTvMemoryBudget);
                            composer2.updateRememberedValue(cached2);
                        }
                        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) cached2;
                        composer2.endReplaceGroup();
                        androidx.compose.runtime.EffectsKt.DisposableEffect(unit, function1, composer2, 0);
                    }
                    return unit;
                }
            // Kinds other than 0 and 1 expect an UpdateState, an AppUpdate and a List.
            default:
                {
                    androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                        composer3.skipToGroupEnd();
                    } else {
                        List items = (List) this.third;
                        UpdateComposables.UpdateDialog((UpdateState) this.first, (AppUpdate) this.second, this.enabled, items, composer3, 0);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }

    /**
     * This constructor always sets kind to 2, which selects the update dialog.
     */
    public AlertContent(UpdateState first, AppUpdate second, boolean enabled, List third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.third = third;
    }
}
