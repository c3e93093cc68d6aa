package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.SyncServerType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a map of addon runtimes keyed by sync server type.
 */
public final class SyncRepository {
    public static final int $stable = 0;
    private final Map<SyncServerType, StreamProvider> addonRuntimes;

    /**
     * The map is kept by reference, so later changes by the caller show through.
     */
    public SyncRepository(LinkedHashMap addonRuntimes) {
        this.addonRuntimes = addonRuntimes;
    }
}
