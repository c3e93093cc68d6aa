/*
 * Computes the arguments for SourcePickerKt.WrongContentDialog from stored settings and state
 * holders and calls it with the given n_2. A compact flag comes from the width, and a status line
 * from the search and organize flags. Three gates allow fetching more, organizing more or
 * selecting the last entry only while searching, with nothing selected and focus on the matching
 * index. Fetch and organize callbacks are wrapped in ActionRunner instances kept through that.P
 * and that.k0.
 */
package app.playback3;

import java.util.List;
import lg.Function0;
import lg.Function2;
import q0.k_2;
import q0.n_2;
import q0.p0_2;
import q0.r2_2;
import q0.u0_2;
import q0.y0_2;
import vf.Unit;

public final class SourcesPanel implements Function2 {
    public final float $maxWidth;
    public final boolean $searching;
    public final boolean $organizing;
    public final PreparedSourceInventory $options;
    public final int $sourceIndex;
    public final boolean $loadingMore;
    public final Function0 $onFetchMore;
    public final int $fetchIndex;
    public final Function0 $onOrganizeMore;
    public final int $organizeIndex;
    public final int $count;
    public final boolean $wrongContent;
    public final boolean $showFilters;
    public final boolean $showWarning;
    public final boolean $showStatus;
    public final String $titleText;
    public final String $subtitleText;
    public final String $footerText;
    public final Function0 $onBack;
    public final u0_2 $searchingState;
    public final u0_2 $organizingState;
    public final u0_2 $selectionState;
    public final y0_2 $selectedIndexState;
    public final y0_2 $focusedIndexState;
    public final u0_2 $flagState;

