/*
 * Lists description texts, in Portuguese and English, that mean none is available. It also keeps a
 * Function0, built as a ValueProvider created with argument 4.
 */
package app.epg;

import app.livetv.ValueProvider;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class PlaceholderDescriptions {
   public static final List PLACEHOLDER_TEXTS = kotlin.collections.CollectionsKt.listOf(new String[]{"n\u00e3o dispon\u00edvel", "nao disponivel", "sem sinopse",
         "not available", "no description"});
   public final Function0 cache;

   public PlaceholderDescriptions() {
      ValueProvider provider = new ValueProvider(4);
      this.cache = provider;
   }
}
