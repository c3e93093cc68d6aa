/*
 * Draws one of three alert bodies from up to three untyped objects and a flag, chosen by kind.
 * Kind 0 draws three focusable buttons. Kind 1 builds two callbacks around a LiveTvMemoryBudget
 * and hands them to q0.o_2 helpers. Any other kind shows UpdateComposables.UpdateDialog. The
 * general constructor relies on the casts in n to match the objects to kind, so a mismatch throws
 * ClassCastException only when n runs.
 */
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

public final class AlertContent implements lg.f_2 {
    /**
     * Only 0 and 1 have their own branches; 2 and every other value reach the update dialog.
     */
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
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    q0.n_2 composer = (q0.n_2) obj;
                    // Drawing is replaced by composer.T() only when the int's low two bits equal 2
                    // and G() is true. For example, 6 & 3 = 2 can skip, but 7 & 3 = 3 never does.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
                        composer.T();
                    } else {
                        WidgetsKt.focusableButton(432, 8, WidgetsKt.defaultKeyModifier(), "Abrir Data e hora", (lg.a_2) this.first, composer, true, false);
                        boolean z = this.enabled;
                        // With enabled true, the retry button shows the checking label and gets !z
                        // = false as its last flag, so label and flag always change together.
                        WidgetsKt.focusableButton(384, 1, null, z ? "Conferindo…" : "Tentar de novo", (lg.a_2) this.second, composer, false, !z);
                        WidgetsKt.focusableButton(432, 9, null, "Fechar aviso", (lg.a_2) this.third, composer, false, false);
                    }
                    return vf.b0_2.a;
                }
            case 1:
                {
                    q0.n_2 composer2 = (q0.n_2) obj;
                    int i = ((Number) obj2).intValue() & 3;
                    vf.b0_2 unit = vf.b0_2.a;
                    if (i == 2 && composer2.G()) {
                        composer2.T();
                    } else {
                        LiveTvMemoryBudget liveTvMemoryBudget = (LiveTvMemoryBudget) this.first;
                        PlayerUiState playerUiState = liveTvMemoryBudget.playerState;
                        composer2.Z(825930734);
                        boolean z2 = this.enabled;
                        boolean g = composer2.g(z2);
                        Context context = (Context) this.second;
                        // g, h and f are joined with the non-short-circuit |, so all three calls
                        // always run. Any true result, or P() returning the q0.k_2.a value, builds
                        // a new MemoryCleaner and passes it to k0; otherwise P()'s object is
                        // reused.
                        boolean h = g | composer2.h(context) | composer2.f(liveTvMemoryBudget);
                        Object cached = composer2.P();
                        q0.p0_2 empty = q0.k_2.a;
                        if (h || cached == empty) {
                            cached = new MemoryCleaner(z2, liveTvMemoryBudget, context, null);
                            composer2.k0(cached);
                        }
                        lg.f_2 function2 = (lg.f_2) cached;
                        composer2.r(false);
                        q0.o_2.i(playerUiState, function2, composer2);
                        composer2.Z(825971374);
                        boolean f = composer2.f(liveTvMemoryBudget);
                        TvViewModel viewModel = (TvViewModel) this.third;
                        boolean h2 = f | composer2.h(viewModel);
                        Object cached2 = composer2.P();
                        if (h2 || cached2 == empty) {
                            // The second callback follows the same rule, keyed on the budget and
                            // viewModel, and then goes to q0.o_2.e with Unit as its first
                            // argument.
                            cached2 = new CallbackLambda(viewModel, 22, liveTvMemoryBudget);
                            composer2.k0(cached2);
                        }
                        lg.d_2 function1 = (lg.d_2) cached2;
                        composer2.r(false);
                        q0.o_2.e(unit, function1, composer2);
                    }
                    return unit;
                }
            default:
                {
                    q0.n_2 composer3 = (q0.n_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer3.G()) {
                        composer3.T();
                    } else {
                        List items = (List) this.third;
                        UpdateComposables.UpdateDialog((UpdateState) this.first, (AppUpdate) this.second, this.enabled, items, composer3, 0);
                    }
                    return vf.b0_2.a;
                }
        }
    }

    /**
     * Typed entry for the update dialog: kind is fixed at 2, so n casts the fields back to
     * UpdateState, AppUpdate and List.
     */
    public AlertContent(UpdateState first, AppUpdate second, boolean enabled, List third) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.third = third;
    }
}
