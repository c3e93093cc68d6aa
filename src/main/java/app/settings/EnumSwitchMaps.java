/*
 * Builds two int arrays when the class loads, mapping enum ordinals to small case numbers. The
 * first array is indexed by CatalogRowType ordinal and the second by SyncStatus ordinal, and
 * ordinals that are not assigned keep 0.
 */
package app.settings;

import com.zenvaria.tv.data.model.CatalogRowType;
import com.zenvaria.tv.data.repository.SyncStatus;

// Ordinal lookup tables used by switches over these enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CollectionType;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$RestoreStatus;

    static {
        int[] collectionTypes = new int[CatalogRowType.values().length];
        // Each lookup sits in its own try, so a constant that is absent at runtime throws
        // NoSuchFieldError only for that entry and leaves its slot at 0 without stopping the rest
        // of the static initializer.
        try {
            collectionTypes[CatalogRowType.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CatalogRowType.COLLECTION_RAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$CollectionType = collectionTypes;
        // For example, SyncStatus.FAILED maps to 4, and any status not listed below maps to 0.
        int[] restoreStatuses = new int[SyncStatus.values().length];
        try {
            restoreStatuses[SyncStatus.RESTORED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[SyncStatus.NO_BACKUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[SyncStatus.UNCHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[SyncStatus.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$RestoreStatus = restoreStatuses;
    }
}
