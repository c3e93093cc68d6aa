package app.epg;

import androidx.leanback.transition.c_2;
import lg.d_2;
import vf.b0_2;
import wh.h;

public final class CancelOnError implements d_2 {
   public final int id;
   public final h job;

   public CancelOnError(h job, int id) {
      this.id = id;
      this.job = job;
   }

   @Override
   public final Object b(Object error) {
      // Both branches cancel the job and return b0_2.a. Id 0 lets a cancel failure propagate;
      // other ids hand it to c_2.l.
      switch (this.id) {
         case 0:
            this.job.cancel();
            return b0_2.a;
         default:
            h job = this.job;
            try {
               job.cancel();
            } catch (Throwable failure) {
               c_2.l(failure);
            }
            return b0_2.a;
      }
   }
}
