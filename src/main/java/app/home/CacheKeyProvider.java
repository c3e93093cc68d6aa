/*
 * Builds a cache identity string for a home catalog list when invoked. It joins a fixed version
 * tag, a mode tag, the three captured strings and a key derived from the items, then returns
 * CacheKeys3.sha256Hex of the joined text. Mode 0 normalizes and reorders the items first and
 * counts in CacheKeys3.cacheHits. Every other mode uses the list as given and counts in
 * CacheKeys3.cacheMisses. All inputs are fixed at construction, and all the work happens in
 * invoke.
 */
package app.home;

import com.zenvaria.tv.data.model.CatalogRowType;
import com.zenvaria.tv.data.model.MediaItem2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class CacheKeyProvider implements Function0 {
    /**
     * Selects the branch in invoke: 0 takes the normalized, reordered path, and any other value,
     * such as 1 or -1, takes the default path.
     */
    public final int mode;
    public final String prefix;
    public final String profile;
    public final String suffix;
    /**
     * Raw element type. The mode 0 path casts each element to MediaItem2, so any other element
     * type fails there with ClassCastException, and a null list fails as soon as it is iterated.
     */
    public final List items;

    public CacheKeyProvider(String prefix, String profile, String suffix, List items, int mode) {
        this.mode = mode;
        this.prefix = prefix;
        this.profile = profile;
        this.suffix = suffix;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                CacheKeys3.cacheHits.incrementAndGet();
                ve.l_2 cacheLock = CacheKeys3.cacheLock;
                Iterable $this$map$iv = (Iterable) items;
                ArrayList collection$iv$ = new ArrayList(wf.q_2.t($this$map$iv, 10));
                Iterator iterator = $this$map$iv.iterator();
                while (iterator.hasNext()) {
                    Object item$iv$ = iterator.next();
                    MediaItem2 item = (MediaItem2) item$iv$;
                    collection$iv$.add(CacheKeys3.normalizeCatalog(item));
                }
                ArrayList high$iv = new ArrayList();
                ArrayList low$iv = new ArrayList();
                // The split tests the row type of the normalized copies, not of the originals.
                // Example: normalized [A(COLLECTION), B, C(COLLECTION)] gives high [A, C] and low
                // [B], so the ordered list starts A, C.
                for (Object element$iv$iv : (List) collection$iv$) {
                    MediaItem2 entry = (MediaItem2) element$iv$iv;
                    if (entry.getRowType() == CatalogRowType.COLLECTION) {
                        high$iv.add(element$iv$iv);
                    } else {
                        low$iv.add(element$iv$iv);
                    }
                }
                // Collections keep their order; the remaining rows are sorted and appended.
                ArrayList orderedItems = wf.o_2.k0(high$iv, (Iterable) wf.o_2.q0(low$iv, new CatalogComparator(0)));
                // The joined text holds tag, "set", prefix, profile, suffix and items key, in that
                // order. The "set" tag makes the hashed text differ from the default mode's text
                // built from the same strings.
                String hashHex = CacheKeys3.sha256Hex(wf.o_2.Y((Iterable) wf.p_2.k(new String[] {"home-catalog-cache-identity-v2", "set",
                        this.prefix, this.profile, this.suffix,
                        cacheLock.k(orderedItems)}), "|", null, null, null, 62));
                return hashHex;
            }
            default: {
                // Reached for every mode other than 0. The strings fill a six-slot array in the
                // same slot order as mode 0, with "structure" in slot 1.
                CacheKeys3.cacheMisses.incrementAndGet();
                ve.l_2 cacheLock = CacheKeys3.cacheLock;
                String[] strArr = new String[6];
                strArr[0] = "home-catalog-cache-identity-v2";
                strArr[1] = "structure";
                List list = items;
                String profile = this.profile;
                String suffix = this.suffix;
                String prefix = this.prefix;

                // Unlike mode 0, the list goes to cacheLock.k without normalization and in the
                // caller's order.
                String itemsKey = cacheLock.k(list);
                strArr[2] = prefix;
                strArr[3] = profile;
                strArr[4] = suffix;
                strArr[5] = itemsKey;

                String hashHex = CacheKeys3.sha256Hex(wf.o_2.Y((Iterable) wf.p_2.k(strArr), "|", null, null, null, 62));
                return hashHex;
            }
        }
    }
}
