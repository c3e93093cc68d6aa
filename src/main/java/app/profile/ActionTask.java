/*
 * Runs one of three profile actions when invoked, picked by the kind fixed at construction: kind 0
 * deletes the profile, kind 1 first clears the view model's dialogs and then deletes it, and any
 * other value, not only 2, selects it. Each branch returns Unit.
 */
package app.profile;

import com.zenvaria.tv.data.model.Profile;

public final class ActionTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ProfileSelectionViewModel viewModel;
    public final Profile profile;

    public ActionTask(ProfileSelectionViewModel viewModel, Profile profile, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.profile = profile;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.deleteProfile(profile);
                return kotlin.Unit.INSTANCE;
            case 1: {
                ProfileSelectionViewModel viewModel = this.viewModel;
                viewModel.clearDialogs();
                viewModel.deleteProfile(profile);
                return kotlin.Unit.INSTANCE;
            }
            default:
                viewModel.selectProfile(profile);
                return kotlin.Unit.INSTANCE;
        }
    }
}
