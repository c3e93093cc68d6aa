package app.diagnostics;

import android.os.Handler;
import android.os.Looper;

import app.home.ThreadCpuTimeSource;

import kotlin.jvm.functions.Function0;

public final class ServiceFactory implements Function0 {
    public final int kind;
    public final CrashReporter2 host;
    public ServiceFactory(CrashReporter2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        CrashReporter2 host;
        switch (kind) {
            // Kind 0 builds the StallMonitor from a main-looper handler, this process's pid and a
            // kind-1 factory. That factory asks the repository only when invoked.
            case 0: {
                host = this.host;
                Handler handler = new Handler(Looper.getMainLooper());
                int myPid = android.os.Process.myPid();
                return new StallMonitor(
                        handler,
                        new StallStartRecorder(host),
                        new EvidenceCallback(host, 0),
                        new EvidenceCallback(host, 1),
                        new ThreadCpuTimeSource(myPid, 1),
                        new ServiceFactory(host, 1));
            }
            default: {
                // Whether the system declared an ANR for this process (null when unknown).
                return this.host.getRepository().hasAnrInProcess();
            }
        }
    }
}
