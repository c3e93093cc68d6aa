/*
 * Action that makes the captured channel the current choice for the named slot. It updates the
 * source bookkeeping, records the channel id as both selected and playing, stores the id in
 * settings under name, and then closes the picker, search and editing states.
 */
package app.livetv;

import base.Unit;
import io.sentry.f4;
import java.util.LinkedHashMap;
import java.util.Map;
import lambdas.Action;
import runtime.MutableState;
import runtime.MutableState2;

public final class SaveStateTask implements Action {
    public final String name;
    public final EnrichedChannel source;
    public final LinkedHashMap settings;
    public final Map values;
    public final MutableState sourceState;
    public final int count;
    public final MutableState groupState;
    public final MutableState focusState;
    public final MutableState selectedId;
    public final MutableState playingId;
    public final MutableState pickerOpen;
    public final MutableState2 searchOpen;
    public final MutableState editing;
    public final MutableState revision;

    public SaveStateTask(String name, EnrichedChannel source, LinkedHashMap settings, Map values, MutableState sourceState, int count, MutableState groupState, MutableState focusState, MutableState selectedId, MutableState playingId, MutableState pickerOpen, MutableState2 searchOpen, MutableState editing, MutableState revision) {
        this.name = name;
        this.source = source;
        this.settings = settings;
        this.values = values;
        this.sourceState = sourceState;
        this.count = count;
        this.groupState = groupState;
        this.focusState = focusState;
        this.selectedId = selectedId;
        this.playingId = playingId;
        this.pickerOpen = pickerOpen;
        this.searchOpen = searchOpen;
        this.editing = editing;
        this.revision = revision;
    }

    @Override
    public final Object run() {
        EnrichedChannel channelWithStream = this.source;
        Map values = this.values;
        MutableState sourceState = this.sourceState;
        int count = this.count;
        MutableState groupState = this.groupState;
        MutableState focusState = this.focusState;
        String name = this.name;
        // updateSource receives the values map, the source state, count, the group and focus
        // states, the name and the channel id, before any of the id states below change.
        CollectionUtils.updateSource(values, sourceState, count, groupState, focusState, name, channelWithStream.source.getId());
        this.selectedId.setValue(channelWithStream.source.getId());
        this.playingId.setValue(channelWithStream.source.getId());
        // settings maps name to the channel id; put replaces any id stored earlier under the same
        // name.
        this.settings.put(this.name, channelWithStream.source.getId());
        // Closing comes after the id is stored: pickerOpen first, then search through
        // setSearchOpen, then editing.
        this.pickerOpen.setValue(false);
        CollectionUtils.setSearchOpen(this.searchOpen, false);
        this.editing.setValue(false);
        f4.E(this.revision, 1);
        return Unit.INSTANCE;
    }
}
