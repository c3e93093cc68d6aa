/*
 * Bundles a BlockedStatus, a message and an ActiveStatus into one immutable value, with
 * identity-based equality.
 */
package app.epg;

public final class RefusedStatus {
   public final BlockedStatus blockedStatus;
   public final String message;
   public final ActiveStatus activeStatus;

   public RefusedStatus(BlockedStatus blockedStatus, String message, ActiveStatus activeStatus) {
      this.blockedStatus = blockedStatus;
      this.message = message;
      this.activeStatus = activeStatus;
   }
}
