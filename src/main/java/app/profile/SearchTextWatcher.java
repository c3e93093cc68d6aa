/*
 * Forwards edits from an Android text field according to mode. Mode 0 passes the finished text to
 * the function held by a q0.u0_2, and mode 1 passes it to an InputField's onValueChange. Any other
 * mode updates a SearchView from onTextChanged. beforeTextChanged does nothing in any mode.
 */
package app.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchView;
import app.settings.InputField;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode; // 0: state callback, 1: input field, other: search view
    public final Object target;

    public SearchTextWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // getValue is read on every edit, so a function placed in the holder later is used
                // from the next edit on.
                lg.d_2 callback = (lg.d_2) ((q0.u0_2) this.target).getValue();
                // A null Editable is sent as an empty string, so the callback never receives null.
                callback.b(editable != null ? editable.toString() : "");
                return;
            case 1:
                lg.d_2 onValueChange = ((InputField) this.target).onValueChange;
                onValueChange.b(editable != null ? editable.toString() : "");
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.mode) {
            case 0:
            case 1:
            default:
        }
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (this.mode) {
            case 0:
            case 1:
                break;
            default:
                SearchView searchView = (SearchView) this.target;
                // The text is read from the SearchView's E field, not from the text argument.
                CharSequence query = searchView.E.getText();
                searchView.n0 = query;
                boolean hasText = !TextUtils.isEmpty(query);
                searchView.t(hasText);
                // 8 is View.GONE and 0 is View.VISIBLE. L stays gone unless m0 is true, f0 is
                // false and the query is empty; in that case J is hidden and L is shown.
                int visibility = 8;
                if (searchView.m0 && !searchView.f0 && !hasText) {
                    searchView.J.setVisibility(8);
                    visibility = 0;
                }
                searchView.L.setVisibility(visibility);
                searchView.p();
                searchView.s();
                text.toString();
                break;
        }
    }

    private final void handleEditable(Editable editable) {
    }

    private final void onChangeSpan(int start, int before, int count, CharSequence text) {
    }

    private final void onChangeCount(int start, int before, int count, CharSequence text) {
    }

    private final void onChangeRange(int start, int before, int count, CharSequence text) {
    }

    private final void onBeforeChange(int start, int before, int count, CharSequence text) {
    }

    private final void onChangeDelta(int start, int before, int count, CharSequence text) {
    }
}
