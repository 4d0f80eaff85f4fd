// 替身：代替 Android 自 API 23 起去掉的 android.net.http.AndroidHttpClient（ImageLoader 用），
// 内里交给 Apache httpclient，并像 HttpURLConnection 一样按 http.proxyHost/http.proxyPort 走代理
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class AndroidHttpClient implements HttpClient {
	private final CloseableHttpClient delegate;
	// 调用方在这里设的超时等参数随每个请求带上
	private final HttpParams params = new BasicHttpParams();

	private AndroidHttpClient(String userAgent) {
		// 只登记 http：Robolectric 的 android-all 带着旧版的 org.apache.http.conn.ssl 类，建 https 工厂会出错
		delegate = HttpClientBuilder.create()
				.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.useSystemProperties().setUserAgent(userAgent).build();
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public void close() {
		try {
			delegate.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These params start as an empty BasicHttpParams in this stub, whereas Android's client starts
	 * with its own defaults, such as 60-second connection and socket timeouts.
	 */
	@Override
	public HttpParams getParams() {
		return params;
	}

	@Override
	public ClientConnectionManager getConnectionManager() {
		return delegate.getConnectionManager();
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return execute(request, (HttpContext) null);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException {
		// Here the request's own parameters are replaced by the shared ones, rather than layered
		// over the client's as in Android's client.
		request.setParams(params);
		return delegate.execute(request, context);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
		return execute(target, request, (HttpContext) null);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
			throws IOException {
		request.setParams(params);
		return delegate.execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
			throws IOException {
		return execute(request, handler, null);
	}

	@Override
	public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler,
			HttpContext context) throws IOException {
		request.setParams(params);
		return delegate.execute(request, handler, context);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> handler) throws IOException {
		return execute(target, request, handler, null);
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> handler, HttpContext context) throws IOException {
		request.setParams(params);
		return delegate.execute(target, request, handler, context);
	}
}
