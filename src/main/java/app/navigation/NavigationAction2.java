package app.navigation;

public final class NavigationAction2 implements lg.a_2 {
    public final int kind;
    public final lg.d_2 navigate;

    public NavigationAction2(final int kind, final lg.d_2 navigate) {
        super();
        this.kind = kind;
        this.navigate = navigate;
    }

    @Override
    public final Object d() {
        // Kinds 0, 3 and 6, and any value outside 0–9, all navigate to "settings".
        switch (kind) {
            case 0 -> this.navigate.b("settings");
            case 1 -> this.navigate.b("calendar");
            case 2 -> this.navigate.b("watchlist");
            case 3 -> this.navigate.b("settings");
            case 4 -> this.navigate.b("calendar");
            case 5 -> this.navigate.b("search");
            case 6 -> this.navigate.b("settings");
            case 7 -> this.navigate.b("calendar");
            case 8 -> this.navigate.b("search");
            case 9 -> this.navigate.b("watchlist");
            default -> this.navigate.b("settings");
        }
        // Always returns vf.b0_2.a once the route has been passed on.
        return vf.b0_2.a;
    }
}
