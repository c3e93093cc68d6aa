/*
 * An empty marker interface; it declares no members, so implementing it only tags a type.
 */
package app.sync3;

public interface Marker2 {
}
