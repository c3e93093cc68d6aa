package app.epg;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import okhttp3.internal.connection.RealCall;

public final class CancelOnError implements Function1 {
   public final int id;
   public final RealCall call;

   public CancelOnError(RealCall call, int id) {
      this.id = id;
      this.call = call;
   }

   @Override
   public final Object invoke(Object error) {
      // Both branches cancel the call and return Unit.INSTANCE. Id 0 lets a cancel failure propagate;
      // other ids hand it to ResultKt.createFailure.
      switch (this.id) {
         case 0:
            this.call.cancel();
            return Unit.INSTANCE;
         default:
            RealCall call = this.call;
            try {
               call.cancel();
            } catch (Throwable failure) {
               ResultKt.createFailure(failure);
            }
            return Unit.INSTANCE;
      }
   }
}
