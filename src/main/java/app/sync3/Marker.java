/*
 * Empty interface with no members; implementing it only adds a type that can be tested for.
 */
package app.sync3;

public interface Marker {}
