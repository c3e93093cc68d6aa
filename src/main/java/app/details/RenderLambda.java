/*
 * Puts three composable calls behind one Function2. Each constructor fixes the variant and where
 * its arguments are stored: variant 0 calls DetailsScreenKt.DetailsReadingSheet, 1 calls
 * RepositoryUtils.DetailsSection, and 2 calls SettingsScreensKt.SearchField. invoke casts first to
 * fourth back to the types that constructor took. It passes them with the action and with flags
 * from changed with bit 0 set.
 */
package app.details;

import app.ui.details.DetailsScreenKt;

import app.settings.SettingsScreensKt;

import app.discover.FilterPanelSpec;
import app.discover.PanelFocus;

import c1.Modifier;

import com.zenvaria.tv.data.repository.RepositoryUtils;

import lg.Function0;
import lg.Function1;
import lg.Function2;

import q0.Composer;
import q0.o_2;

import vf.Unit;

import y0.ComposableLambda;

public final class RenderLambda implements Function2 {
    public final int variant;
    /**
     * first to fourth are typed Object because their types depend on variant. Each cast in invoke
     * must match the constructor that set the variant.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function0 action;
    public final int changed;

    /**
     * Here the Function1 goes in third and the Modifier in fourth, the order invoke case 1 reads
     * them in.
     */
    public RenderLambda(FilterPanelSpec filterPanelSpec, PanelFocus panelFocus, Function1 function1, Function0 function0, Modifier modifier, int i) {
        this.variant = 1;
        this.first = filterPanelSpec;
        this.second = panelFocus;
        this.third = function1;
        this.action = function0;
        this.fourth = modifier;
        this.changed = i;
    }

    /**
     * The two composable lambdas are kept in third and fourth and are passed back in that order.
     */
    public RenderLambda(String str, String str2, Function0 function0, ComposableLambda composableLambda, ComposableLambda composableLambda2, int i) {
        this.variant = 0;
        this.first = str;
        this.second = str2;
        this.action = function0;
        this.third = composableLambda;
        this.fourth = composableLambda2;
        this.changed = i;
    }

    /**
     * The Function0 comes last among this constructor's arguments but is still stored in action,
     * the same slot the other constructors use.
     */
    public RenderLambda(String str, String str2, String str3, Modifier modifier, Function0 function0, int i) {
        this.variant = 2;
        this.first = str;
        this.second = str2;
        this.third = str3;
        this.fourth = modifier;
        this.action = function0;
        this.changed = i;
    }

    @Override // lg.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changedFlags = o_2.f0(this.changed | 1);
        switch (this.variant) {
            case 0:
                DetailsScreenKt.DetailsReadingSheet((String) this.first, (String) this.second, this.action, (ComposableLambda) this.third, (ComposableLambda) this.fourth, composer, changedFlags);
                return Unit.INSTANCE;
            case 1:
                RepositoryUtils.DetailsSection((FilterPanelSpec) this.first, (PanelFocus) this.second, (Function1) this.third, this.action, (Modifier) this.fourth, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                SettingsScreensKt.SearchField((String) this.first, (String) this.second, (String) this.third, (Modifier) this.fourth, this.action, composer, changedFlags);
                return Unit.INSTANCE;
        }
    }
}
