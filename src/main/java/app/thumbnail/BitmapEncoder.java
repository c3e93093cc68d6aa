/*
 * Encodes one video frame bitmap to JPEG and stores the bytes in the owner's frame cache under the
 * frame's timestamp. create copies the owner, bitmap and timestamp onto a fresh continuation, and
 * invoke builds that copy and runs invokeSuspend at once. There is no suspension point, so the
 * work finishes within that call. The bitmap is recycled after encoding whether it succeeds or
 * fails, so it must not be drawn once it is handed over.
 */
package app.thumbnail;

import android.graphics.Bitmap;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.helpers.KeyCodeMapper;
import kotlin.Result.Failure;
import kotlin.Unit;

import java.io.ByteArrayOutputStream;

public final class BitmapEncoder extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SeekPreviewManager owner;
    public final Bitmap bitmap;
    public final long timestamp;

    public BitmapEncoder(SeekPreviewManager owner, Bitmap frame, long timestamp, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.bitmap = frame;
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BitmapEncoder(this.owner, this.bitmap, this.timestamp, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        return ((BitmapEncoder) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object jpgBytes;
        kotlin.ResultKt.throwOnFailure(result);

        SeekPreviewManager owner = this.owner;
        Bitmap frame = this.bitmap;
        CoroutineScope scope = SeekPreviewManager.SCOPE;
        owner.getClass();
        try {
            // The 16 KB starting size is only a capacity hint; the stream grows for larger frames.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);
            try {
                // Quality is 72 of 100. Any throw here closes the stream through closeFinally and
                // is then caught below as a failure.
                frame.compress(Bitmap.CompressFormat.JPEG, 72, outputStream);
                jpgBytes = outputStream.toByteArray();
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable error2) {
                    kotlin.io.CloseableKt.closeFinally(outputStream, error);
                    throw error2;
                }
            }
            outputStream.close();
        } catch (Throwable error) {
            jpgBytes = kotlin.ResultKt.createFailure(error);
        }

        // A failed encode yields null, so nothing is stored, but the bitmap is still recycled.
        byte[] bytes = (byte[]) (jpgBytes instanceof Failure ? null : jpgBytes);

        this.bitmap.recycle();
        // Frames that finish after the owner is stopped are dropped.
        if (bytes != null && !this.owner.stopped) {
            this.owner.frameCache.putFrame(this.timestamp, bytes, ApiException.SCREEN);
        }

        return Unit.INSTANCE;
    }
}
