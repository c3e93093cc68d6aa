/*
 * Zero-argument action that feeds a value fixed by kind into a one-argument callback and always
 * returns Unit. Kinds 0 and 1 pass numbers. Kinds 2 to 10 pass "MAIN", null or a LoadOptions sort
 * order. Kind 11 and above pass route strings such as "search", "watchlist", "settings",
 * "calendar", or a settings route with a query part. Several kinds map to the same value, so the
 * kind decides only the argument and never the callback.
 */
package app.playback2;

import app.livetv.LoadOptions;

import java.util.ArrayList;

public final class NavigationAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;

    public NavigationAction(int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        kotlin.jvm.functions.Function1 function1 = this.callback;
        switch (i) {
            case 0:
                // The value is boxed as a Long, so the callback must accept a Long here; passing
                // it where an Integer is read would fail with a ClassCastException.
                function1.invoke(-10000L);
                return unit;
            case 1:
                // Unlike kind 0, this passes a boxed Integer 0 rather than a Long.
                function1.invoke(0);
                return unit;
            case 2:
                function1.invoke("MAIN");
                return unit;
            case 3:
                function1.invoke("MAIN");
                return unit;
            case 4:
                // Kinds 4, 7 and 10 pass null, so the callback used with them must accept a
                // nullable argument.
                function1.invoke(null);
                return unit;
            case 5:
                function1.invoke(LoadOptions.AZ);
                return unit;
            case 6:
                function1.invoke(LoadOptions.ZA);
                return unit;
            case 7:
                function1.invoke(null);
                return unit;
            case 8:
                function1.invoke(LoadOptions.AZ);
                return unit;
            case 9:
                function1.invoke(LoadOptions.ZA);
                return unit;
            case 10:
                function1.invoke(null);
                return unit;
            case 11:
                function1.invoke("search");
                return unit;
            case 12:
                function1.invoke("watchlist");
                return unit;
            case 13:
                function1.invoke("settings");
                return unit;
            case 14:
                // The list always holds "initialSection=sources", so the empty branch is never
                // taken. joinToString uses "&" with no prefix or postfix and limit -1, which means
                // no truncation, giving "settings?initialSection=sources".
                ArrayList arrayList = new ArrayList();
                arrayList.add("initialSection=".concat("sources"));
                function1.invoke(arrayList.isEmpty() ? "settings" : "settings?" + kotlin.collections.CollectionsKt.joinToString(arrayList, "&", "", "", -1, "...", null));
                return unit;
            case 15:
                function1.invoke("calendar");
                return unit;
            case 16:
                function1.invoke("search");
                return unit;
            case 17:
                function1.invoke("watchlist");
                return unit;
            case 18:
                function1.invoke("calendar");
                return unit;
            case 19:
                // The query flag is part of the literal route, unlike kind 14, which assembles its
                // query at run time.
                function1.invoke("settings?autoCloudAuth=true");
                return unit;
            case 20:
                function1.invoke("search");
                return unit;
            case 21:
                function1.invoke("watchlist");
                return unit;
            case 22:
                function1.invoke("settings");
                return unit;
            case 23:
                function1.invoke("calendar");
                return unit;
            case 24:
                function1.invoke("search");
                return unit;
            case 25:
                function1.invoke("watchlist");
                return unit;
            case 26:
                function1.invoke("calendar");
                return unit;
            case 27:
                function1.invoke("settings");
                return unit;
            case 28:
                function1.invoke("search");
                return unit;
            // Every kind above 28, not only 29, falls through to "watchlist".
            default:
                function1.invoke("watchlist");
                return unit;
        }
    }
}
