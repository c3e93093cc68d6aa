/*
 * On every focus gain it launches a new coroutine in scope that runs a SessionContext built around
 * focusAction. Losing focus launches nothing and cancels nothing.
 */
package app.profile;

import android.view.View;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final bh.CoroutineScope scope;
    public final app.compose.node.ChildNodeTraverser focusAction;

    public SearchFocusListener(bh.CoroutineScope scope, app.compose.node.ChildNodeTraverser focusAction) {
        this.scope = scope;
        this.focusAction = focusAction;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // A fresh SessionContext is built for every focus gain, so repeated gains each start
            // their own coroutine.
            SessionContext sessionContext = new SessionContext(focusAction, null);
            wg.CoroutineLauncher.launch(scope, null, 0, sessionContext, 3);
        }
    }
}
