/*
 * Stand-in for OkGo's request headers (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
