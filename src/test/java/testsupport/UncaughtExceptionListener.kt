package testsupport

import org.junit.runner.notification.RunListener

/**
 * Surefire's run listener (pom.xml): gives the test JVM the default uncaught-exception handler that a
 * device's process has, which the app's crash handlers hand on to (without one they end the whole
 * test JVM). A started application's background work outlives its test: its threads run on while
 * Robolectric resets the device state under them (the shared-storage folders, for one), and what
 * they throw then is printed here.
 */
class UncaughtExceptionListener : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("uncaught on $thread:")
            e.printStackTrace()
        }
    }
}
