/*
 * Dagger provider whose get builds a new InAppYouTubeExtractor on each call; the holder's INSTANCE
 * is created when the holder class first loads.
 */
package com.zenvaria.tv.data.api;

public final class InAppYouTubeExtractorFactory implements dagger.internal.Provider {

    public static final class InAppYouTubeExtractorFactoryHolder {
        static final InAppYouTubeExtractorFactory INSTANCE = new InAppYouTubeExtractorFactory();

        private InAppYouTubeExtractorFactoryHolder() {
        }
    }
    @Override
    public final Object get() {
        return new InAppYouTubeExtractor();
    }
}
