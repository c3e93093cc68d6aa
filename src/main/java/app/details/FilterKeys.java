/*
 * Eight shared static instances, one per filter chip, are each created once when the class is
 * first loaded. Each instance is built from a chip content object, false and a fixed int. Callers
 * read these fields instead of constructing new instances, so every use shares the same object.
 */
package app.details;

public abstract class FilterKeys {
    public static final y0.d_2 ratingFilter;
    public static final y0.d_2 yearFilter;
    public static final y0.d_2 genreFilter;
    public static final y0.d_2 languageFilter;
    public static final y0.d_2 runtimeFilter;
    public static final y0.d_2 countryFilter;
    public static final y0.d_2 networkFilter;
    public static final y0.d_2 statusFilter;

    static {
        ratingFilter = new y0.d_2(FilterChipContent.RATING, false, 1180776827);
        yearFilter = new y0.d_2(FilterChipContent.YEAR, false, -1036744708);
        genreFilter = new y0.d_2(FilterChipContent.GENRE, false, 1040701053);
        languageFilter = new y0.d_2(FilterChipContent.LANGUAGE, false, -1176820482);
        runtimeFilter = new y0.d_2(FilterChipContent.RUNTIME, false, 900625279);
        countryFilter = new y0.d_2(FilterChipContent.COUNTRY, false, -685273431);
        // The network and status entries use singleton INSTANCE content objects, while the six
        // above use constants from FilterChipContent.
        networkFilter = new y0.d_2(NetworkFilterContent.INSTANCE, false, -101879240);
        statusFilter = new y0.d_2(StatusFilterContent.INSTANCE, false, -325253816);
    }
}
