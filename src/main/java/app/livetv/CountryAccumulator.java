/*
 * Holds ten public, mutable int counters with field-by-field equality, a matching hash and a
 * readable text form, and callers change the fields directly.
 */
package app.livetv;

import com.zenvaria.tv.data.repository.RepositoryHelpers;

public final class CountryAccumulator {
    /**
     * Each counter starts at 0. Because the fields are mutable and feed hashCode, changing one
     * while the object is a key in a hash-based map or set leaves it in the wrong bucket.
     */
    public int total;
    public int general;
    public int k4;
    public int fhd;
    public int sports;
    public int movies;
    public int news;
    public int kids;
    public int series;
    public int docs;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CountryAccumulator)) return false;
        CountryAccumulator other = (CountryAccumulator) obj;
        if (total != other.total) return false;
        if (general != other.general) return false;
        if (k4 != other.k4) return false;
        if (fhd != other.fhd) return false;
        if (sports != other.sports) return false;
        if (movies != other.movies) return false;
        if (news != other.news) return false;
        if (kids != other.kids) return false;
        if (series != other.series) return false;
        return docs == other.docs;
    }

    @Override
    public final int hashCode() {
        // Folds the counters with multiplier 31 in declaration order. For example, kids=1, docs=2
        // and all others 0 gives 1 after kids, 31 after series, and 31*31+2 = 963 at the end;
        // large counts wrap silently in int arithmetic.
        int result = total;
        result = 31 * result + general;
        result = 31 * result + k4;
        result = 31 * result + fhd;
        result = 31 * result + sports;
        result = 31 * result + movies;
        result = 31 * result + news;
        result = 31 * result + kids;
        result = 31 * result + series;
        result = 31 * result + docs;
        return result;
    }

    @Override
    public final String toString() {
        // Labels and values are handed to RepositoryHelpers in field order, and series and docs
        // are appended directly at the end.
        StringBuilder sb = RepositoryHelpers.buildWithParts(total, "CountryAccumulator(total=", ", general=", ", k4=", general);
        RepositoryHelpers.appendAllParts(sb, k4, ", fhd=", fhd, ", sports=");
        RepositoryHelpers.appendAllParts(sb, sports, ", movies=", movies, ", news=");
        RepositoryHelpers.appendAllParts(sb, news, ", kids=", kids, ", series=");
        return sb.append(series).append(", docs=").append(docs).append(")").toString();
    }
}
