/*
 * Holds a JSONObject, a header map and a PrimeHubSnapshot together; EMPTY pairs a null json with
 * an empty map and a new snapshot, so code reading json must handle null.
 */
package app.settings;

import java.util.Map;
import org.json.JSONObject;

public final class PrimeHubSettings {
    public static final PrimeHubSettings EMPTY = new PrimeHubSettings(null, kotlin.collections.MapsKt.emptyMap(), new PrimeHubSnapshot());
    public final PrimeHubSnapshot config;
    public final Map headers;
    public final JSONObject json;

    public PrimeHubSettings(JSONObject json, Map headers, PrimeHubSnapshot primeHubSnapshot) {
        this.json = json;
        this.headers = headers;
        this.config = primeHubSnapshot;
    }
}
