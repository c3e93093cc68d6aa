/*
 * Fixed catalog of QualityBadge constants in five kinds: resolution, HDR format, audio format,
 * speaker channels and source origin. All of them are built once when the class is first
 * initialized, by the static block. All are final and shared by every caller. Within each kind the
 * fields are declared from the highest tier to the lowest, for example 8K down to SD and Dolby
 * Vision down to plain HDR.
 */
package app.playback2;

public abstract class ReleaseTags {
    /**
     * Assigned only in the static block below, so reading any field triggers creation of the whole
     * set.
     */
    public static final QualityBadge resolution8k;
    public static final QualityBadge resolution4k;
    public static final QualityBadge resolutionQhd;
    public static final QualityBadge resolutionFhd;
    public static final QualityBadge resolutionHd;
    public static final QualityBadge resolutionSd;
    public static final QualityBadge dolbyVision;
    public static final QualityBadge hdr10Plus;
    public static final QualityBadge hdr10;
    public static final QualityBadge hlg;
    public static final QualityBadge hdr;
    public static final QualityBadge atmos;
    public static final QualityBadge dtsX;
    public static final QualityBadge trueHd;
    public static final QualityBadge dtsHdMa;
    public static final QualityBadge dtsHd;
    public static final QualityBadge dts;
    public static final QualityBadge ddPlus;
    public static final QualityBadge dd;
    public static final QualityBadge channels71;
    public static final QualityBadge channels61;
    public static final QualityBadge channels51;
    public static final QualityBadge channels20;
    public static final QualityBadge cam;
    public static final QualityBadge imax;
    public static final QualityBadge remux;
    public static final QualityBadge bluray;
    public static final QualityBadge webDl;
    public static final QualityBadge webRip;
    public static final QualityBadge hdtv;

    static {
        // Each of the six resolution badges passes null for the word list and the layout.
        CacheEntry5 resolutionKind = CacheEntry5.RESOLUTION;
        resolution8k = new QualityBadge(resolutionKind, "8K", null, null, 28);
        resolution4k = new QualityBadge(resolutionKind, "4K", null, null, 28);
        resolutionQhd = new QualityBadge(resolutionKind, "QHD", null, null, 28);
        resolutionFhd = new QualityBadge(resolutionKind, "FHD", null, null, 28);
        resolutionHd = new QualityBadge(resolutionKind, "HD", null, null, 28);
        resolutionSd = new QualityBadge(resolutionKind, "SD", null, null, 28);
        CacheEntry5 hdrKind = CacheEntry5.HDR;
        // Dolby Vision is the only badge that passes a word list, splitting its label into "DOLBY"
        // and "VISION". It is also the only one that passes 24 as the last argument.
        dolbyVision = new QualityBadge(hdrKind, "DOLBY VISION", kotlin.collections.CollectionsKt.listOf(new String[]{"DOLBY", "VISION"}), null, 24);
        hdr10Plus = new QualityBadge(hdrKind, "HDR10+", null, null, 28);
        hdr10 = new QualityBadge(hdrKind, "HDR10", null, null, 28);
        hlg = new QualityBadge(hdrKind, "HLG", null, null, 28);
        hdr = new QualityBadge(hdrKind, "HDR", null, null, 28);
        // Eight audio badges. Longer variants such as "DTS-HD MA" and "DTS-HD" come before the
        // plain "DTS", and "DD+" comes before "DD".
        CacheEntry5 audioKind = CacheEntry5.AUDIO;
        atmos = new QualityBadge(audioKind, "ATMOS", null, null, 28);
        dtsX = new QualityBadge(audioKind, "DTS:X", null, null, 28);
        trueHd = new QualityBadge(audioKind, "TRUEHD", null, null, 28);
        dtsHdMa = new QualityBadge(audioKind, "DTS-HD MA", null, null, 28);
        dtsHd = new QualityBadge(audioKind, "DTS-HD", null, null, 28);
        dts = new QualityBadge(audioKind, "DTS", null, null, 28);
        ddPlus = new QualityBadge(audioKind, "DD+", null, null, 28);
        dd = new QualityBadge(audioKind, "DD", null, null, 28);
        // The four channel badges share one SPEAKER layout value, read once, and all of them pass
        // 20 as the last argument.
        CacheEntry5 channelsKind = CacheEntry5.CHANNELS;
        AudioLayout audioLayout = AudioLayout.SPEAKER;
        channels71 = new QualityBadge(channelsKind, "7.1", null, audioLayout, 20);
        channels61 = new QualityBadge(channelsKind, "6.1", null, audioLayout, 20);
        channels51 = new QualityBadge(channelsKind, "5.1", null, audioLayout, 20);
        channels20 = new QualityBadge(channelsKind, "2.0", null, audioLayout, 20);
        CacheEntry5 originKind = CacheEntry5.ORIGIN;
        // CAM is the only badge with the CAMERA layout and the only one that passes 4 as the last
        // argument. The other origin badges pass null and 28.
        cam = new QualityBadge(originKind, "CAM", null, AudioLayout.CAMERA, 4);
        imax = new QualityBadge(originKind, "IMAX", null, null, 28);
        remux = new QualityBadge(originKind, "REMUX", null, null, 28);
        bluray = new QualityBadge(originKind, "BLURAY", null, null, 28);
        webDl = new QualityBadge(originKind, "WEB-DL", null, null, 28);
        webRip = new QualityBadge(originKind, "WEBRIP", null, null, 28);
        hdtv = new QualityBadge(originKind, "HDTV", null, null, 28);
    }
}
