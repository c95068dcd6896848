// Stand-in for OkGo 2.x HttpUtils (com.lzy.okgo.utils): builds a GET URL from parameters.
package com.lzy.okgo.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {

    /** Appends key=value pairs, URL-encoded, as the query string; a null value is written empty. */
    public static String createUrlFromParams(String url, Map<String, List<String>> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) {
                    sb.append('&').append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        if (sb.length() == 0) return url;
        String glue = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&")) ? "" : "&";
        return url + glue + sb.substring(1);
    }
}
