/*
 * A single method that maps a ComponentCallContinuation to an Object result.
 */
package app.size;

import app.di.ComponentCallContinuation;

public interface Resolver {
    Object resolve(ComponentCallContinuation componentCall);
}
