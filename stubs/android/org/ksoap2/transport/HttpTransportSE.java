// Stand-in for ksoap2-android's HttpTransportSE: POSTs the envelope to the service URL over
// HttpURLConnection with the given timeout (ms) and lets the envelope read the reply. An HTTP
// error status becomes an IOException (after reading a SOAP fault, if the reply holds one).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(timeout);
			c.setReadTimeout(timeout);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				envelope.write(out);
			}
			int code = c.getResponseCode();
			try (InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream()) {
				if (in != null)
					envelope.parse(in);
			}
			if (code != 200)
				throw new IOException("HTTP " + code);
		} finally {
			c.disconnect();
		}
	}
}
