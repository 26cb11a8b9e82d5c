/*
 * Stand-in for OkGo's request parameters (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, String> {
}
