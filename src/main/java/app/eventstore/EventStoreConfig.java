/*
 * Immutable value holding five event-store limits. DEFAULT builds them by passing the values in
 * constructor order. Equality, hashing and the text form all cover the same five fields, so two
 * configs with equal numbers are interchangeable as map keys.
 */
package app.eventstore;

import app.database.DatabaseUtils;

public final class EventStoreConfig {
    /**
     * The arguments map by position to maxStorageSizeInBytes, loadBatchSize,
     * criticalSectionEnterTimeoutMs, eventCleanUpAge and maxBlobByteSizePerRow. Swapping two ints
     * or two longs still compiles.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof EventStoreConfig) {
            object = (EventStoreConfig)object;
            // Compares every field by primitive value. A new field must be added here and in
            // hashCode, or equal configs could hash differently.
            if (this.maxStorageSizeInBytes == ((EventStoreConfig)object).maxStorageSizeInBytes && this.loadBatchSize == ((EventStoreConfig)object).loadBatchSize && this.criticalSectionEnterTimeoutMs == ((EventStoreConfig)object).criticalSectionEnterTimeoutMs && this.eventCleanUpAge == ((EventStoreConfig)object).eventCleanUpAge && this.maxBlobByteSizePerRow == ((EventStoreConfig)object).maxBlobByteSizePerRow) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long value = this.maxStorageSizeInBytes;
        // Each long is folded into an int by XORing its high and low 32 bits, so 1L<<32 folds to
        // 1. The running hash is multiplied by 1000003 and XORed with the next field, in field
        // order.
        int hash = ((int)(value ^ value >>> 32) ^ 1000003) * 1000003 ^ this.loadBatchSize;
        hash = hash * 1000003 ^ this.criticalSectionEnterTimeoutMs;
        value = this.eventCleanUpAge;
        hash = hash * 1000003 ^ (int)(value ^ value >>> 32);
        return hash * 1000003 ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        stringBuilder.append(this.maxStorageSizeInBytes);
        stringBuilder.append(", loadBatchSize=");
        stringBuilder.append(this.loadBatchSize);
        stringBuilder.append(", criticalSectionEnterTimeoutMs=");
        stringBuilder.append(this.criticalSectionEnterTimeoutMs);
        stringBuilder.append(", eventCleanUpAge=");
        stringBuilder.append(this.eventCleanUpAge);
        stringBuilder.append(", maxBlobByteSizePerRow=");
        // DatabaseUtils.appendPair adds the last field and the closing brace, and its return value
        // is the finished string.
        return DatabaseUtils.appendPair(this.maxBlobByteSizePerRow, "}", stringBuilder);
    }
}
