/*
 * Zero-argument action that chooses its behaviour from kind, working on the captured action and
 * the captured k7.b0_2 controller. Kind 0 calls action.d() when navController.j() returns null and
 * navController.p() otherwise. Kinds 3, 6 and 10 pass the action, together with an
 * ActionDispatcher2 naming the controller's popBackStack method, to ug.a_2.R. Every other kind
 * calls action.d() and then navController.m with "profile_selection" and an ActionLambda whose
 * number depends on kind. The two constructors differ only in argument order.
 */
package app.navigation;

import com.zenvaria.tv.data.repository.ActionDispatcher2;

public final class NavigationAction implements lg.a_2 {

    public final int kind;

    public final lg.a_2 action;

    public final k7.b0_2 navController;

    public NavigationAction(lg.a_2 action, k7.b0_2 navController, int kind) {
        this.kind = kind;
        this.action = action;
        this.navController = navController;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        String route = "profile_selection";
        lg.a_2 action = this.action;
        k7.b0_2 navController = this.navController;
        // Example: kind 4 runs action.d() and then m("profile_selection", new ActionLambda(10));
        // kind 11, or any negative kind, reaches default and uses ActionLambda(21).
        switch (this.kind) {
            case 0:
                if (navController.j() == null) {
                    action.d();
                } else {
                    navController.p();
                }
                return unit;
            case 1:
                action.d();
                navController.m(route, new ActionLambda(3));
                return unit;
            case 2:
                action.d();
                navController.m(route, new ActionLambda(5));
                return unit;
            case 3:
                // Here action.d() is not called directly; the action is only handed to R together
                // with the dispatcher.
                ug.a_2.R(new ActionDispatcher2(0, navController, k7.b0_2.class, "popBackStack", "popBackStack()Z", 0, 22), action);
                return unit;
            case 4:
                action.d();
                navController.m(route, new ActionLambda(10));
                return unit;
            case 5:
                action.d();
                navController.m(route, new ActionLambda(11));
                return unit;
            case 6:
                ug.a_2.R(new ActionDispatcher2(0, navController, k7.b0_2.class, "popBackStack", "popBackStack()Z", 0, 23), action);
                return unit;
            case 7:
                action.d();
                navController.m(route, new ActionLambda(13));
                return unit;
            case 8:
                action.d();
                navController.m(route, new ActionLambda(15));
                return unit;
            case 9:
                action.d();
                navController.m(route, new ActionLambda(17));
                return unit;
            case 10:
                ug.a_2.R(new ActionDispatcher2(0, navController, k7.b0_2.class, "popBackStack", "popBackStack()Z", 0, 24), action);
                return unit;
            default:
                action.d();
                navController.m(route, new ActionLambda(21));
                return unit;
        }
    }

    public NavigationAction(k7.b0_2 navController, lg.a_2 action, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.action = action;
    }
}
