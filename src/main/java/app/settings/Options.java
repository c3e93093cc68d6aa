package app.settings;

import com.zenvaria.tv.data.repository.EpisodeFetchPolicy;
import com.zenvaria.tv.data.repository.PlaylistConfig;

import app.envelope.MapperFunction;
import app.epg.HideMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw values are private; callers see only the lists.
 */
public abstract class Options {
    private static final String CLIENT_CRONET_GMS = "cronet_gms";
    private static final String CLIENT_HTTPENGINE_API34 = "httpengine_api34";
    private static final String CLIENT_OKHTTP = "okhttp";
    public static final List<String> CLIENT_OPTIONS = wf.p_2.k(new String[]{CLIENT_OKHTTP, CLIENT_HTTPENGINE_API34, CLIENT_CRONET_GMS});
    private static final String LOW_POWER_AUTO = "auto_low_power";
    private static final String LOW_POWER_LOW_LATENCY = "low_latency";
    private static final String LOW_POWER_STABLE = "stable";
    public static final List<String> LOW_POWER_OPTIONS = wf.p_2.k(new String[]{LOW_POWER_AUTO, LOW_POWER_STABLE, LOW_POWER_LOW_LATENCY});
    public static final List<String> DECODER_OPTIONS = wf.p_2.k(new String[]{"auto", "force_weak", "force_high"});
    public static final List<String> RESOLUTION_OPTIONS = wf.p_2.k(new String[]{"720p", "540p", "480p", "auto"});
    public static final List<String> OVERLAY_OPTIONS = wf.p_2.k(new String[]{"sd", "hd", "full_hd"});
    public static final List<String> POSTER_OPTIONS = wf.p_2.k(new String[]{"fullscreen", "right_corner", "card"});
    public static final List<HideMode> CHANNEL_PICKER_OPTIONS = wf.p_2.k(new HideMode[]{HideMode.SHOW, HideMode.HIDE_KEEP, HideMode.HIDE});
    public static final ArrayList EPISODE_FETCH_POLICY_OPTIONS;

    static {
        // One key per policy in getEntries order, so the list has exactly as many items as there
        // are policies.
        Iterable iterable = (Iterable) EpisodeFetchPolicy.getEntries();
        ArrayList arrayList = new ArrayList(wf.q_2.t(iterable, 10));
        for (EpisodeFetchPolicy policy : (Iterable<EpisodeFetchPolicy>) iterable) {
            arrayList.add(policy.getKey());
        }
        EPISODE_FETCH_POLICY_OPTIONS = arrayList;
    }

    /**
     * The key depends on name, URL, EPG URL, user agent and the entries, in that fixed order. A
     * change to any of them, or to their order, yields a different key.
     */
    public static final String cacheKey(PlaylistConfig playlistConfig) {
        String joinedEntries = wf.o_2.Y((Iterable) wf.o_2.q0((Iterable) playlistConfig.getEntries(), new EntryComparator(1)), "|", null, null, new MapperFunction(13), 30);
        String[] parts = new String[5];
        parts[0] = playlistConfig.getName();
        parts[1] = playlistConfig.getUrl();
        parts[2] = playlistConfig.getEpgUrl();
        parts[3] = playlistConfig.getUserAgent();
        parts[4] = joinedEntries;
        // The entries count as one fifth part whatever their number, even when there are none.
        return wf.o_2.Y((Iterable) wf.p_2.k(parts), "||", null, null, null, 62);
    }
}
