package com.zenvaria.tv.ui.screens.collections;

import app.calendar.RowSection;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

/**
 * Sends one fixed value to consumer, chosen by variant. The consumer must accept that variant's
 * type: 0–1 CollectionKey, 2–4 SortOrder, 5–6 CollectionCategory, 7–12 RowSection, 23 Boolean,
 * other listed cases Integer, and anything else Long.
 */
public final class ConstantEmitter implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 consumer;

    public ConstantEmitter(int variant, kotlin.jvm.functions.Function1 consumer) {
        this.variant = variant;
        this.consumer = consumer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                CollectionKey collectionKey = CollectionKey.MY_LIST;
                this.consumer.invoke(collectionKey);
                return unit;
            case 1:
                CollectionKey collectionKey2 = CollectionKey.HISTORY;
                this.consumer.invoke(collectionKey2);
                return unit;
            case 2:
                SortOrder sortOrder = SortOrder.RECENT;
                this.consumer.invoke(sortOrder);
                return unit;
            case 3:
                SortOrder sortOrder2 = SortOrder.POPULARITY;
                this.consumer.invoke(sortOrder2);
                return unit;
            case 4:
                SortOrder sortOrder3 = SortOrder.RATING;
                this.consumer.invoke(sortOrder3);
                return unit;
            case 5:
                CollectionCategory collectionCategory = CollectionCategory.MOVIES;
                this.consumer.invoke(collectionCategory);
                return unit;
            case 6:
                CollectionCategory collectionCategory2 = CollectionCategory.SERIES;
                this.consumer.invoke(collectionCategory2);
                return unit;
            case 7:
                RowSection rowSection = RowSection.PREVIOUS;
                this.consumer.invoke(rowSection);
                return unit;
            case 8:
                RowSection rowSection2 = RowSection.NEXT;
                this.consumer.invoke(rowSection2);
                return unit;
            // Variants 9 and 10 send the same TODAY value, but editing one case leaves the other
            // unchanged.
            case 9:
                RowSection rowSection3 = RowSection.TODAY;
                this.consumer.invoke(rowSection3);
                return unit;
            case 10:
                RowSection rowSection4 = RowSection.TODAY;
                this.consumer.invoke(rowSection4);
                return unit;
            // Variants 11 and 12 both send RETRY.
            case 11:
                RowSection rowSection5 = RowSection.RETRY;
                this.consumer.invoke(rowSection5);
                return unit;
            case 12:
                RowSection rowSection6 = RowSection.RETRY;
                this.consumer.invoke(rowSection6);
                return unit;
            // Variants 13 to 17 send variant minus 13, for example 15 sends 2. Variant 18 repeats
            // 4.
            case 13:
                Integer numValueOf = 0;
                this.consumer.invoke(numValueOf);
                return unit;
            case 14:
                Integer numValueOf2 = 1;
                this.consumer.invoke(numValueOf2);
                return unit;
            case 15:
                Integer numValueOf3 = 2;
                this.consumer.invoke(numValueOf3);
                return unit;
            case 16:
                Integer numValueOf4 = 3;
                this.consumer.invoke(numValueOf4);
                return unit;
            case 17:
                Integer numValueOf5 = 4;
                this.consumer.invoke(numValueOf5);
                return unit;
            case 18:
                Integer numValueOf6 = 4;
                this.consumer.invoke(numValueOf6);
                return unit;
            // Variants 19 to 22 send variant minus 19, for example 21 sends 2.
            case 19:
                Integer numValueOf7 = 0;
                this.consumer.invoke(numValueOf7);
                return unit;
            case 20:
                Integer numValueOf8 = 1;
                this.consumer.invoke(numValueOf8);
                return unit;
            case 21:
                Integer numValueOf9 = 2;
                this.consumer.invoke(numValueOf9);
                return unit;
            case 22:
                Integer numValueOf10 = 3;
                this.consumer.invoke(numValueOf10);
                return unit;
            case 23:
                Boolean boolValueOf = Boolean.FALSE;
                this.consumer.invoke(boolValueOf);
                return unit;
            // Variant 24 sends 2. Variants 25–26 and 27–28 each send 0 then 1.
            case 24:
                Integer numValueOf11 = 2;
                this.consumer.invoke(numValueOf11);
                return unit;
            case 25:
                Integer numValueOf12 = 0;
                this.consumer.invoke(numValueOf12);
                return unit;
            case 26:
                Integer numValueOf13 = 1;
                this.consumer.invoke(numValueOf13);
                return unit;
            case 27:
                Integer numValueOf14 = 0;
                this.consumer.invoke(numValueOf14);
                return unit;
            case 28:
                Integer numValueOf15 = 1;
                this.consumer.invoke(numValueOf15);
                return unit;
            // Every unlisted variant, including negatives, sends a boxed Long 10000. A consumer
            // expecting an Integer fails its cast.
            default:
                Long lValueOf = 10000L;
                this.consumer.invoke(lValueOf);
                return unit;
        }
    }
}
