/*
 * Renders one CollectionSection with its selected and focused flags through renderSection. It
 * calls composer.T() instead when the low two bits of the second argument equal 2 and composer.G()
 * returns true.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.CollectionSection;

public final class SectionComposableLambda implements lg.f_2 {
    public final CollectionSection item;
    public final boolean selected;
    public final boolean focused;

    public SectionComposableLambda(CollectionSection collectionSection, boolean z, boolean z2) {
        this.item = collectionSection;
        this.selected = z;
        this.focused = z2;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        // Skips recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composer.G()) {
            composer.T();
        } else {
            // The trailing false, null, 3072 and 16 are fixed, so only the item and the two flags
            // differ between instances.
            com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderSection(this.item, this.selected, this.focused, false, null, composer, 3072, 16);
        }
        return vf.b0_2.a;
    }
}
