/*
 * Orders XtreamPlaylistSource values ascending by the index IptvRepository.sourceIndex gives each,
 * so lower-indexed sources come first; each comparison calls sourceIndex once per side.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import app.imageloader.ComparatorUtils;

public final class SourceIndexComparator implements Comparator<XtreamPlaylistSource> {
    final IptvRepository iptvRepository;

    public SourceIndexComparator(IptvRepository iptvRepository) {
        this.iptvRepository = iptvRepository;
    }

    @Override
    public final int compare(XtreamPlaylistSource first, XtreamPlaylistSource second) {
        Integer firstIndex = IptvRepository.sourceIndex(this.iptvRepository, first);
        return ComparatorUtils.compareValues(firstIndex, IptvRepository.sourceIndex(this.iptvRepository, second));
    }
}
