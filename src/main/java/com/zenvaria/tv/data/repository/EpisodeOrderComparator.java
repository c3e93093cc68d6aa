/*
 * Orders Episode objects by their getOrder value through a helper; arguments that are not Episode
 * throw ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Episode;

import java.util.Comparator;

public final class EpisodeOrderComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return x3.m_2.d(((Episode) obj).getOrder(), ((Episode) obj2).getOrder());
    }
}
