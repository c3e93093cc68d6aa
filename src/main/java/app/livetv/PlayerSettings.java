/*
 * Bundle of observable UI state: each constructor argument is wrapped in its own state holder and
 * exposed through a getter. All of them are wrapped by q0.o_2.Q with the single policy q0.p0_2.t,
 * except index, which goes through q0.o_2.O into a q0.y0_2. The holders are final, so only their
 * values ever change, and each getter returns the same instance every time. An ActionDispatcher
 * that receives this instance is created last.
 */
package app.livetv;

import androidx.compose.runtime.MutableState;
import app.login.ActionHandlers;
import app.holder.ExpiryCache;
import app.tv.lists.MapUtils;
import com.zenvaria.tv.data.repository.ActionDispatcher;

public final class PlayerSettings {
    /**
     * Built once, when the class is initialized, and shared by every instance; it depends on no
     * constructor argument.
     */
    public static final ExpiryCache SERIALIZER = MapUtils.of(new ActionHandlers(21), new SwitchMapper(4));
    public final MutableState enabled;
    public final MutableState title;
    public final MutableState subtitle;
    public final MutableState imageUrl;
    public final MutableState mode;
    public final q0.y0_2 index;
    public final MutableState name;
    public final MutableState path;
    public final MutableState token;
    public final MutableState code;
    public final MutableState count;
    public final MutableState label;
    public final MutableState note;
    public final MutableState total;
    public final MutableState region;
    public final MutableState id;
    public final MutableState flagA;
    public final MutableState flagB;
    public final MutableState tag;
    public final MutableState flagC;
    public final MutableState flagD;
    public final MutableState flagE;
    public final MutableState flagF;
    public final MutableState flagG;
    public final MutableState detail;
    public final ActionDispatcher listener;

    /**
     * Takes 25 positional arguments, many of them String or boolean, so passing two of them in the
     * wrong order compiles without complaint. count and total are Integer, so null can be passed
     * for them.
     */
    public PlayerSettings(boolean enabled, String title, String subtitle, String imageUrl, LiveTvFocusZone mode, int index, String name, String path, String token, String code, Integer count, String label, String note, Integer total, String region, String id, boolean flagA, boolean flagB, String tag, boolean flagC, boolean flagD, boolean flagE, boolean flagF, boolean flagG, String detail) {
        // enabled is boxed here before wrapping; the later boolean arguments are boxed at their
        // own Q calls.
        Boolean enabledValue = enabled;
        q0.p0_2 policy = q0.p0_2.t;
        this.enabled = q0.o_2.Q(enabledValue, policy);
        this.title = q0.o_2.Q(title, policy);
        this.subtitle = q0.o_2.Q(subtitle, policy);
        this.imageUrl = q0.o_2.Q(imageUrl, policy);
        this.mode = q0.o_2.Q(mode, policy);
        this.index = q0.o_2.O(index);
        this.name = q0.o_2.Q(name, policy);
        this.path = q0.o_2.Q(path, policy);
        this.token = q0.o_2.Q(token, policy);
        this.code = q0.o_2.Q(code, policy);
        this.count = q0.o_2.Q(count, policy);
        this.label = q0.o_2.Q(label, policy);
        this.note = q0.o_2.Q(note, policy);
        this.total = q0.o_2.Q(total, policy);
        this.region = q0.o_2.Q(region, policy);
        this.id = q0.o_2.Q(id, policy);
        this.flagA = q0.o_2.Q(flagA, policy);
        this.flagB = q0.o_2.Q(flagB, policy);
        this.tag = q0.o_2.Q(tag, policy);
        this.flagC = q0.o_2.Q(flagC, policy);
        this.flagD = q0.o_2.Q(flagD, policy);
        this.flagE = q0.o_2.Q(flagE, policy);
        this.flagF = q0.o_2.Q(flagF, policy);
        this.flagG = q0.o_2.Q(flagG, policy);
        this.detail = q0.o_2.Q(detail, policy);
        // Created after every field has been assigned, so ActionDispatcher receives this with all
        // its state holders already in place. Moving this line earlier would let it see null
        // fields.
        this.listener = new ActionDispatcher(29, this);
    }

    public final MutableState getDetail() { return this.detail; }
    public final MutableState getCode() { return this.code; }
    public final MutableState getCount() { return this.count; }
    public final MutableState getPath() { return this.path; }
    public final MutableState getToken() { return this.token; }
    public final MutableState getId() { return this.id; }
    public final MutableState getMode() { return this.mode; }
    public final MutableState getRegion() { return this.region; }
    public final MutableState getFlagC() { return this.flagC; }
    public final MutableState getTag() { return this.tag; }
    public final MutableState getFlagB() { return this.flagB; }
    public final MutableState getFlagF() { return this.flagF; }
    public final MutableState getFlagD() { return this.flagD; }
    public final MutableState getNote() { return this.note; }
    public final MutableState getTotal() { return this.total; }
    public final MutableState getName() { return this.name; }
    public final MutableState getFlagG() { return this.flagG; }
    public final MutableState getFlagA() { return this.flagA; }
    /**
     * Returns the same dispatcher for the whole life of this object.
     */
    public final ActionDispatcher getListener() { return this.listener; }
    public final MutableState getTitle() { return this.title; }
    public final MutableState getSubtitle() { return this.subtitle; }
    public final MutableState getLabel() { return this.label; }
    public final MutableState getImageUrl() { return this.imageUrl; }
    public final MutableState getEnabled() { return this.enabled; }
    public final q0.y0_2 getIndex() { return this.index; }
    public final MutableState getFlagE() { return this.flagE; }
}
