/*
 * Holds a nullable year together with a list of AcronymWords titles. The list passed in is stored
 * as is, so later changes to it show through getTitles.
 */
package com.zenvaria.tv.data.repository;

import java.util.ArrayList;
import java.util.List;

public final class TitleYearGroup {
    private final Integer year;
    private final List<AcronymWords> titles;

    public TitleYearGroup(Integer year, ArrayList titles) {
        this.year = year;
        this.titles = titles;
    }

    public final List getTitles() {
        return titles;
    }

    public final Integer getYear() {
        return year;
    }
}
