/*
 * Holds an id, a title and the caller's ArrayList of string items, stored by reference rather than
 * copied.
 */
package app.epg;

import java.util.ArrayList;

public final class Group {
   public final String id;
   public final String title;
   public final ArrayList<String> items;

   public Group(String id, String title, ArrayList<String> items) {
      this.id = id;
      this.title = title;
      this.items = items;
   }
}
