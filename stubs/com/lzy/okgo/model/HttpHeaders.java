// Stand-in for OkGo 2.x HttpHeaders (com.lzy.okgo.model): headers added to every request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
