/*
 * Decides whether a requested playlist id refers to a SourceInput, always comparing trimmed
 * strings. findMatchingCategory is checked first, and matchesPlaylist succeeds only when it finds
 * nothing and the request equals the primary id, the resolved fallback name or, without a primary
 * id, the first available entry.
 */
package app.epg;


public final class PlaylistIdResolver {
   public static final PlaylistIdResolver INSTANCE = new PlaylistIdResolver();

   // Returns the trimmed fallback, or "" when it is blank or equal to the trimmed id.
   public static String resolveName(String id, String fallback) {
      String name = kotlin.text.StringsKt.trim(fallback).toString();
      if (name.length() <= 0 || name.equals(kotlin.text.StringsKt.trim(id).toString())) {
         name = null;
      }
      if (name == null) {
         return "";
      }
      return name;
   }

   /**
    * Example: with primaryId "", fallbackId "Sports" and available ["News"], the request "News"
    * fails against "Sports" but matches the first available entry, so the result is true.
    */
   public static boolean matchesPlaylist(String playlistId, SourceInput input) {
      String requested = kotlin.text.StringsKt.trim((CharSequence) playlistId).toString();
      // A blank request, or any session category that findMatchingCategory accepts, makes the
      // result false.
      if (requested.length() != 0 && findMatchingCategory(input) == null) {
         String primaryId = kotlin.text.StringsKt.trim(input.primaryId).toString();
         // resolveName returns "" when the fallback repeats the primary id, so a fallback of " A "
         // next to primary "A" adds no second accepted value.
         String fallbackId = resolveName(primaryId, input.fallbackId);
         if (primaryId.length() > 0) {
            if (!requested.equals(primaryId) && !requested.equals(fallbackId)) {
               return false;
            }
         } else {
            // Without a primary id, a blank fallback fails at once; otherwise the request must
            // equal the fallback or the trimmed first available entry.
            if (fallbackId.length() <= 0) {
               return false;
            }
            if (!requested.equals(fallbackId)) {
               String firstAvailable = kotlin.collections.CollectionsKt.firstOrNull(input.available);
               if (!requested.equals(firstAvailable != null ? kotlin.text.StringsKt.trim(firstAvailable).toString() : null)) {
                  return false;
               }
            }
         }
         return true;
      }
      return false;
   }

   /**
    * Returns the trimmed session playlist id when it is non-blank and differs from the trimmed
    * fallbackMarker. The id "all" is accepted only when allowAll is set; any other id must be in
    * available, compared after trimming the id but not the list entries.
    */
   public static String findMatchingCategory(SourceInput input) {
      String category = kotlin.text.StringsKt.trim(input.sessionPlaylistId).toString();
      if (category.length() > 0 && !category.equals(kotlin.text.StringsKt.trim(input.fallbackMarker).toString())
            && (category.equals("all") ? input.allowAll : input.available.contains(category))) {
         return category;
      }
      return null;
   }
}
