package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Category;
import app.details.ChannelEntry;
import app.livetv.CollectionUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one of five one-argument functions, chosen by kind, over a captured source. Kinds 0 and 1
 * render a JSONObject entry or a JSONArray element through
 * PreferenceSnapshotBuilder.canonicalJson. Kind 2 copies a ChannelEntry with the captured list,
 * kind 3 derives a key for a category, and any other kind removes an id from the captured list.
 */
public final class JsonTransform implements lg.d_2 {
    public final int kind;
    public final Object source;

    public JsonTransform(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.kind;
        Object obj2 = this.source;
        switch (i) {
            case 0:
                String key = (String) obj;
                JSONObject jSONObject = (JSONObject) obj2;
                // The key is quoted, so key a yields "a": followed by canonicalJson of its value;
                // for a missing key, opt hands canonicalJson null.
                String jSONObject2 = JSONObject.quote(key);
                return jSONObject2 + ":" + PreferenceSnapshotBuilder.canonicalJson(jSONObject.opt(key));
            case 1:
                int i2 = ((Integer) obj).intValue();
                JSONArray jSONArray = (JSONArray) obj2;
                // For an index outside the array, JSONArray.opt returns null, and that null goes
                // to canonicalJson.
                return PreferenceSnapshotBuilder.canonicalJson(jSONArray.opt(i2));
            case 2:
                return ChannelEntry.copy$default((ChannelEntry) obj, null, null, null, null, false, null, null, null, null, 0, null, 0, null,
                        null, null, null, null, false, false, false, false, false, null, false, null, null, null, null,
                        false, false, false, null, null, null, 0, 0, false, false, null, false, null, null, null, null,
                        null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null, null, null, null,
                        (List) obj2, -1, -1, 15);
            case 3:
                int i3 = ((Integer) obj).intValue();
                List list = (List) obj2;
                // Throws IndexOutOfBoundsException when the index is outside the captured list.
                Category category = (Category) list.get(i3);
                // Passes the id, the index and "_" to the join, so equal ids at different
                // positions give different inputs.
                return RepositoryHelpers.joinStringIntString(category.getId(), i3, "_");
            default:
                CollectionUtils.removeById((Integer) obj, (List) obj2);
                // The removal's own result is dropped; this kind always returns vf.b0_2.a.
                return vf.b0_2.a;
        }
    }
}
