/*
 * Interceptor that has HostPolicy check each request URL before the request continues.
 * checkRedirect runs first, so anything it throws stops the request. With kind 0, the request is
 * also tagged with a FirstPartyRoute built from the URL host.
 */
package app.dns;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ResponseHandler implements Interceptor {
  public final int kind;
  public final HostPolicy handler;

  public ResponseHandler(HostPolicy handler, int kind) {
    this.kind = kind;
    this.handler = handler;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    if (this.kind != 0) {
      Request request = chain.request();
      this.handler.checkRedirect(request.url());
      return chain.proceed(request);
    } else {
      Request request = chain.request();
      HttpUrl url = request.url();
      this.handler.checkRedirect(url);
      Request.Builder builder = request.newBuilder();
      // The tag is stored under the FirstPartyRoute class key, so later stages can fetch it with
      // that key.
      builder.tag(FirstPartyRoute.class, new FirstPartyRoute(request.url().host()));
      return chain.proceed(builder.build());
    }
  }

}
