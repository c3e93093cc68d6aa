/*
 * Holds every value of the profile editor dialog and, when called with a composer and an Integer,
 * renders ProfileDialogs.ProfileEditorDialog with them. The twenty text, flag, index, profile and
 * callback fields are passed in constructor order, followed by the composer and three ints derived
 * from changed, changed1 and flags. All fields are final, so each call redraws the dialog with the
 * values given at construction.
 */
package app.profile;

import com.zenvaria.tv.data.model.Profile;

public final class ContentTextWrapper implements kotlin.jvm.functions.Function2 {
    public final boolean isEditing;
    public final boolean isKidsOnly;
    public final boolean showPinToggle;
    public final int avatarIndex;
    public final int kidsAge;
    public final int nameLabel;
    public final String name;
    public final String pinText;
    public final String title;
    public final kotlin.jvm.functions.Function1 onAvatarChange;
    public final kotlin.jvm.functions.Function1 onColorChange;
    public final kotlin.jvm.functions.Function1 onKidsAgeChange;
    public final kotlin.jvm.functions.Function1 onLockChange;
    public final kotlin.jvm.functions.Function1 onNameChange;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final kotlin.jvm.functions.Function0 onDelete;
    public final kotlin.jvm.functions.Function0 onPinChange;
    public final kotlin.jvm.functions.Function0 onPinSetup;
    public final kotlin.jvm.functions.Function0 onSave;
    /**
     * changed gets its lowest bit forced to 1 in invoke before conversion, changed1 is converted
     * as given, and flags is passed through unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int flags;
    public final Profile status;
    /**
     * mode picks a switch branch in invoke, but both branches make the same call, so any value
     * renders the same dialog.
     */
    public final int mode;

    /**
     * flags is passed as the last int. The fields go to the dialog in
     * constructor order, so a new parameter must take the same position here and in both calls.
     */
    public ContentTextWrapper(String name, boolean isEditing, String title,
                              kotlin.jvm.functions.Function1 onNameChange, int nameLabel,
                              kotlin.jvm.functions.Function1 onAvatarChange, int avatarIndex,
                              kotlin.jvm.functions.Function1 onColorChange, boolean isKidsOnly,
                              boolean showPinToggle, kotlin.jvm.functions.Function1 onKidsAgeChange,
                              int kidsAge, kotlin.jvm.functions.Function1 onLockChange,
                              String pinText, kotlin.jvm.functions.Function0 onSave, kotlin.jvm.functions.Function0 onCancel,
                              kotlin.jvm.functions.Function0 onDelete, Profile status,
                              kotlin.jvm.functions.Function0 onPinSetup, kotlin.jvm.functions.Function0 onPinChange,
                              int changed, int changed1, int flags, int mode) {
        this.name = name;
        this.isEditing = isEditing;
        this.title = title;
        this.onNameChange = onNameChange;
        this.nameLabel = nameLabel;
        this.onAvatarChange = onAvatarChange;
        this.avatarIndex = avatarIndex;
        this.onColorChange = onColorChange;
        this.isKidsOnly = isKidsOnly;
        this.showPinToggle = showPinToggle;
        this.onKidsAgeChange = onKidsAgeChange;
        this.kidsAge = kidsAge;
        this.onLockChange = onLockChange;
        this.pinText = pinText;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.onDelete = onDelete;
        this.status = status;
        this.onPinSetup = onPinSetup;
        this.onPinChange = onPinChange;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int p = this.mode;
        // p1 must be the composer; the cast throws ClassCastException otherwise.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        switch (p) {
            case 0: {
                ((Integer) p2).getClass();
                // The cast and getClass call just above only check that p2 is a non-null Integer
                // and throw otherwise; its value is not used. Here changed has its lowest bit set
                // before conversion, so 4 becomes 5 and 5 stays 5.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // changed1 goes through the same conversion without the bit being forced, and
                // flags below is handed over raw.
                int changed1Int = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed1);
                String name = this.name;
                boolean flag = isEditing;
                String title = this.title;
                String pinText = this.pinText;
                kotlin.jvm.functions.Function0 onPinChangeFn = this.onPinChange;
                // The argument order must match ProfileEditorDialog exactly: twenty values, then
                // the composer, then the three ints. Swapping two callbacks of the same type would
                // still compile but would wire the wrong handler.
                ProfileDialogs.ProfileEditorDialog(name, flag, title, onNameChange, nameLabel, onAvatarChange, avatarIndex, onColorChange, isKidsOnly, showPinToggle, onKidsAgeChange, kidsAge, onLockChange, pinText, onSave, onCancel, onDelete, status, onPinSetup, onPinChangeFn, composer, changedFlags, changed1Int, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ((Integer) p2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                int changed1Int = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed1);
                String name = this.name;
                boolean flag = isEditing;
                String title = this.title;
                String pinText = this.pinText;
                kotlin.jvm.functions.Function0 onPinChangeFn = this.onPinChange;
                // Identical to the mode 0 call, so a change to one branch must be copied here to
                // keep both modes alike.
                ProfileDialogs.ProfileEditorDialog(name, flag, title, onNameChange, nameLabel, onAvatarChange, avatarIndex, onColorChange, isKidsOnly, showPinToggle, onKidsAgeChange, kidsAge, onLockChange, pinText, onSave, onCancel, onDelete, status, onPinSetup, onPinChangeFn, composer, changedFlags, changed1Int, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
