package app.transition;

import app.ui.image.Request;

import coil.transition.TransitionTarget;

public interface TransitionFactory {

    /**
     * Shared factory that always yields a NoTransition, whatever the target or request.
     */
    NoTransitionFactory NONE = new NoTransitionFactory();

    Transition create(TransitionTarget target, Request request);
}
