/*
 * Binds one fixed value to a consumer. d() picks the value by variant, passes it to consumer.b and
 * returns vf.b0_2.a. The values include CollectionKey, SortOrder, CollectionCategory and
 * RowSection constants, small Integers, Boolean.FALSE and a Long, so each consumer must accept the
 * type its variant emits. Several variants emit the same value (for example 9 and 10 both send
 * TODAY), so different variants do not imply different values.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.calendar.RowSection;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

public final class ConstantEmitter implements lg.a_2 {
    /**
     * Cases 0–28 each have a fixed value. Every other value, including negatives, falls to the
     * default and emits the Long 10000.
     */
    public final int variant;
    /**
     * Called exactly once per d() call. Nothing here checks that its parameter type matches the
     * value the variant sends.
     */
    public final lg.d_2 consumer;

    public ConstantEmitter(int variant, lg.d_2 consumer) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override // lg.a_2
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 send a CollectionKey: MY_LIST or HISTORY.
                CollectionKey collectionKey = CollectionKey.MY_LIST;
                this.consumer.b(collectionKey);
                return unit;
            case 1:
                CollectionKey collectionKey2 = CollectionKey.HISTORY;
                this.consumer.b(collectionKey2);
                return unit;
            case 2:
                // Variants 2–4 send a SortOrder: RECENT, POPULARITY or RATING.
                SortOrder sortOrder = SortOrder.RECENT;
                this.consumer.b(sortOrder);
                return unit;
            case 3:
                SortOrder sortOrder2 = SortOrder.POPULARITY;
                this.consumer.b(sortOrder2);
                return unit;
            case 4:
                SortOrder sortOrder3 = SortOrder.RATING;
                this.consumer.b(sortOrder3);
                return unit;
            case 5:
                // Variants 5 and 6 send a CollectionCategory: MOVIES or SERIES.
                CollectionCategory collectionCategory = CollectionCategory.MOVIES;
                this.consumer.b(collectionCategory);
                return unit;
            case 6:
                CollectionCategory collectionCategory2 = CollectionCategory.SERIES;
                this.consumer.b(collectionCategory2);
                return unit;
            case 7:
                // Variants 7–12 send RowSection constants, where 9 and 10 both send TODAY and 11
                // and 12 both send RETRY.
                RowSection rowSection = RowSection.PREVIOUS;
                this.consumer.b(rowSection);
                return unit;
            case 8:
                RowSection rowSection2 = RowSection.NEXT;
                this.consumer.b(rowSection2);
                return unit;
            case 9:
                RowSection rowSection3 = RowSection.TODAY;
                this.consumer.b(rowSection3);
                return unit;
            case 10:
                RowSection rowSection4 = RowSection.TODAY;
                this.consumer.b(rowSection4);
                return unit;
            case 11:
                RowSection rowSection5 = RowSection.RETRY;
                this.consumer.b(rowSection5);
                return unit;
            case 12:
                RowSection rowSection6 = RowSection.RETRY;
                this.consumer.b(rowSection6);
                return unit;
            case 13:
                // Variants 13–18 send the Integers 0 to 4 in order, with 17 and 18 both sending 4.
                Integer numValueOf = 0;
                this.consumer.b(numValueOf);
                return unit;
            case 14:
                Integer numValueOf2 = 1;
                this.consumer.b(numValueOf2);
                return unit;
            case 15:
                Integer numValueOf3 = 2;
                this.consumer.b(numValueOf3);
                return unit;
            case 16:
                Integer numValueOf4 = 3;
                this.consumer.b(numValueOf4);
                return unit;
            case 17:
                Integer numValueOf5 = 4;
                this.consumer.b(numValueOf5);
                return unit;
            case 18:
                Integer numValueOf6 = 4;
                this.consumer.b(numValueOf6);
                return unit;
            case 19:
                // Variants 19–22 count again from 0 up to 3.
                Integer numValueOf7 = 0;
                this.consumer.b(numValueOf7);
                return unit;
            case 20:
                Integer numValueOf8 = 1;
                this.consumer.b(numValueOf8);
                return unit;
            case 21:
                Integer numValueOf9 = 2;
                this.consumer.b(numValueOf9);
                return unit;
            case 22:
                Integer numValueOf10 = 3;
                this.consumer.b(numValueOf10);
                return unit;
            case 23:
                // Variant 23 is the only one that emits a Boolean, and it is always FALSE.
                Boolean boolValueOf = Boolean.FALSE;
                this.consumer.b(boolValueOf);
                return unit;
            case 24:
                // Variants 24–28 send the Integers 2, 0, 1, 0 and 1.
                Integer numValueOf11 = 2;
                this.consumer.b(numValueOf11);
                return unit;
            case 25:
                Integer numValueOf12 = 0;
                this.consumer.b(numValueOf12);
                return unit;
            case 26:
                Integer numValueOf13 = 1;
                this.consumer.b(numValueOf13);
                return unit;
            case 27:
                Integer numValueOf14 = 0;
                this.consumer.b(numValueOf14);
                return unit;
            case 28:
                Integer numValueOf15 = 1;
                this.consumer.b(numValueOf15);
                return unit;
            default:
                // Reached for any variant outside 0–28. The value is boxed as a Long, not an
                // Integer, so the consumer must accept a Long.
                Long lValueOf = 10000L;
                this.consumer.b(lValueOf);
                return unit;
        }
    }
}
