package app.diagnostics;

import android.os.Handler;
import android.os.Looper;

import com.zenvaria.tv.data.repository.DispatchingFunction2;

import app.home.ThreadCpuTimeSource;

import app.livetv.SwitchLambda;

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
            // Kind 0 builds the GridRow from a main-looper handler, this process's pid and a
            // kind-1 factory. That factory fetches the repository only when invoked.
            case 0: {
                host = this.host;
                Handler handler = new Handler(Looper.getMainLooper());
                int myPid = android.os.Process.myPid();
                return new GridRow(
                        new SwitchLambda(12, handler),
                        new DispatchingFunction2(20, host),
                        new ChannelResult(host, 0),
                        new ChannelResult(host, 1),
                        new ThreadCpuTimeSource(myPid, 1),
                        new ServiceFactory(host, 1));
            }
            default: {
                return this.host.repository.get();
            }
        }
    }
}
