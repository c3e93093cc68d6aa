/*
 * Asks the owner's frame cache to write itself to one fixed file. create and invoke each build a
 * fresh copy holding the same owner and file, and invoke runs it at once. There is no suspension
 * point, so the write completes inside that call. Any exception from it propagates to the
 * coroutine that launched the task.
 */
package app.thumbnail;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.io.File;

	public final class DiskCacheDelete extends SuspendLambda implements Function2<Object, Object, Object> {

		public final File file;
		public final SeekPreviewManager owner;

		public DiskCacheDelete(SeekPreviewManager owner, File file, Continuation continuation) {
			super(2, continuation);
			this.owner = owner;
			this.file = file;
		}

		@Override
		public final Continuation create(Object value, Continuation continuation) {
			return new DiskCacheDelete(this.owner, this.file, continuation);
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			CoroutineScope scope = (CoroutineScope) p1;
			return ((DiskCacheDelete) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object result) {
			CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(result);

			owner.frameCache.writeToFile(this.file);

			return Unit.INSTANCE;
		}
	}
