/*
 * Defers one profile action on a ProfileSelectionViewModel until it is invoked. Mode 0 selects the
 * stored Profile, and any other mode deletes it. Each call returns Unit.INSTANCE, so the object
 * fits where a no-argument callback is expected.
 */
package app.profile;

import com.zenvaria.tv.data.model.Profile;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ActionDispatcher implements Function0 {
    public final int mode;
    public final ProfileSelectionViewModel controller;
    public final Profile entry;

    public ActionDispatcher(ProfileSelectionViewModel controller, Profile entry, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.entry = entry;
    }

    @Override
    public final Object invoke() {

        switch (this.mode) {
            case 0:
                ProfileSelectionViewModel controller = this.controller;
                Profile entry = this.entry;
                controller.selectProfile(entry);
                return Unit.INSTANCE;
            // Every mode other than 0, including negative values, reaches deleteProfile, so a
            // wrong mode deletes the profile instead of selecting it.
            default:
                controller = this.controller;
                entry = this.entry;
                controller.deleteProfile(entry);
                return Unit.INSTANCE;
        }
    }
}
