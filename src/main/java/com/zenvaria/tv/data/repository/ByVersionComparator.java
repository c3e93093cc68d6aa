/*
 * Orders CatalogItem values by passing the first item's version, then the second's, to x3.m_2.d.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class ByVersionComparator implements Comparator {
    public ByVersionComparator() {
        super();
    }

    @Override
    public final int compare(Object a, Object b) {
        return x3.m_2.d(((CatalogItem) a).getVersion(), ((CatalogItem)b).getVersion());
    }
}
