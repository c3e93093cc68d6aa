/*
 * Cross-fades a finished image request by building a FadeDrawable from the request's drawable, its
 * size and the configured duration. The constructor rejects durations of zero or less.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import app.drawable.FadeDrawable;
import app.size.Size;
import app.ui.image.FallbackRequest;
import app.ui.image.ImageState;
import app.ui.image.Request;

import compose.layout.ImageTarget;

public final class CrossFadeTransition implements Transition {

    public final ImageTarget target;
    public final Request request;
    public final int durationMillis;

    public CrossFadeTransition(ImageTarget target, Request request, int durationMillis) {
        this.target = target;
        this.request = request;
        this.durationMillis = durationMillis;
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    @Override
    public final void transition() {
        this.target.getClass();
        Request imageResult = this.request;
        Drawable endDrawable = imageResult.getDrawable();
        Size size = imageResult.getOptions().size;
        boolean endIsSuccess = imageResult instanceof ImageState;
        // The flag is false only for an ImageState with enabled set; any other request type gives
        // true.
        boolean animate = !endIsSuccess || !((ImageState) imageResult).enabled;
        int duration = this.durationMillis;
        new FadeDrawable(endDrawable, size, duration, animate);
        // ImageState requests stop here; other requests go on to the FallbackRequest test.
        if (endIsSuccess) {
            return;
        }
        boolean endIsError = imageResult instanceof FallbackRequest;
    }
}
