/*
 * Reports the layout-coordinate focus exception with throttling. handle passes the message to
 * ug.l_2.B0 and, when that returns true, calls report and swallows any failure from it. report
 * updates the shared ErrorThrottle under its lock to pick an action, then dispatches on that
 * action's ordinal. The event and the delayed report both go through CollectionItem's dispatcher
 * and are dropped when the services or the dispatcher are not set.
 */
package app.diagnostics;

import android.os.Build;
import android.view.KeyEvent;

import androidx.datastore.preferences.protobuf.j1_2;

import app.discover.DispatchingCallable;
import app.livetv.OptionAction;
import app.livetv.SwitchLambda;
import app.startup.AppServiceProvider;
import app.throttle.ErrorThrottle;

import com.zenvaria.tv.data.repository.DispatchingFunction2;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FocusErrorReporter {
    /**
     * Shared by every call to report; its count, suppressedCount and scheduled fields are read and
     * written only inside synchronized (throttle).
     */
    public final static ErrorThrottle throttle = new ErrorThrottle();

    static {
        new AtomicInteger(0);
    }

    /**
     * Returns true when the exception was claimed, even if reporting failed, so the caller can
     * treat it as handled; otherwise it returns false and does nothing.
     */
    public static boolean handle(IllegalStateException exception, int keyCode, int keyAction) {
        String message = exception.getMessage();
        if (message != null && ug.l_2.B0(message, "LayoutCoordinate operations are only valid when isAttached is true", false)) {
            try {
                report(exception, keyCode, keyAction);
            } catch (Throwable unused) {
            }
            return true;
        }
        return false;
    }

    public static void report(IllegalStateException exception, final int keyCode, final int keyAction) {
        ErrorThrottle throttle = FocusErrorReporter.throttle;

        ExchangeKey action;
        synchronized (throttle) {
            // count saturates at Integer.MAX_VALUE instead of wrapping negative, so the count == 1
            // test below cannot fire again after overflow.
            if (throttle.count < Integer.MAX_VALUE) {
                throttle.count++;
            }

            // Only the call that brings count to 1 gets REPORT. Every later call increments
            // suppressedCount and gets COUNT_AND_SCHEDULE if no report is scheduled, or COUNT if
            // one is.
            if (throttle.count == 1) {
                throttle.scheduled = true;
                action = ExchangeKey.REPORT;
            } else {
                if (throttle.suppressedCount < Integer.MAX_VALUE) {
                    throttle.suppressedCount++;
                }

                if (throttle.scheduled) {
                    action = ExchangeKey.COUNT;
                } else {
                    throttle.scheduled = true;
                    action = ExchangeKey.COUNT_AND_SCHEDULE;
                }
            }
        }

        // Called after the lock is released, on every call and whatever action was chosen.
        throttle.onRecorded();

        // CategoryType.active may be null; screenName is then null and the focus_screen key is
        // left out below.
        Flushable currentScreen = CategoryType.active;
        String screenName = currentScreen != null ? currentScreen.getScreenName() : null;

        // ordinal 0 sends a detailed event first, 1 only the delayed report, 2 nothing
        switch (action.ordinal()) {
            case 0:
                final HashMap extras = new HashMap();
                extras.put("focus_input_code", Integer.valueOf(keyCode));
                extras.put("focus_input_action", Integer.valueOf(keyAction));

                final String direction;
                // System-navigation and numpad keys map to the same words as their D-pad
                // counterparts; for example, KEYCODE_NUMPAD_ENTER gives "enter", and any unlisted
                // key, such as a letter, gives "other".
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP:
                        direction = "up";
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN:
                        direction = "down";
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT:
                        direction = "left";
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT:
                        direction = "right";
                        break;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_NUMPAD_ENTER:
                        direction = "enter";
                        break;
                    case KeyEvent.KEYCODE_TAB:
                        direction = "tab";
                        break;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_ESCAPE:
                        direction = "back";
                        break;
                    default:
                        direction = "other";
                        break;
                }

                extras.put("focus_direction", direction);
                extras.put("focus_sdk", Build.VERSION.SDK_INT);

                if (screenName != null) {
                    extras.put("focus_screen", screenName);
                }

                String message = exception.getMessage();
                if (message != null && ug.r_2.n0(message, "(gatilho de teste)", false)) {
                    extras.put("focus_test_trigger", Boolean.TRUE);
                }

                OptionAction event = new OptionAction(extras, exception, screenName);
                // Both services and dispatcher must be set; any Throwable from the dispatcher is
                // swallowed, so a dispatch failure does not reach handle's caller.
                AppServiceProvider services = CollectionItem.services;
                if (services != null) {
                    DispatchingFunction2 dispatcher = CollectionItem.dispatcher;
                    if (dispatcher != null) {
                        try {
                            // The event goes out with 0 as the first argument, whereas
                            // scheduleReport passes 10000.
                            dispatcher.invoke(0L, new DispatchingCallable(event, 20, services));
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // The detailed path also schedules the delayed report, so ordinal 0 does both.
                scheduleReport(exception);
                return;
            case 1:
                scheduleReport(exception);
                return;
            case 2:
                return;
            default:
                // Reached only if ExchangeKey has an ordinal beyond 2.
                throw new j1_2();
        }
    }

    /**
     * Wraps the exception in a kind-11 SwitchLambda and hands it to the same dispatcher with 10000
     * as the first argument; it does nothing when services or dispatcher is unset.
     */
    public static void scheduleReport(final IllegalStateException exception) {
        SwitchLambda task = new SwitchLambda(11, exception);
        AppServiceProvider services = CollectionItem.services;
        if (services != null) {
            DispatchingFunction2 dispatcher = CollectionItem.dispatcher;
            if (dispatcher != null) {
                try {
                    dispatcher.invoke(10000L, new DispatchingCallable(task, 20, services));
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
