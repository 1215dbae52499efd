/*
 * Builds a TLS socket factory on the first call and keeps it in a static field, so every later
 * call returns the same factory without building it again.
 */
package unnamed;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Makes the socket factory for HTTPS requests whose configuration turns certificate checks off.
 */
public class SocketFactoryProvider {
	static SSLSocketFactory factory;

	/**
	 * The method is synchronized on the class, so threads racing on the first call cannot each
	 * build and store their own factory.
	 */
	static synchronized SSLSocketFactory getFactory(byte dummy) {
		if (factory == null) {
			try {
				TrustManager acceptAll = new X509TrustManager() {
					@Override
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}

					@Override
					public void checkServerTrusted(X509Certificate[] chain, String authType) {
					}

					@Override
					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				};
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[]{acceptAll}, new SecureRandom());
				factory = context.getSocketFactory();
			} catch (Exception e) {
				// Any failure to get or set up the TLS context becomes an unchecked exception;
				// factory stays null, so the next call tries again.
				throw new IllegalStateException(e);
			}
		}

		return factory;
	}
}
