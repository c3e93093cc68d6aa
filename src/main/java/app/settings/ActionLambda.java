/*
 * Packs the arguments for one of three composable calls into one object, so they can be run later
 * as a two-argument function of a Composer and a changed mask. The constructor that is called sets
 * kind. invoke switches on kind, casts the shared Object fields back to the types that branch
 * needs, and forwards them. Every invoke draws without a skip check and returns Unit.
 */
package app.settings;

import app.core.Unit;
import app.functions.ListScrollState;
import app.lambda.Action;
import app.lambda.Function1;
import app.lambda.Function2;
import app.livetv.LiveTvComponents;
import app.livetv.OpeningGate;
import app.runtime.Composer;
import app.runtime.ComposerUtils;
import app.ui.focus.FocusRequester;
import java.util.List;

// One composable body per constructor; kind selects which screen part is drawn.
public final class ActionLambda implements Function2 {
    /**
     * Fixed by the constructor: 0 for drawProfileSwitcher, 1 for SettingsRow, 2 for
     * MultiGameChannels.
     */
    public final int kind;
    public final String title;
    /**
     * These are shared slots whose runtime type depends on kind. For example, value is a String
     * for kinds 0 and 1 but a List for kind 2, and invoke casts it to match, so a mismatched type
     * fails with ClassCastException only when the body is drawn.
     */
    public final Object value;
    public final Object second;
    public final Function1 target;
    public final Object onConfirm;
    public final Object extra;
    public final Object onAction;

    /**
     * Overloads are told apart by parameter type: a String third argument selects this kind 1
     * constructor, and a Function1 third argument selects kind 0.
     */
    public ActionLambda(String title, String value, String second, Function1 target, Function1 onConfirm, Action extra, Action onAction, int i) {
        this.kind = 1;
        this.title = title;
        this.value = value;
        this.second = second;
        this.target = target;
        this.onConfirm = onConfirm;
        this.extra = extra;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0:
                SettingsScreensKt.drawProfileSwitcher(this.title, (String) this.value, this.target, (Function1) this.onConfirm, (Action) this.extra, (Action) this.onAction, (Action) this.second, (Composer) composerArg, ComposerUtils.updateChangedFlags(3457));
                break;
            case 1:
                SettingsScreensKt.SettingsRow(this.title, (String) this.value, (String) this.second, this.target, (Function1) this.onConfirm, (Action) this.extra, (Action) this.onAction, (Composer) composerArg, ComposerUtils.updateChangedFlags(224257));
                break;
            default:
                LiveTvComponents.MultiGameChannels((List) this.value, (ListScrollState) this.onConfirm, this.title, (FocusRequester) this.extra, (OpeningGate) this.onAction, (Function2) this.second, this.target, (Composer) composerArg, ComposerUtils.updateChangedFlags(199681));
                break;
        }
        return Unit.INSTANCE;
    }

    public ActionLambda(String title, String value, Function1 target, Function1 onConfirm, Action extra, Action onAction, Action second, int i) {
        this.kind = 0;
        this.title = title;
        this.value = value;
        this.target = target;
        this.onConfirm = onConfirm;
        this.extra = extra;
        this.onAction = onAction;
        this.second = second;
    }

    /**
     * Here onConfirm holds a ListScrollState, extra a FocusRequester, onAction an OpeningGate and
     * second a Function2, matching the casts in the default branch.
     */
    public ActionLambda(List value, ListScrollState onConfirm, String title, FocusRequester extra, OpeningGate onAction, Function2 second, Function1 target, int i) {
        this.kind = 2;
        this.value = value;
        this.onConfirm = onConfirm;
        this.title = title;
        this.extra = extra;
        this.onAction = onAction;
        this.second = second;
        this.target = target;
    }
}
