/*
 * Holds the suspended state of AppComponent.load between resumptions. Its fields keep loader,
 * request, state, listener and bitmap across suspension points. invokeSuspend stores the resumed
 * value, sets the top bit of flags and calls load again with this same object.
 */
package app.di;

import android.graphics.Bitmap;

import app.ui.image.ImageRequest;
import app.ui.image.ImageState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComponentCallContinuation extends ContinuationImpl {
    public AppComponent loader;
    public ImageRequest request;
    public ImageState state;
    public LoadListener listener;
    public Bitmap bitmap;
    public Object result;
    public int flags;
    public final AppComponent component;

    public ComponentCallContinuation(AppComponent component, ContinuationImpl completion) {
        super(completion);
        this.component = component;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= Integer.MIN_VALUE;
        return AppComponent.load(this.component, null, 0, this);
    }
}
