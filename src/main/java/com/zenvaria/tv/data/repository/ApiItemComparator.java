/*
 * Orders ApiMediaItem objects by score from highest to lowest, because compare passes the second
 * item's score before the first's.
 */
package com.zenvaria.tv.data.repository;

import app.compare.IntCompare;
import com.zenvaria.tv.data.api.ApiMediaItem;
import java.util.Comparator;

public final class ApiItemComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return IntCompare.compare(((ApiMediaItem) second).getScore(), ((ApiMediaItem) first).getScore());
    }
}
