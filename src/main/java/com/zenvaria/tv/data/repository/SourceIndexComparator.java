package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class SourceIndexComparator implements Comparator<XtreamPlaylistSource> {
    final IptvRepository iptvRepository;

    public SourceIndexComparator(IptvRepository iptvRepository) {
        this.iptvRepository = iptvRepository;
    }

    /**
     * Orders sources by ascending sourceIndex from the repository, so lower indices come first.
     */
    @Override
    public final int compare(XtreamPlaylistSource first, XtreamPlaylistSource second) {
        Integer firstIndex = IptvRepository.sourceIndex(this.iptvRepository, first);
        return ComparisonsKt.compareValues(firstIndex, IptvRepository.sourceIndex(this.iptvRepository, second));
    }
}
