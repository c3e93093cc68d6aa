/*
 * Holds one immutable record of a type string, an offset, a size and a header size, each set once
 * by the constructor and read back through its getter.
 */
package com.zenvaria.tv.data.repository;

public final class ChunkHeader {
    private final String type;
    private final long offset;
    private final long size;
    private final int headerSize;

    /**
     * Arguments come in the order headerSize, offset, size, type, which differs from the field
     * order, so positional callers must follow this order.
     */
    public ChunkHeader(int headerSize, long offset, long size, String type) {
        this.type = type;
        this.offset = offset;
        this.size = size;
        this.headerSize = headerSize;
    }

    public final String getType() {
        return type;
    }

    public final long getOffset() {
        return offset;
    }

    public final long getSize() {
        return size;
    }

    public final int getHeaderSize() {
        return headerSize;
    }
}
