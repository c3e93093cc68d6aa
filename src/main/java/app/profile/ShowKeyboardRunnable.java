/*
 * Requests the soft keyboard for an EditText, either at once (mode 0) or by first posting a mode 0
 * runnable to the field (mode 1). The two constructors differ only in argument order, and that
 * order alone picks the mode.
 */
package app.profile;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public final EditText field;

    public ShowKeyboardRunnable(Context context, EditText editText) {
        this.mode = 0;
        this.context = context;
        this.field = editText;
    }

    public ShowKeyboardRunnable(EditText editText, Context context) {
        this.mode = 1;
        this.field = editText;
        this.context = context;
    }


    @Override
    public final void run() {
        EditText field = this.field;
        Context context = this.context;
        InputMethodManager inputMethodManager;
        switch (this.mode) {
            case 0:

                // A service that is null or not an InputMethodManager leaves inputMethodManager
                // null, and the runnable then does nothing.
                Object systemService = context.getSystemService("input_method");

                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                } else {
                    inputMethodManager = null;
                }


                // Fall back to a forced show when the implicit request is refused
                if ((inputMethodManager != null ? !inputMethodManager.showSoftInput(field, 1) : true) &&
                        inputMethodManager != null) {

                    // The values 1 and 2 are the platform's InputMethodManager.SHOW_IMPLICIT and
                    // SHOW_FORCED flags.
                    inputMethodManager.showSoftInput(field, 2);
                }

                return;
            default:

                // Mode 1 adds one extra pass through the view's queue before the mode 0 request
                // runs.
                field.post(new ShowKeyboardRunnable(context, field));
                return;

        }
    }
}
