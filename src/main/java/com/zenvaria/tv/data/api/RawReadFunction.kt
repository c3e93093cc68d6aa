package com.zenvaria.tv.data.api

/**
 * Function reference to the data source's rawRead.
 */
private class RawReadFunction(
    private val receiver: YouTubeChunkedDataSourceFactory.ChunkedDataSource
) : Function3<ByteArray, Int, Int, Int> {
    /**
     * Passes the buffer, offset and length to rawRead unchanged and returns its result.
     */
    override fun invoke(buffer: ByteArray, offset: Int, length: Int): Int {
        return receiver.readChunk(buffer, offset, length)
    }
}
