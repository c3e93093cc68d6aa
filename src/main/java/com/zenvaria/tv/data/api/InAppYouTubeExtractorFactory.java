package com.zenvaria.tv.data.api;

public final class InAppYouTubeExtractorFactory implements sf.d_2 {

    public static final class InAppYouTubeExtractorFactoryHolder {
        static final InAppYouTubeExtractorFactory INSTANCE = new InAppYouTubeExtractorFactory();

        private InAppYouTubeExtractorFactoryHolder() {
        }
    }
    /**
     * The factory itself is a singleton through its holder, but each get returns a new extractor.
     */
    @Override
    public final Object get() {
        return new InAppYouTubeExtractor();
    }
}
