/*
 * Thin static wrappers over platform calls, so the call sites stay free of direct references to
 * newer framework APIs. They cover reading and writing view-translation values under the
 * "android:text" key, marking a job as expedited, and attaching a `RenderEffect` to a
 * `RenderNode`. These framework methods exist only on newer Android releases, so callers must
 * check the platform level before calling them.
 */
package compat;

import android.app.job.JobInfo;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class PlatformCompat {

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // "android:text" is the framework key for a view's text value, and the same key is used
        // when writing the request below.
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(AutofillId id, long requestId) {
        return new ViewTranslationRequest.Builder(id, requestId);
    }

    public static void setTranslationText(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }

    public static void setExpedited(android.app.job.JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setRenderEffect(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    /**
     * Has an empty body; calling it has no effect.
     */
    public static void noOp() {}
}
