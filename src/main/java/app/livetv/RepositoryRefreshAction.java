/*
 * Calls onChange only when a condition picked by kind holds, with repository and settings stored
 * as plain Objects and cast per case. Kind 0 compares repository with ClaimOwnerContinuation.Epg
 * by reference and passes settings. Kind 1 needs a selectable FootballGuideBroadcaster plus either
 * an allowed OpeningGate or a CHOOSE match status, and it passes the broadcaster. Other kinds pass
 * settings when repository is an allowed OpeningGate.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.FootballGuideBroadcaster;
import com.zenvaria.tv.data.repository.ResolveMode;

public final class RepositoryRefreshAction implements Action {

   public final int kind;


   public final Object repository;
   public final Object settings;
   public final Function1 onChange;

   /**
    * Always sets kind 1, so the two casts in case 1 match the types taken here.
    */
   public RepositoryRefreshAction(FootballGuideBroadcaster repository, OpeningGate settings, Function1 onChange) {
      this.kind = 1;
      this.repository = repository;
      this.settings = settings;
      this.onChange = onChange;
   }

   @Override
   public Object invoke() {
      switch (this.kind) {
      case 0:
         if(this.repository == ClaimOwnerContinuation.Epg) {
            this.onChange.invoke(this.settings);
         }

         return Unit.INSTANCE;
      case 1:
         FootballGuideBroadcaster broadcaster = (FootballGuideBroadcaster)this.repository;
         // If the broadcaster is not selectable, no call is made whatever the gate says. A
         // selectable broadcaster with allowed=false still fires when its status is CHOOSE.
         if(broadcaster.isSelectable() && (((OpeningGate)this.settings).allowed || broadcaster.getMatchStatus() == ResolveMode.CHOOSE)) {
            this.onChange.invoke(broadcaster);
         }

         return Unit.INSTANCE;
      default:
         if(((OpeningGate)this.repository).allowed) {
            this.onChange.invoke(this.settings);
         }

         return Unit.INSTANCE;
      }
   }

   /**
    * Takes its arguments in a different order from the typed constructor. The caller must pass
    * objects that fit the casts of the chosen kind, or invoke throws ClassCastException.
    */
   public RepositoryRefreshAction(Object repository, Function1 onChange, Object settings, int kind) {
      this.kind = kind;
      this.repository = repository;
      this.onChange = onChange;
      this.settings = settings;
   }
}
