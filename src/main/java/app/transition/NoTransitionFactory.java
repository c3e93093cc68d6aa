/*
 * Always creates NoTransition. Every instance equals every other and all share the class's hash,
 * so equals and hashCode agree.
 */
package app.transition;

import app.ui.image.Request;

import compose.layout.ImageTarget;

public final class NoTransitionFactory implements TransitionFactory {
    @Override
    public final Transition create(ImageTarget target, Request request) {
        return new NoTransition(target, request);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof NoTransitionFactory;
    }

    @Override
    public final int hashCode() {
        return NoTransitionFactory.class.hashCode();
    }
}
