/*
 * Wraps a MainActivity and returns the Resources given at construction from getResources instead
 * of the base's, while other calls go to the base.
 */
package app.startup;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.zenvaria.tv.MainActivity;

public final class ThemedContext extends ContextWrapper {
    public ThemedContext(MainActivity base, Resources themedResources) {
        super(base);
        this.resources = themedResources;
    }

    @Override
    public final Resources getResources() {
        return this.resources;
    }

    public final Resources resources;

}
