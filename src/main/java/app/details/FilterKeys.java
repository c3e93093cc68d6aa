package app.details;

/**
 * Created once when the class loads and shared by every use. Each entry pairs one filter's content
 * with its own fixed integer, and no integer is repeated.
 */
public abstract class FilterKeys {
    public static final androidx.compose.runtime.internal.ComposableLambda ratingFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda yearFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda genreFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda languageFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda runtimeFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda countryFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda networkFilter;
    public static final androidx.compose.runtime.internal.ComposableLambda statusFilter;

    static {
        ratingFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.RATING, false, 1180776827);
        yearFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.YEAR, false, -1036744708);
        genreFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.GENRE, false, 1040701053);
        languageFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.LANGUAGE, false, -1176820482);
        runtimeFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.RUNTIME, false, 900625279);
        countryFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(FilterChipContent.COUNTRY, false, -685273431);
        networkFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(NetworkFilterContent.INSTANCE, false, -101879240);
        statusFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(StatusFilterContent.INSTANCE, false, -325253816);
    }
}
