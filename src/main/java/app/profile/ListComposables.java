/*
 * Holds one ComposableLambda, built once when the class loads, around
 * ProfileSelectionComposable.instance.
 */
package app.profile;

public abstract class ListComposables {
    public static final y0.ComposableLambda composableLambda = new y0.ComposableLambda(
            ProfileSelectionComposable.instance, false, 2090623951);
}
