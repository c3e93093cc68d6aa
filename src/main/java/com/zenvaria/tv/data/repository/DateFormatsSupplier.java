/*
 * Each get builds a new list of four SimpleDateFormat objects: ISO yyyy-MM-dd in the US locale,
 * then three day-month-year patterns in pt-BR.
 */
package com.zenvaria.tv.data.repository;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class DateFormatsSupplier implements Supplier {
    @Override
    public final Object get() {
        return kotlin.collections.CollectionsKt.listOf(new SimpleDateFormat[]{new SimpleDateFormat("yyyy-MM-dd", Locale.US), new SimpleDateFormat("d 'de' MMM 'de' yyyy", new Locale("pt", "BR")), new SimpleDateFormat("d 'de' MMM. 'de' yyyy", new Locale("pt", "BR")), new SimpleDateFormat("d MMM yyyy", new Locale("pt", "BR"))});
    }
}
