/*
 * Holds one ComposableLambda, built once when the class loads, around
 * ProfileDialogLambda.instance.
 */
package app.profile;

public abstract class SearchScreenComposables {
    public static final y0.ComposableLambda composableLambda = new y0.ComposableLambda(
            ProfileDialogLambda.instance, false, 982517263);
}
