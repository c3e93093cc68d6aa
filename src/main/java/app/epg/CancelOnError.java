package app.epg;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import okhttp3.internal.connection.RealCall;

public final class CancelOnError implements Function1 {
   public final int id;
   public final RealCall job;

   public CancelOnError(RealCall job, int id) {
      this.id = id;
      this.job = job;
   }

   @Override
   public final Object invoke(Object error) {
      // Both branches cancel the job and return Unit.INSTANCE. Id 0 lets a cancel failure propagate;
      // other ids hand it to ResultKt.createFailure.
      switch (this.id) {
         case 0:
            this.job.cancel();
            return Unit.INSTANCE;
         default:
            RealCall job = this.job;
            try {
               job.cancel();
            } catch (Throwable failure) {
               ResultKt.createFailure(failure);
            }
            return Unit.INSTANCE;
      }
   }
}
