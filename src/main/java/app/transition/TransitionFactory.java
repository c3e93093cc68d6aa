/*
 * Makes a Transition for a target and request; NONE is one shared NoTransitionFactory.
 */
package app.transition;

import app.ui.image.Request;

import compose.layout.ImageTarget;

public interface TransitionFactory {

    NoTransitionFactory NONE = new NoTransitionFactory();

    Transition create(ImageTarget target, Request request);
}
