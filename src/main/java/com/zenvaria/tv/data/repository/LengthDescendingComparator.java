package com.zenvaria.tv.data.repository;

import app.imageloader.ComparatorUtils;

import java.util.Comparator;

public final class LengthDescendingComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        // The arguments are swapped, so longer strings sort first; equal lengths compare equal.
        return ComparatorUtils.compareValues(((String) b).length(), ((String) a).length());
    }
}
