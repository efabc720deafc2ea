/*
 * Sends GET requests and form-encoded POST requests over HttpURLConnection and returns the body as
 * a UTF-8 string. Both go through request, which adds a scheme if needed, converts the URL to its
 * ASCII form, writes the form if there is one and reads the whole body. Every failure comes back
 * as null: a bad URL, an I/O error or a status other than 200. Callers must check for null instead
 * of catching exceptions.
 */
package com.norvonex.taxi.callcar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP for the server calls. A URL without a scheme gets "http://".
 */
public final class HttpUtil {

	/**
	 * Posts the parameters as a UTF-8 form. Returns the body on HTTP 200, null otherwise.
	 */
	public static String post(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				// Puts '&' only between pairs. For example, a=x y and b=null become "a=x+y&b=",
				// because URLEncoder turns a space into '+'.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			// UTF-8 is always supported, so this catch is there for the checked
			// UnsupportedEncodingException.
			return null;
		}
		return request(url, form.toString());
	}

	/**
	 * Returns the body on HTTP 200, null otherwise. Characters a URL can't carry (the Chinese of a query value) go out
	 * percent-encoded as UTF-8, as a URI's ASCII form.
	 */
	public static String get(String url) {
		return request(url, null);
	}

	private static String request(String url, String form) {
		if (!url.contains("://")) {
			url = "http://" + url;
		}
		try {
			// new URI rejects illegal characters such as a raw space, and that case returns null.
			// toASCIIString percent-encodes non-ASCII characters as UTF-8.
			HttpURLConnection connection = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			if (form != null) {
				// Writing a body makes HttpURLConnection send a POST. Without a form the request
				// stays a GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Reading the code sends the request. Any other status, even 201 or 204, returns null.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until the stream ends and collects the raw bytes, so
			// multi-byte characters are decoded only once, at the end.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException | URISyntaxException e) {
			return null;
		}
	}
}
