/*
 * Holds a list of Kitsu ids together with the explicitTmdbSeason flag as a value object whose
 * equality, hash and text form all come from both fields.
 */
package app.core;

import java.util.List;

public final class ArmSeasonKitsuCandidates {

    public final boolean explicitTmdbSeason;
    public final List<Integer> kitsuIds;


    public ArmSeasonKitsuCandidates(boolean explicitTmdbSeason, List<Integer> kitsuIds) {
        this.kitsuIds = kitsuIds;
        this.explicitTmdbSeason = explicitTmdbSeason;
    }


    /**
     * Two instances are equal only when both fields match. kitsuIds must be non-null, because this
     * method and hashCode both dereference it.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ArmSeasonKitsuCandidates) {
                ArmSeasonKitsuCandidates armSeasonKitsuCandidates = (ArmSeasonKitsuCandidates) obj;
                if (this.kitsuIds.equals(armSeasonKitsuCandidates.kitsuIds) && this.explicitTmdbSeason == armSeasonKitsuCandidates.explicitTmdbSeason) {
                    return true;
                }
            }
            return false;
        }
        return true;

    }



    /**
     * Combines the list hash with Boolean's 1231/1237 values. For example, kitsuIds [7] hashes to
     * 38, so with the flag true the result is 38*31 + 1231 = 2409.
     */
    public final int hashCode() {
        return ((this.kitsuIds.hashCode() * 31) + (this.explicitTmdbSeason ? 1231 : 1237));
    }


    public final String toString() {
        StringBuilder sb = new StringBuilder("ArmSeasonKitsuCandidates(kitsuIds=");

        sb.append(this.kitsuIds);

        sb.append(", explicitTmdbSeason=");

        return sb.append(this.explicitTmdbSeason).append(")").toString();

    }

}
