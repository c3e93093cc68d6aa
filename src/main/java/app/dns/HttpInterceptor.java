/*
 * OkHttp interceptor whose behaviour is chosen by kind. Kind 0 turns an IllegalStateException from
 * the chain into an IOException, after cancelling the call and logging the error. Kind 1 requests
 * a clock refresh when failure causes point at TLS or connectivity problems. It also reads the
 * Date header of HTTPS network responses to estimate clock skew and update ClockCheck and
 * TimeZoneSync. Any other kind adds fixed protocol, version, distribution and package headers
 * before proceeding.
 */
package app.dns;

import android.content.Context;
import android.os.SystemClock;

import app.core.AppLogger;
import app.core.RedactionPatterns;
import app.core.TimeZoneSync;
import app.envelope.DeviceProbe;
import app.envelope.NonRetryableException;

import okhttp3.Request;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;
import kotlin.sequences.SequencesKt;
import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.DatesKt;

public final class HttpInterceptor implements Interceptor {
  public static final HttpInterceptor CALL_GUARD = new HttpInterceptor(0);
  public static final HttpInterceptor CLOCK_CHECK = new HttpInterceptor(1);
  public final int kind;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

  public HttpInterceptor(int kind) {
      this.kind = kind;
  }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            int kind = this.kind;
            switch (kind) {
                case 0: {
                    try {
                        return chain.proceed(chain.request());
                    } catch (IllegalStateException e) {
                        // java.util.concurrent.CancellationException extends
                        // IllegalStateException. Cancellations are therefore rethrown unchanged
                        // instead of being logged and wrapped.
                        if (e instanceof CancellationException) {
                            throw e;
                        }
                        // Failures from cancelling and from logging are each swallowed, so neither
                        // can replace the original error; the thrown IOException always keeps e as
                        // its cause.
                        try {
                            chain.call().cancel();
                        } catch (Throwable cancelFailure) {
                            kotlin.ResultKt.createFailure(cancelFailure);
                        }
                        try {
                            AppLogger.logError(e, MapsKt.mapOf(new Pair("error_area", "NetworkCallState"), new Pair("report_actionable", "true")));
                        } catch (Throwable logFailure) {
                            kotlin.ResultKt.createFailure(logFailure);
                        }
                        throw new IOException("Conex\u00e3o interrompida", e);
                    }
                }
                case 1: {
                    // Taken before proceeding, so that the midpoint between request start and
                    // response arrival can estimate when the server stamped its Date header.
                    long startMillis = System.currentTimeMillis();
                    Response response;
                    try {
                        response = chain.proceed(chain.request());
                    } catch (IOException e) {
                        // NonRetryableException skips the cause scan and is rethrown directly.
                        if (!(e instanceof NonRetryableException)) {
                            // TLS or connectivity failures among the first ten causes schedule a clock refresh
                            boolean clockSuspect = false;
                            // generateSequence walks e, then e.getCause(), and so on until a null
                            // cause. take(10) caps the walk at ten throwables, which also bounds a
                            // cause chain that loops.
                            Iterator causes = SequencesKt.take(SequencesKt.<Throwable>generateSequence(e, Throwable::getCause), 10).iterator();
                            while (causes.hasNext()) {
                                Throwable cause = (Throwable) causes.next();
                                if (cause instanceof SSLException || cause instanceof CertificateException
                                        || cause instanceof CertPathValidatorException) {
                                    clockSuspect = true;
                                    break;
                                }
                            }
                            // The network-cause scan runs only when no TLS cause was found. Both
                            // scans set the same flag, so either kind of cause leads to a single
                            // refresh request.
                            if (!clockSuspect) {
                                Iterator networkCauses = SequencesKt.take(SequencesKt.<Throwable>generateSequence(e, Throwable::getCause), 10).iterator();
                                while (networkCauses.hasNext()) {
                                    Throwable cause = (Throwable) networkCauses.next();
                                    if (cause instanceof UnknownHostException || cause instanceof ConnectException
                                            || cause instanceof NoRouteToHostException || cause instanceof SocketTimeoutException) {
                                        clockSuspect = true;
                                        break;
                                    }
                                }
                            }
                            if (clockSuspect) {
                                ClockCheck.refreshClockAsync(60_000L);
                            }
                        }
                        throw e;
                    }
                    // Only HTTPS responses that came from the network are used; a response served
                    // purely from cache has no networkResponse.
                    if (chain.request().url().isHttps()) {
                        Response networkResponse = response.networkResponse();
                        if (networkResponse != null) {
                            Date serverDate = null;
                            String dateHeader = networkResponse.headers().get("Date");
                            if (dateHeader != null) {
                                serverDate = DatesKt.toHttpDateOrNull(dateHeader);
                            }
                            if (serverDate != null) {
                                // A plausible server time is stored as an anchor pairing wall time
                                // with elapsedRealtime. The anchor is taken when the response
                                // arrives, not at the midpoint.
                                if (ClockCheck.isPlausibleTime(serverDate.getTime())) {
                                    Long serverTime = serverDate.getTime();
                                    Long elapsed = SystemClock.elapsedRealtime();
                                    ClockCheck.cachedAnchor = new Pair(serverTime, elapsed);
                                }

                                long serverMillis = serverDate.getTime();
                                // For example, a start of 1000000 and an end of 1004000 give a
                                // midpoint of 1002000. With a server Date of 1000000 the offset is
                                // 2000 ms, far below the 1800000 ms limit, so clockOk is true.
                                long midpointMillis = (System.currentTimeMillis() + startMillis) / 2;
                                if (ClockCheck.isPlausibleTime(serverMillis)) {
                                    long offsetMillis = midpointMillis - serverMillis;
                                    boolean clockOk = Math.abs(offsetMillis) < 1800_000L;
                                    if (TimeZoneSync.setClockOk(clockOk) && !clockOk) {
                                        long offsetMinutes = offsetMillis / 60000;
                                    }

                                    if (TimeZoneSync.isZoneOverridden()) {
                                        TimeZoneSync.applyTimeZone(false);
                                    }

                                    long skew = Math.abs(offsetMillis);
                                    // A refresh is requested when the skew exceeds 43200000 ms, or
                                    // when getClockState holds a value and the skew is under
                                    // 42600000 ms. For example, a skew of one hour triggers a
                                    // refresh only in the second case.
                                    if (skew > 43_200_000L || ClockCheck.INSTANCE.getClockState().getValue() != null && skew < 42_600_000L) {
                                        ClockCheck.refreshClockAsync(60_000L);
                                    }
                                }
                            }
                        }
                    }

                    return response;
                }
                default: {
                    // header() replaces any header of the same name that the request already
                    // carries.
                    Request.Builder builder = chain.request().newBuilder();
                    builder.header("X-PrimeHub-Protocol-Version", "3");
                    builder.header("X-PrimeHub-App-Version-Code", "809");
                    builder.header("X-PrimeHub-App-Version-Name", "1.0.709");
                    builder.header("X-PrimeHub-Distribution", "sideload");
                    builder.header("X-PrimeHub-Build-Type", "release");
                    Object packageName;
                    try {
                        Context context = DeviceProbe.appContext;
                        if (context != null) {
                            packageName = context.getPackageName();
                        } else {
                            packageName = null;
                        }
                    } catch (Throwable e) {
                        packageName = kotlin.ResultKt.createFailure(e);
                    }
                    String pkg = (String) (packageName instanceof Result.Failure ? null : packageName);
                    String resolvedPackage = null;
                    // The package name is used only if it matches validIdPattern. A null context,
                    // a failed lookup or a non-matching name all send the fixed default instead.
                    if (pkg != null && DeviceProbe.validIdPattern.matches(pkg)) {
                        resolvedPackage = pkg;
                    }
                    builder.header("X-PrimeHub-Package", resolvedPackage == null ? "com.primehub.tv" : resolvedPackage);
                    return chain.proceed(builder.build());
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

}
