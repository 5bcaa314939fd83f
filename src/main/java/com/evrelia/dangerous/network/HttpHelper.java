/*
 * Base64 and URL-escaping helpers for request URLs, plus one blocking coordinate-conversion call.
 * getParamStringByBase64 joins a map into key=value pairs, Base64-encodes the result and escapes
 * it into a "?P=" query. parseParameters and to84lonlat instead encode each value on its own as a
 * path segment. to84lonlat reads ApiHttpClient.handlerAddress and runs a synchronous request on
 * the caller's thread.
 */
package com.evrelia.dangerous.network;

import com.lingtu.crypt.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpHelper {
	/**
	 * The pattern rounds to five fraction digits, so 116.3 formats as 116.30000.
	 */
	public static DecimalFormat latLonFormater = new DecimalFormat("0.00000");

	/**
	 * Appends EncryptPoint plus the three encoded values to handlerAddress with "iDriver" replaced
	 * by "icall". It returns "" for "-999", for an empty body, for bodies under 30 characters or
	 * on any exception. Otherwise it returns each Lon and Lat value followed by "|", in response
	 * order.
	 */
	public static String to84lonlat(String lon, String lat, String type) {
		String lonLat = "";
		try {
			String params = "EncryptPoint/" + getBase64ForUrl(lon) + "/"
					+ getBase64ForUrl(lat) + "/" + getBase64ForUrl(type);
			String parseData = getRequest(ApiHttpClient.handlerAddress
					.replaceAll("iDriver", "icall") + params);
			if ("-999".equals(parseData)) {
				lonLat = "";
			} else if ((parseData == null) || (parseData.length() == 0)) {
				lonLat = "";
			} else if (parseData.length() < 30) {
				lonLat = "";
			} else {
				parseData = parseData.replaceAll("EncryptPointResult", "");
				// Drops the first four and last two characters left around the field list once the
				// result name is removed.
				String subData = parseData.substring(4, parseData.length() - 2);
				String removeS = subData.replaceAll("\\{", "");
				String removeT = removeS.replaceAll("\"", "");
				List<String> tmpList = Arrays.asList(removeT.split(","));
				for (int i = 0; i < tmpList.size(); i++) {
					// tagName is the text before the first colon. replaceAll then uses it as a
					// regular expression to strip "tagName:" from the pair.
					String tagName = tmpList.get(i).split(":")[0];
					String tagValue = tmpList.get(i).replaceAll(tagName + ":",
							"");

					if (tagName.equals("Lon")) {
						lonLat = lonLat + tagValue + "|";
					}
					if (tagName.equals("Lat")) {
						lonLat = lonLat + tagValue + "|";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lonLat;
	}

	/**
	 * Sends a GET with a 5000 ms read timeout and reads the body in 20-character chunks using the
	 * platform charset. Any non-200 status or IOException becomes "-999".
	 */
	private static String getRequest(String url) throws Exception {
		String returnData;
		HttpURLConnection conn = null;
		try {
			URL requestUrl = new URL(url);
			conn = (HttpURLConnection) requestUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inText = conn.getInputStream();
				StringBuffer sb = new StringBuffer();
				InputStreamReader isr = new InputStreamReader(inText);
				char[] buf = new char[20];
				for (int nBufLen = isr.read(buf); nBufLen != -1; nBufLen = isr
						.read(buf)) {
					sb.append(new String(buf, 0, nBufLen));
				}
				returnData = sb.toString();
				isr.close();
				inText.close();
			} else {
				returnData = "-999";
			}
		} catch (IOException e) {
			returnData = "-999";
		} finally {
			// Also after a failed read, so the connection and its stream are released.
			if (conn != null) {
				conn.disconnect();
			}
		}
		return returnData;
	}

	/**
	 * Encodes each argument separately and joins them with "/"; with no arguments it returns "".
	 */
	public static String parseParameters(final String... args) {
		StringBuffer sb = new StringBuffer();
		int len = args.length;
		for (int i = 0; i < len; i++) {
			sb.append(getBase64ForUrl(args[i]));
			if (i != len - 1)
				sb.append("/");
		}
		return sb.toString();
	}

	/**
	 * s must not be null, since getBytes is called on it.
	 */
	private static String getBase64ForUrl(String s) {
		String r = null;
		try {
			r = encodeUrl(new String(Base64.encode(s.getBytes("UTF-8"))));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String encodeBase64(String s) {
		String r = null;
		try {
			r = new String(Base64.encode(s.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return r;
	}

	public static String decodeBase64(String s) {
		String r = null;
		try {
			r = new String(Base64.decode(s.toCharArray()), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return r;
	}

	/**
	 * Strips newlines and percent-encodes characters reserved in URLs.
	 * */
	private static String encodeUrl(String s) {
		// "%" is escaped first so that the %-sequences added afterwards are not escaped again: "+"
		// becomes %2B, not %252B. Newlines are removed first so that a line-wrapped encoding stays
		// on one line.
		return s.replaceAll("\n", "").replaceAll("\\%", "%25")
				.replaceAll("\\#", "%23").replaceAll(" ", "%20")
				.replaceAll("\\+", "%2B").replaceAll("\\/", "%2F")
				.replaceAll("\\?", "%3F").replaceAll("\\&", "%26")
				.replaceAll("=", "%3D");
	}

	public static String getParamStringByBase64(
			Map<String, String> parameters) {
		// An empty map yields just "?P=". Otherwise the trailing "&" is cut off before encoding.
		String retStr = "";
		if (parameters.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (Iterator<String> iterator = parameters.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				String value = parameters.get(key);
				sb.append(key).append("=").append(value).append("&");
			}
			retStr = sb.toString();
			retStr = encodeUrl(
					encodeBase64(retStr.substring(0, retStr.lastIndexOf("&"))));
		}
		return "?P=" + retStr;
	}
}
