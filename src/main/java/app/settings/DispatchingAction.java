/*
 * Positional Function2 that renders one of three settings composables, chosen by which constructor
 * built it. Each constructor fixes caseIndex (0, 1 or 2) and parks its arguments in the generic
 * first…fifth slots and callback. invoke later casts those slots back to the types that case
 * needs, so the slot layout in a constructor and the matching branch in invoke must be changed
 * together. The Composer and changed-int arguments come from the caller of invoke.
 */
package app.settings;

import java.util.List;
import java.util.Map;

import app.core.Unit;
import app.functions.Action;
import app.functions.Function1;
import app.functions.Function2;
import app.runtime.Composer;
import app.runtime.ComposerUtils;

public final class DispatchingAction implements Function2 {
    /**
     * Generic argument slots; their real type depends on caseIndex and is recovered only by the
     * casts in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Action callback;
    public final Object fifth;
    /**
     * Carries the caller's flags; cases 1 and 2 derive the changed mask from it, while case 0
     * forwards it as an ordinary argument.
     */
    public final int flags;
    public final int caseIndex;

    /**
     * Case 0: the list goes into third and the catalog id into second, which is the slot order
     * invoke reads back for SourceTabs.
     */
    public DispatchingAction(String first, List second, String catalogId, int flags, Function1 onCatalogHidden, Function1 onCatalogShown, Action onCatalogDeleted, int changed) {
        this.caseIndex = 0;
        this.first = first;
        this.third = second;
        this.second = catalogId;
        this.flags = flags;
        this.fourth = onCatalogHidden;
        this.fifth = onCatalogShown;
        this.callback = onCatalogDeleted;
    }

    /**
     * Case 1: SettingsSection inputs, with the hidden-catalog callback in fourth and the source
     * map in fifth.
     */
    public DispatchingAction(SettingsUiState uiState, SettingsViewModel viewModel, Function1 onCatalogHidden, List allCatalogs, Map currentSources, Action markFixOpened, int flags) {
        this.caseIndex = 1;
        this.first = uiState;
        this.second = viewModel;
        this.fourth = onCatalogHidden;
        this.third = allCatalogs;
        this.fifth = currentSources;
        this.callback = markFixOpened;
        this.flags = flags;
    }

    /**
     * Case 2: four strings and two actions stored in plain positional order for
     * drawClearCacheCard.
     */
    public DispatchingAction(String first, String second, String third, String fourth, Action callback, Action fifth, int flags) {
        this.caseIndex = 2;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.callback = callback;
        this.fifth = fifth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        int caseIndex = this.caseIndex;
        if (caseIndex == 0) {
            Composer composer = (Composer) p1;
            ((Integer) p2).getClass();
            // Case 0 computes its changed mask from a fixed constant rather than from flags; flags
            // is passed to SourceTabs as its own argument.
            int changed = ComposerUtils.updateChangedFlags(1597441);
            Function1 onCatalogShown = (Function1) this.fifth;
            Action action = this.callback;
            SettingsScreensKt.SourceTabs((String) this.first, (List) this.third, (String) this.second, this.flags, (Function1) this.fourth, onCatalogShown, action, composer, changed);
            return unit;
        }
        // The constructors set caseIndex only to 0, 1 or 2, so only instances from the third
        // constructor reach this branch.
        if (caseIndex != 1) {
            ((Integer) p2).intValue();
            // Setting bit 0 before updateChangedFlags, e.g. flags 6 becomes 7 and flags 7 stays 7.
            int changed = ComposerUtils.updateChangedFlags(this.flags | 1);
            Action action = this.callback;
            SettingsScreensKt.drawClearCacheCard((String) this.first, (String) this.second, (String) this.third, (String) this.fourth, action, (Action) this.fifth, (Composer) p1, changed);
            return unit;
        }
        ((Integer) p2).getClass();
        int changed = ComposerUtils.updateChangedFlags(this.flags | 1);
        SettingsViewModel settingsViewModel = (SettingsViewModel) this.second;
        // Same flags | 1 derivation as case 2; the view model comes from slot second because the
        // case 1 constructor put it there.
        SettingsScreensKt.SettingsSection((SettingsUiState) this.first, settingsViewModel, (Function1) this.fourth, (List) this.third, (Map) this.fifth, this.callback, (Composer) p1, changed);
        return unit;
    }
}
