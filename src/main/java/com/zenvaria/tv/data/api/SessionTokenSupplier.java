/*
 * Wraps one ChunkedDataSource and, on each invoke, returns what the static wasEndedByCut reports
 * for it, so the check runs at call time rather than once.
 */
package com.zenvaria.tv.data.api;

import kotlin.jvm.functions.Function0;

public final class SessionTokenSupplier implements Function0 {
    public final YouTubeChunkedDataSourceFactory.ChunkedDataSource session;

    public SessionTokenSupplier(YouTubeChunkedDataSourceFactory.ChunkedDataSource chunkedDataSource) {
        this.session = chunkedDataSource;
    }

    @Override
    public final Object invoke() {
        return YouTubeChunkedDataSourceFactory.ChunkedDataSource.wasEndedByCut(this.session);
    }
}
