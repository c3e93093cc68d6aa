/*
 * Composable content block that renders either the catalog editor or the extension list from the
 * same captured list, page, size and callbacks. The constructor chosen fixes mode: the one taking
 * the Action before the four Function1 callbacks sets 0 and routes invoke to
 * NavigationActions.CatalogEditorContent, while the one taking the Action last sets 1 and routes
 * to NavigationActions.ExtensionList. Both branches pass the arguments in the same order and
 * return Unit.
 */
package app.settings;

import java.util.List;
import lg.Action;
import lg.Function1;
import lg.Function2;
import q0.Composer;
import q0.ComposerUtils;
import vf.Unit;

public final class MultiStepFlow implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1; invoke treats every non-zero value as the
     * ExtensionList case.
     */
    public final int mode;
    public final List items;
    public final int page;
    public final int size;
    public final Action onLoad;
    public final Function1 onSuccess;
    public final Function1 onError;
    public final Function1 onEmpty;
    public final Function1 onCancel;

    public MultiStepFlow(List list, int page, int size, Action action, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int flags) {
        this.mode = 0;
        this.items = list;
        this.page = page;
        this.size = size;
        this.onLoad = action;
        this.onSuccess = function1;
        this.onError = function12;
        this.onEmpty = function13;
        this.onCancel = function14;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        switch (this.mode) {
            case 0:
                Composer $composer = (Composer) value;
                ((Number) value2).intValue();
                // The changed flags come from a fixed constant passed through
                // ComposerUtils.updateChangedFlags rather than from the second argument to invoke.
                int $changed = ComposerUtils.updateChangedFlags(27649);
                Function1 $tmp0_rcvr = this.onCancel;
                NavigationActions.CatalogEditorContent(this.page, this.size, $changed, this.items, this.onLoad, this.onSuccess, this.onError, this.onEmpty, $tmp0_rcvr, $composer);
                break;
            default:
                Composer $composer2 = (Composer) value;
                ((Number) value2).intValue();
                int $changed2 = ComposerUtils.updateChangedFlags(12582913);
                Function1 $tmp0_rcvr2 = this.onCancel;
                NavigationActions.ExtensionList(this.page, this.size, $changed2, this.items, this.onLoad, this.onSuccess, this.onError, this.onEmpty, $tmp0_rcvr2, $composer2);
                break;
        }
        return Unit.INSTANCE;
    }

    public MultiStepFlow(List list, int page, int size, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Action action, int flags) {
        this.mode = 1;
        this.items = list;
        this.page = page;
        this.size = size;
        this.onSuccess = function1;
        this.onError = function12;
        this.onEmpty = function13;
        this.onCancel = function14;
        this.onLoad = action;
    }
}
