package app.settings;

import com.zenvaria.tv.data.model.CollectionType;
import com.zenvaria.tv.data.repository.RestoreStatus;

// Ordinal lookup tables used by switches over these enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$zenvaria$tv$data$model$CollectionType;
    public static final int[] $SwitchMap$com$zenvaria$tv$data$repository$RestoreStatus;

    static {
        // Indexed by ordinal and sized to the runtime constant count. Unlisted constants keep slot
        // 0, so case numbers start at 1.
        int[] collectionTypes = new int[CollectionType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is caught. That slot stays 0 and
        // the rest of the table is still built.
        try {
            collectionTypes[CollectionType.COLLECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            collectionTypes[CollectionType.COLLECTION_RAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$model$CollectionType = collectionTypes;
        int[] restoreStatuses = new int[RestoreStatus.values().length];
        try {
            restoreStatuses[RestoreStatus.RESTORED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[RestoreStatus.NO_BACKUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[RestoreStatus.UNCHANGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            restoreStatuses[RestoreStatus.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zenvaria$tv$data$repository$RestoreStatus = restoreStatuses;
    }
}
