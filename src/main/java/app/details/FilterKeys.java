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
        ratingFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(1180776827, false, FilterChipContent.RATING);
        yearFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1036744708, false, FilterChipContent.YEAR);
        genreFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(1040701053, false, FilterChipContent.GENRE);
        languageFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1176820482, false, FilterChipContent.LANGUAGE);
        runtimeFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(900625279, false, FilterChipContent.RUNTIME);
        countryFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(-685273431, false, FilterChipContent.COUNTRY);
        networkFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(-101879240, false, NetworkFilterContent.INSTANCE);
        statusFilter = new androidx.compose.runtime.internal.ComposableLambdaImpl(-325253816, false, StatusFilterContent.INSTANCE);
    }
}
