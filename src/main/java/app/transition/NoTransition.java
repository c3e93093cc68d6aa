package app.transition;

import android.graphics.drawable.Drawable;

import app.ui.image.FallbackRequest;
import app.ui.image.ImageState;
import app.ui.image.Request;

import coil.transition.TransitionTarget;

/**
 * Handles ImageState and FallbackRequest results with no animation; any other request type falls
 * through with nothing done.
 */
public final class NoTransition implements Transition {

    public final TransitionTarget target;
    public final Request request;

    public NoTransition(TransitionTarget target, Request request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public final void transition() {
        Request imageResult = this.request;

        boolean endIsSuccess = imageResult instanceof ImageState;

        TransitionTarget imageTarget = this.target;

        if (endIsSuccess) {
            Drawable buffered = ((ImageState) imageResult).drawable;
            imageTarget.getClass();
            return;
        }
        if (imageResult instanceof FallbackRequest) {
            imageResult.getClass();
            imageTarget.getClass();
        }
    }
}
