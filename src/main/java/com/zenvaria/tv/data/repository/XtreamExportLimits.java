/*
 * Holds one byte-size constant and a singleton instance.
 */
package com.zenvaria.tv.data.repository;

public final class XtreamExportLimits {
    /**
     * 134217728 = 128 × 1024 × 1024, that is, 128 MiB.
     */
    public static final long MAX_XTREAM_EXPORT_BYTES = 134217728;
    public static final XtreamExportLimits INSTANCE = new XtreamExportLimits();
    public static final int $stable = 0;
}
