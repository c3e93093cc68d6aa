/*
 * Function that maps an Integer index to the element at that position in source.getItems(); kind 0
 * and every other kind take the same path.
 */
package com.zenvaria.tv.data.repository;

public final class ListItemGetter implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final VodLiteCatalogIndex source;

    public ListItemGetter(VodLiteCatalogIndex source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be a non-null Integer, or the cast or the unboxing throws.
                int intValue = ((Integer) obj).intValue();
                return this.source.getItems().get(intValue);
            default:
                int intValue2 = ((Integer) obj).intValue();
                return this.source.getItems().get(intValue2);
        }
    }
}
