/*
 * Bundles a string-keyed map of StoreEntry values with the coroutine scope, mutex and Function1
 * that other code uses to manage them. The class itself has no logic; each field is read through
 * its own static access$ getter.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.sync.Mutex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryStore {
    public static final int $stable = 8;
    private final CoroutineScope scope;
    private final Function1 isLast;
    private final Mutex mutex;
    private final Map<String, StoreEntry> entries;

    public EntryStore(bh.e_2 coroutineScope, ResultParser resultParser) {
        this.scope = coroutineScope;
        // The ResultParser is kept only as a Function1, under the name isLast.
        this.isLast = resultParser;
        this.mutex = fh.e_2.a();
        // LinkedHashMap keeps entries in insertion order and is not synchronized itself; the mutex
        // is stored beside it but is not used inside this class.
        this.entries = new LinkedHashMap<>();
    }

    public static final Map access$getEntries$p(EntryStore entryStore) {
        return entryStore.entries;
    }

    public static final Mutex access$getMutex$p(EntryStore entryStore) {
        return entryStore.mutex;
    }

    public static final CoroutineScope access$getScope$p(EntryStore entryStore) {
        return entryStore.scope;
    }

    public static final Function1 access$getIsLast$p(EntryStore entryStore) {
        return entryStore.isLast;
    }
}
