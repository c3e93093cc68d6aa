/*
 * Holds the suspended state of PlaybackViewModel.fetchPrimaryEpisode: z stores the resumed result
 * and re-enters that method with this frame.
 */
package app.playback2;

public final class FetchLinksContinuation extends cg.c_2 {
    public Object result;
    public int label;
    public final PlaybackViewModel host;

    public FetchLinksContinuation(PlaybackViewModel host, cg.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object z(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit, so the low bits of label, which hold
        // the resume point, are kept.
        label |= Integer.MIN_VALUE;
        return this.host.fetchPrimaryEpisode(0, this);
    }
}
