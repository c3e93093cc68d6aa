/*
 * Wraps one call to BrowseMenu.ProgramInfo so it can be invoked later as a two-argument function,
 * passing the stored episode, timestamp and flags.
 */
package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class ErrorRetryLambda implements lg.Function2 {
    public final int mode;
    public final ChannelDetails episode;
    public final long timestamp;
    public final int flags;

    /**
     * Arguments arrive in the order episode, timestamp, flags, mode, so mode is the last one.
     */
    public ErrorRetryLambda(ChannelDetails channelDetails, long j, int i, int i2) {
        this.mode = i2;
        this.episode = channelDetails;
        this.timestamp = j;
        this.flags = i;
    }

    @Override // lg.Function2
    public final Object invoke(Object a, Object b) {
        // Both branches make the same call, so the result does not depend on mode, and the second
        // argument is never read.
        switch (this.mode) {
            case 0: {
                q0.n_2 composer = (q0.n_2) a;
                // Bit 0 is forced on before q0.o_2.f0, so flags of 0 and 1 both reach it as 1.
                int iUpdateChangedFlags = q0.o_2.f0(this.flags | 1);
                BrowseMenu.ProgramInfo(this.episode, this.timestamp, composer, iUpdateChangedFlags);
                return vf.Unit.INSTANCE;
            }
            default: {
                q0.n_2 composer2 = (q0.n_2) a;
                int iUpdateChangedFlags2 = q0.o_2.f0(this.flags | 1);
                BrowseMenu.ProgramInfo(this.episode, this.timestamp, composer2, iUpdateChangedFlags2);
                return vf.Unit.INSTANCE;
            }
        }
    }
}
