/*
 * PlaylistError subtype that only passes its detail text to the parent constructor.
 */
package app.epg;

public final class ProviderException extends PlaylistError {
   public ProviderException(String detail) {
      super(detail);
   }
}
