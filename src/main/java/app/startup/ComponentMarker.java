/*
 * Empty marker type that ActivityInitializer casts the activity component through.
 */
package app.startup;

public interface ComponentMarker {
}
