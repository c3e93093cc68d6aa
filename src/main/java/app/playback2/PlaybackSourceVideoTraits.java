/*
 * Immutable set of video traits for one playback source, plus one derived check. equals, hashCode
 * and toString all cover the same eight fields, so two instances with equal field values match in
 * hash-based sets and maps.
 */
package app.playback2;

public final class PlaybackSourceVideoTraits {

    public final int qualityScore;
    public final VideoCodec codec;
    public final boolean dolbyVision;
    public final boolean tenBit;
    public final boolean remux;
    public final boolean matroska;
    public final long sizeBytes;
    public final boolean hdr;

    public PlaybackSourceVideoTraits(int qualityScore, VideoCodec codec, 
                             boolean dolbyVision, boolean tenBit, 
                             boolean remux, boolean matroska, 
                             long sizeBytes, boolean hdr) {
        this.qualityScore = qualityScore;
        this.codec = codec;
        this.dolbyVision = dolbyVision;
        this.tenBit = tenBit;
        this.remux = remux;
        this.matroska = matroska;
        this.sizeBytes = sizeBytes;
        this.hdr = hdr;
    }

    public final boolean isDolbyVisionCapable() {
        // Example: dolbyVision true and hdr false gives true. dolbyVision and hdr true gives true
        // only when remux is also true. dolbyVision false always gives false.
        return dolbyVision && (!hdr || remux);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaybackSourceVideoTraits)) return false;
        
        PlaybackSourceVideoTraits that = (PlaybackSourceVideoTraits) other;
        if (this.qualityScore != that.qualityScore) return false;
        // Compares codec with != (reference equality), so two codec objects that are equal but
        // distinct count as different.
        if (this.codec != that.codec) return false;
        if (this.dolbyVision != that.dolbyVision) return false;
        if (this.tenBit != that.tenBit) return false;
        if (this.remux != that.remux) return false;
        if (this.matroska != that.matroska) return false;
        if (this.sizeBytes != that.sizeBytes) return false;
        return this.hdr == that.hdr;
    }

    @Override
    public final int hashCode() {
        int hash = this.qualityScore;
        // codec must be non-null here because its hashCode is called directly, while equals
        // accepts a null codec.
        hash = 31 * hash + this.codec.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        hash = 31 * hash + (this.dolbyVision ? 1231 : 1237);
        hash = 31 * hash + (this.tenBit ? 1231 : 1237);
        hash = 31 * hash + (this.remux ? 1231 : 1237);
        hash = 31 * hash + (this.matroska ? 1231 : 1237);
        // Folds the 64-bit size into 32 bits the way Long.hashCode does. For example, 4294967301
        // (2^32 + 5) gives 1 XOR 5 = 4.
        hash = 31 * hash + (int) (this.sizeBytes ^ (this.sizeBytes >>> 32));
        hash = 31 * hash + (this.hdr ? 1231 : 1237);
        return hash;
    }

    @Override
    public final String toString() {
        // Gives text like "PlaybackSourceVideoTraits(qualityScore=3, codec=..., ..., hdr=false)",
        // with the fields in declaration order.
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackSourceVideoTraits(qualityScore=").append(this.qualityScore);
        sb.append(", codec=").append(this.codec);
        sb.append(", dolbyVision=").append(this.dolbyVision);
        sb.append(", tenBit=").append(this.tenBit);
        sb.append(", remux=").append(this.remux);
        sb.append(", matroska=").append(this.matroska);
        sb.append(", sizeBytes=").append(this.sizeBytes);
        sb.append(", hdr=");
        return sb.append(this.hdr).append(")").toString();
    }
}