    public SourcesPanel(
            float maxWidth, boolean searching, boolean organizing, PreparedSourceInventory options,
            int sourceIndex, boolean loadingMore, Function0 onFetchMore, int fetchIndex,
            Function0 onOrganizeMore, int organizeIndex, int count, boolean wrongContent,
            boolean showFilters, boolean showWarning, boolean showStatus, String titleText,
            String subtitleText, String footerText, Function0 onBack, u0_2 searchingState,
            u0_2 organizingState, u0_2 selectionState,
            y0_2 selectedIndexState, y0_2 focusedIndexState,
            u0_2 flagState) {
        this.$maxWidth = maxWidth;
        this.$searching = searching;
        this.$organizing = organizing;
        this.$options = options;
        this.$sourceIndex = sourceIndex;
        this.$loadingMore = loadingMore;
        this.$onFetchMore = onFetchMore;
        this.$fetchIndex = fetchIndex;
        this.$onOrganizeMore = onOrganizeMore;
        this.$organizeIndex = organizeIndex;
        this.$count = count;
        this.$wrongContent = wrongContent;
        this.$showFilters = showFilters;
        this.$showWarning = showWarning;
        this.$showStatus = showStatus;
        this.$titleText = titleText;
        this.$subtitleText = subtitleText;
        this.$footerText = footerText;
        this.$onBack = onBack;
        this.$searchingState = searchingState;
        this.$organizingState = organizingState;
        this.$selectionState = selectionState;
        this.$selectedIndexState = selectedIndexState;
        this.$focusedIndexState = focusedIndexState;
        this.$flagState = flagState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        n_2 that = (n_2) p0;
        // The body is skipped for that.T() only when the low two flag bits equal 2 and that.G() is
        // true. For example, flags 6 give 6 & 3 = 2, while flags 7 give 3 and always run the body.
        if ((((Number) p1).intValue() & 3) == 2 && that.G()) {
            that.T();
        } else {
            // Widths under 560 count as compact: 480 is compact and 560 is not. Float.compare
            // orders NaN above every number, so a NaN width is not compact.
            boolean compact = Float.compare(this.$maxWidth, 560) < 0;
            List loadingMessages = VodTextKt.loadingMessages;
            // The first true test wins: searching with more loading, then searching alone, then
            // organizing. Only when neither search nor organize runs is the text built from the
            // source index and the inventory's origins.
            String statusText1 = this.$searching && this.$loadingMore ? "Buscando mais fontes\u2026"
                    : this.$searching ? "Buscando em todas as fontes\u2026"
                    : this.$organizing ? "Organizando op\u00e7\u00f5es\u2026"
                    : VodTextKt.searchProgressText(this.$sourceIndex, this.$options.originsWithSources);
            boolean busy = this.$searching || this.$organizing;
            // Each that.Z is closed by that.r(false). The inner pair runs only on the non-null
            // path and the outer pair on both, so the calls stay balanced whichever path runs.
            that.Z(-1323731493);
            p0_2 empty = k_2.a;
            u0_2 searchingState = this.$searchingState;
            u0_2 organizingState = this.$organizingState;
            Function0 localOnFetchMore = this.$onFetchMore;
            Function0 fetchMore;
            if (localOnFetchMore == null) {
                fetchMore = null;
            } else {
                that.Z(833582249);
                // Bitwise | makes all three that.f calls run even after one returns true.
                boolean invalid = that.f(searchingState) | that.f(organizingState) | that.f(localOnFetchMore);
                Object remembered = that.P();
                // A new ActionRunner is made only when a check returned true or that.P() returns
                // k_2.a. With tab 1 it sets the searching state to false and passes the organizing
                // state to clearFlag before running onFetchMore.
                if (invalid || remembered == empty) {
                    remembered = new ActionRunner(localOnFetchMore, searchingState, organizingState, 1);
                    that.k0(remembered);
                }
                fetchMore = (Function0) remembered;
                that.r(false);
            }
            that.r(false);
            List filterLabels = SourcePickerKt.filterLabels;
            // The gates read the current searching state, which may differ from the $searching
            // field captured at construction.
            boolean searchingValue = (Boolean) searchingState.getValue();
            r2_2 selectionState = this.$selectionState;
            y0_2 focusedFilter = this.$focusedIndexState;
            y0_2 selectedIndex = this.$selectedIndexState;
            // Example: with $fetchIndex 4, an empty selectionState, selected index -1 and focus on
            // 4, fetching is allowed; moving focus to 3 blocks it.
            boolean canFetchMore = searchingValue
                    && (Integer) selectionState.getValue() == null
                    && selectedIndex.h() == -1
                    && localOnFetchMore != null
                    && focusedFilter.h() == this.$fetchIndex;
            that.Z(-1323723173);
            Function0 localOnOrganizeMore = this.$onOrganizeMore;
            Function0 organizeMore;
            if (localOnOrganizeMore == null) {
                organizeMore = null;
            } else {
                that.Z(833590569);
                boolean invalid = that.f(searchingState) | that.f(organizingState) | that.f(localOnOrganizeMore);
                Object remembered = that.P();
                if (invalid || remembered == empty) {
                    // Tab 2 behaves like tab 1, resetting both states before running
                    // onOrganizeMore.
                    remembered = new ActionRunner(localOnOrganizeMore, searchingState, organizingState, 2);
                    that.k0(remembered);
                }
                organizeMore = (Function0) remembered;
                that.r(false);
            }
            that.r(false);
            boolean flagValue = (Boolean) this.$flagState.getValue();
            boolean canOrganize = (Boolean) searchingState.getValue()
                    && (Integer) selectionState.getValue() == null
                    && selectedIndex.h() == -1
                    && localOnOrganizeMore != null
                    && focusedFilter.h() == this.$organizeIndex;
            // Needs no callback. Focus must be on $count - 1, so a count of 5 needs focus on 4,
            // and a count of 0 compares against -1.
            boolean canSelectLast = (Boolean) searchingState.getValue()
                    && (Integer) selectionState.getValue() == null
                    && selectedIndex.h() == -1
                    && focusedFilter.h() == this.$count - 1;
            Function0 onBack = this.$onBack;
            // Uses the same argument order that OptionsPanel stores, with 0 as the flags.
            SourcePickerKt.WrongContentDialog(this.$wrongContent, this.$showFilters, this.$showWarning, compact, this.$showStatus, this.$titleText, this.$subtitleText, this.$footerText, statusText1, busy, fetchMore, canFetchMore, canSelectLast, onBack, organizeMore, canOrganize, flagValue, that, 0);
        }
        return Unit.INSTANCE;
    }
}
