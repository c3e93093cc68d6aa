/*
 * Wraps a playlist card so it can be composed later. It captures a CatalogItem, an Action and two
 * flags. When invoked with a Composer and an Integer, it calls SettingsScreensKt.PlaylistCard with
 * those captured values, the composer and a flags value.
 */
package app.settings;

import app.compose.Composer;
import app.compose.ComposerUtils;
import app.function.Action;
import app.function.Function2;
import app.util.Unit;
import com.zenvaria.tv.data.model.CatalogItem;

public final class ModelActionInvoker implements Function2 {
    public final boolean $anyNetworkScanning;
    public final Action $focusRotation;
    public final boolean $inputMode;
    public final CatalogItem $item;
    /**
     * Set from the last constructor argument; in invoke, 0 takes the first case and any other
     * value takes the default case.
     */
    public final int $r8$classId;
    public final boolean $targetScale;

    public ModelActionInvoker(CatalogItem catalogItem, boolean z, Action action, boolean z2, int i, int i2) {
        this.$r8$classId = i2;
        this.$item = catalogItem;
        this.$inputMode = z;
        this.$focusRotation = action;
        this.$targetScale = z2;
        this.$anyNetworkScanning = false;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags value is always 1 here, whatever Integer was passed in.
                int iF0 = ComposerUtils.updateChangedFlags(1);
                CatalogItem catalogItem = this.$item;
                Action action = this.$focusRotation;
                boolean z = this.$targetScale;
                SettingsScreensKt.PlaylistCard(catalogItem, this.$inputMode, action, z, composer, iF0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iF02 = ComposerUtils.updateChangedFlags(1);
                CatalogItem catalogItem2 = this.$item;
                Action action2 = this.$focusRotation;
                boolean z2 = this.$targetScale;
                SettingsScreensKt.PlaylistCard(catalogItem2, this.$inputMode, action2, z2, composer2, iF02);
                return Unit.INSTANCE;
        }
    }
}
