package com.jaldeza.api;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous HTTP calls, made from background threads. Each returns the response body, or null
 * when the request fails (no connection, an error status, a timeout).
 *
 * The app's URLs name placeholder hosts (https://*.example/...), and the same strings are also
 * keys in the database, so they stay as written. One setting, read at run time, names the server
 * that answers them: the system property "jaldeza.server", else the environment variable
 * JALDEZA_SERVER (e.g. "http://127.0.0.1:8080"). When it is set, serverUrl replaces the scheme
 * and host of every *.example URL, and of the app store's (play.google.com), with it and keeps the
 * path and query.
 */
public class HttpRequest {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * POSTs the JSON body and returns the response body, or null on failure.
	 */
	public static String postJSON(String url, String jsonBody) {
		return send(url, "POST", jsonBody);
	}

	/**
	 * GETs the URL and returns the response body, or null on failure.
	 */
	public static String request(String url) {
		return send(url, "GET", null);
	}

	/**
	 * The URL that is actually opened: a *.example or app store URL moved to the server named by the
	 * setting, any other URL (or every URL when the setting is empty) unchanged.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("jaldeza.server");
		if (server == null || server.equals(""))
			server = System.getenv("JALDEZA_SERVER");
		if (server == null || server.equals("") || url == null)
			return url;

		int hostStart = url.indexOf("://");
		if (hostStart < 0)
			return url;
		hostStart += 3;
		int hostEnd = hostStart;
		while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0)
			hostEnd++;
		String host = url.substring(hostStart, hostEnd);
		if (host.contains(":"))
			host = host.substring(0, host.indexOf(':'));
		if (!host.toLowerCase().endsWith(".example") && !host.equalsIgnoreCase("play.google.com"))
			return url;

		if (server.endsWith("/"))
			server = server.substring(0, server.length() - 1);
		return server + url.substring(hostEnd);
	}

	private static String send(String url, String method, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod(method);
			connection.setRequestProperty("Accept", "application/json");
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}

			int status = connection.getResponseCode();
			if (status < 200 || status > 299)
				return null;

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int count;
			while ((count = in.read(chunk)) != -1)
				buffer.write(chunk, 0, count);
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
