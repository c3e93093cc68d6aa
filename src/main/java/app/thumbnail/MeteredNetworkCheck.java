/*
 * Records on the owner whether the active network is metered. A missing or wrongly typed
 * connectivity service counts as metered. The running flag is cleared in finally, so a later check
 * can start even when this one throws.
 */
package app.thumbnail;

import android.net.ConnectivityManager;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Result.Failure;
import kotlin.Unit;

	public final class MeteredNetworkCheck extends SuspendLambda implements Function2<Object, Object, Object> {
		public Object result;
		public final SeekPreviewManager owner;

		public MeteredNetworkCheck(SeekPreviewManager owner, Continuation continuation) {
			super(2, continuation);
			this.owner = owner;
		}

		@Override
		public final Continuation create(Object value, Continuation continuation) {
			// Unlike create in the other tasks, this one keeps the passed value in result, and
			// invokeSuspend reads it back as the scope.
			MeteredNetworkCheck copy = new MeteredNetworkCheck(this.owner, continuation);
			copy.result = value;
			return copy;
		}

		@Override
		public final Object invoke(Object p1, Object p2) {
			CoroutineScope scope = (CoroutineScope) p1;
			return ((MeteredNetworkCheck) create(scope, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
		}

		@Override
		public final Object invokeSuspend(Object result) {
			CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
			kotlin.ResultKt.throwOnFailure(result);
			CoroutineScope scope = (CoroutineScope) this.result;
			try {
				SeekPreviewManager owner = this.owner;
				Object metered;
				try {
					Object service = owner.appContext.getSystemService("connectivity");
					if (!(service instanceof ConnectivityManager)) {
						service = null;
					}
					ConnectivityManager connectivityManager = (ConnectivityManager) service;
					// isActiveNetworkMetered is answered by the platform; a throw from it is
					// captured as a Failure.
					metered = connectivityManager != null ? connectivityManager.isActiveNetworkMetered() : true;
				} catch (Throwable error) {
					metered = kotlin.ResultKt.createFailure(error);
				}
				// A failed lookup counts as a metered network
				owner.metered = (Boolean) (metered instanceof Failure ? Boolean.TRUE : metered);
			} finally {
				this.owner.meteredCheckRunning.set(false);
			}
			return Unit.INSTANCE;
		}
	}
