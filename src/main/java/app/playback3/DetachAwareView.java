package app.playback3;

import android.content.Context;
import android.view.View;
import kotlin.jvm.functions.Function0;

/** Small view that calls a callback when it's actually detached from the window. */
public final class DetachAwareView extends View {
    public Function0 onDetaching;

    public DetachAwareView(Context ctx) {
        super(ctx);
    }

    public final Function0 getOnDetaching() {
        return this.onDetaching;
    }

    public final void setOnDetaching(Function0 value) {
        this.onDetaching = value;
    }

    /**
     * The callback runs before super, while the view is still attached; anything it throws is
     * caught so detaching continues.
     */
    @Override
    public final void onDetachedFromWindow() {
        try {
            Function0 cb = this.onDetaching;
            if (cb != null) {
                cb.invoke();
            }
        } catch (Throwable throwable) {
            // a failing callback must not stop the view from detaching
        }
        super.onDetachedFromWindow();
    }
}
