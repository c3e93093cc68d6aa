/*
 * Comparator whose behaviour is chosen by kind. Kind 0 orders InetAddress values by family. Kind 1
 * orders map entries by the storedAtMs of their CacheEntry values. Any other kind orders map
 * entries by their string keys, ignoring case.
 */
package app.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

public final class AddressOrder implements Comparator {
  public final int kind;

  public AddressOrder(int kind) {
    this.kind = kind;
  }

  @Override
  public final int compare(Object first, Object second) {
    switch (this.kind) {
      case 0:
        // IPv4 addresses sort ahead of the rest
        return ComparisonsKt.compareValues(!((InetAddress) first instanceof Inet4Address) ? 1 : 0,
                !((InetAddress) second instanceof Inet4Address) ? 1 : 0);
      case 1:
        // Smaller timestamps compare lower, so older entries sort first.
        return ComparisonsKt.compareValues(((CacheEntry) ((Map.Entry) first).getValue()).storedAtMs,
                ((CacheEntry) ((Map.Entry) second).getValue()).storedAtMs);
      case 2: {
        String key = (String) ((Map.Entry) first).getKey();
        Locale locale = Locale.US;
        // Lowercasing with Locale.US keeps the order independent of the device locale. For
        // example, keys "Host" and "accept" compare as "host" and "accept", so "accept" sorts
        // first.
        return ComparisonsKt.compareValues(key.toLowerCase(locale),
                ((String) ((Map.Entry) second).getKey()).toLowerCase(locale));
      }
      default: {
        String key = (String) ((Map.Entry) first).getKey();
        Locale locale = Locale.US;
        return ComparisonsKt.compareValues(key.toLowerCase(locale),
                ((String) ((Map.Entry) second).getKey()).toLowerCase(locale));
      }
    }
  }

}
