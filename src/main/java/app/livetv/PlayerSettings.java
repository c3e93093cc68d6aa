/*
 * Bundle of observable UI state: each constructor argument is wrapped in its own state holder and
 * exposed through a getter. All of them are wrapped by androidx.compose.runtime.SnapshotStateKt.mutableStateOf with the single policy androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy(),
 * except index, which goes through androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf into a androidx.compose.runtime.MutableIntState. The holders are final, so only their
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
    public final androidx.compose.runtime.MutableIntState index;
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
        // own mutableStateOf calls.
        Boolean enabledValue = enabled;
        androidx.compose.runtime.SnapshotMutationPolicy policy = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();
        this.enabled = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(enabledValue, policy);
        this.title = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(title, policy);
        this.subtitle = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(subtitle, policy);
        this.imageUrl = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(imageUrl, policy);
        this.mode = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(mode, policy);
        this.index = androidx.compose.runtime.SnapshotIntStateKt.mutableIntStateOf(index);
        this.name = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(name, policy);
        this.path = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(path, policy);
        this.token = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(token, policy);
        this.code = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(code, policy);
        this.count = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(count, policy);
        this.label = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(label, policy);
        this.note = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(note, policy);
        this.total = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(total, policy);
        this.region = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(region, policy);
        this.id = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(id, policy);
        this.flagA = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagA, policy);
        this.flagB = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagB, policy);
        this.tag = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(tag, policy);
        this.flagC = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagC, policy);
        this.flagD = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagD, policy);
        this.flagE = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagE, policy);
        this.flagF = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagF, policy);
        this.flagG = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(flagG, policy);
        this.detail = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(detail, policy);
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
    public final androidx.compose.runtime.MutableIntState getIndex() { return this.index; }
    public final MutableState getFlagE() { return this.flagE; }
}
