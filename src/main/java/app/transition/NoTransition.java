/*
 * Handles a finished image request without animation, branching on whether it is an ImageState, a
 * FallbackRequest or neither. A request of neither type has no effect.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import app.ui.image.FallbackRequest;
import app.ui.image.ImageState;
import app.ui.image.Request;

import compose.layout.ImageTarget;

public final class NoTransition implements Transition {

    public final ImageTarget target;
    public final Request request;

    public NoTransition(ImageTarget target, Request request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public final void transition() {
        Request imageResult = this.request;

        boolean endIsSuccess = imageResult instanceof ImageState;

        ImageTarget imageTarget = this.target;

        if (endIsSuccess) {
            Drawable buffered = ((ImageState) imageResult).drawable;
            // getClass here throws NullPointerException if the target is null.
            imageTarget.getClass();
            return;
        }
        if (imageResult instanceof FallbackRequest) {
            imageResult.getClass();
            imageTarget.getClass();
        }
    }
}
