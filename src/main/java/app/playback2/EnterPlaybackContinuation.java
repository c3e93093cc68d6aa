/*
 * Keeps resolveSource's saved locals between calls, such as the media type, texts and a job. z
 * records the incoming value in result, sets the top bit of flags and calls resolveSource again
 * with this object.
 */
package app.playback2;

import com.zenvaria.tv.data.model.MediaType;
import java.io.Serializable;

public final class EnterPlaybackContinuation extends cg.c_2 {
    public int flags;
    public PlayerViewModel savedViewModel;
    public MediaType mediaType;
    public Object savedObject;
    public Serializable savedSerializable;
    public String savedText;
    public wg.d1_2 job;
    public String otherText;
    public Object otherObject;
    public int savedInt;
    public Object result;
    public final PlayerViewModel viewModel;

    public EnterPlaybackContinuation(PlayerViewModel viewModel, cg.c_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // Every argument except the view model and this object is null or zero.
        return PlayerViewModel.resolveSource(this.viewModel, null, 0, null, null, null, null, this);
    }
}
