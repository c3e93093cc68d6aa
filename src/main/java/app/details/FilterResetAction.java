/*
 * Carries one of several behaviors chosen by an integer given at construction. When d() runs, it
 * either writes new values into two state holders or hands both holders to
 * SearchScreenKt.publishResult with a FilterType. Depending on the variant, the holders receive
 * Booleans, null, strings or wf.y_2.p, so the caller must pass holders that accept those values.
 */
package app.details;

import app.discover.FilterType;
import app.playback.SearchScreenKt;

/** Updates or opens filter-related state, depending on the chosen variant. */
public final class FilterResetAction implements lg.a_2 {
    public final q0.u0_2 pageState;
    public final q0.u0_2 searchState;
    public final int switching_field;

    /**
     * Arguments arrive in the order search holder, page holder, code, and all three are kept
     * unchanged.
     */
    public FilterResetAction(q0.u0_2 searchState, q0.u0_2 pageState, int switching) {
        this.switching_field = switching;
        this.pageState = pageState;
        this.searchState = searchState;
    }

    @Override
    public final Object d() {
        // Codes 0, 1, 9, 10 and 11 write both holders directly. Codes 2 to 8 delegate, each with
        // its own FilterType.
        switch (this.switching_field) {
            case 0:
                this.searchState.setValue(false);
                this.pageState.setValue(null);
                break;
            case 1:
                this.searchState.setValue(Boolean.TRUE);
                this.pageState.setValue(Boolean.FALSE);
                break;
            // Codes 2 to 8 differ only in the FilterType: 2 GENRE, 3 CATEGORY, 4 SORT, 5 RATING, 6
            // YEAR, 7 CERTIFICATION, 8 LANGUAGE.
            case 2:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.GENRE);
                break;
            case 3:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.CATEGORY);
                break;
            case 4:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.SORT);
                break;
            case 5:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.RATING);
                break;
            case 6:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.YEAR);
                break;
            case 7:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.CERTIFICATION);
                break;
            case 8:
                SearchScreenKt.publishResult(this.searchState, this.pageState, FilterType.LANGUAGE);
                break;
            case 9:
                this.searchState.setValue(Boolean.FALSE);
                this.pageState.setValue(wf.y_2.p);
                break;
            case 10:
                this.searchState.setValue("");
                this.pageState.setValue(Boolean.FALSE);
                break;
            case 11:
                this.searchState.setValue(null);
                this.pageState.setValue("");
                break;
            // Any code outside 0 to 11, such as -1 or 12, does the same as 11: searchState becomes
            // null and pageState becomes an empty string.
            default:
                this.searchState.setValue(null);
                this.pageState.setValue("");
                break;
        }
        // The same constant is returned for every code, so callers get no sign of which branch
        // ran.
        return vf.b0_2.a;
    }
}
