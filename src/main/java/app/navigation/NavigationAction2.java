/*
 * Route-opening callback: invoke passes one fixed route string, chosen by kind, to the navigate
 * function.
 */
package app.navigation;

public final class NavigationAction2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 navigate;

    public NavigationAction2(final int kind, final kotlin.jvm.functions.Function1 navigate) {
        super();
        this.kind = kind;
        this.navigate = navigate;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 3, 6 and any unlisted value open settings; 1, 4 and 7 open calendar; 2 and 9
        // open watchlist; 5 and 8 open search. For example, kind 12 falls to default and opens
        // settings.
        switch (kind) {
            case 0 -> this.navigate.invoke("settings");
            case 1 -> this.navigate.invoke("calendar");
            case 2 -> this.navigate.invoke("watchlist");
            case 3 -> this.navigate.invoke("settings");
            case 4 -> this.navigate.invoke("calendar");
            case 5 -> this.navigate.invoke("search");
            case 6 -> this.navigate.invoke("settings");
            case 7 -> this.navigate.invoke("calendar");
            case 8 -> this.navigate.invoke("search");
            case 9 -> this.navigate.invoke("watchlist");
            default -> this.navigate.invoke("settings");
        }
        // Always returns kotlin.Unit.INSTANCE once the route has been passed on.
        return kotlin.Unit.INSTANCE;
    }
}
