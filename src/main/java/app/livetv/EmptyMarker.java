/*
 * Declares no members, so implementing it adds only a type.
 */
package app.livetv;

public interface EmptyMarker {
}
