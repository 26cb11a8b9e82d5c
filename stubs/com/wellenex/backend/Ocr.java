/*
 * Stands in for Baidu's OCR service (aip.baidubce.com), which can't be had: an HTTP proxy on 127.0.0.1 that
 * tunnels "CONNECT aip.baidubce.com:443" to a local HTTPS server holding a certificate for that host, made at
 * start and trusted by this JVM's HTTPS connections. It issues OAuth tokens and reads business licences and
 * bank cards from the image sent: a PNG whose tEXt chunk "ocr" carries the fields as JSON.
 */
package com.wellenex.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Answers Baidu's OCR token, business licence and bank card calls from a local HTTPS server that
 * is reached through a CONNECT proxy, using a certificate made at start and trusted by this JVM's
 * default HTTPS socket factory; unlike Baidu, which reads the picture, it recognises nothing and
 * returns the JSON stored in the PNG's "ocr" tEXt chunk, or error 282103 when the image has none.
 */
class Ocr {

    private static final String HOST = "aip.baidubce.com";
    /** The fields of Baidu's business licence reply; those the image does not carry read "无". */
    private static final String[] LICENCE_FIELDS = {"单位名称", "类型", "法人", "地址", "有效期", "证件编号",
            "社会信用代码", "成立日期", "注册资本", "经营范围", "登记机关", "组成形式"};

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    Ocr() {
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException("the OCR stand-in could not start", e);
        }
    }

    private void start() throws Exception {
        File store = File.createTempFile("ocr", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST,
                "-validity", "30", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "ocrstand",
                "-keypass", "ocrstand").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "ocrstand".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "ocrstand".toCharArray());
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(server));
        https.createContext("/", this::answer);
        https.start();

        // HTTPS clients of this JVM trust the stand-in's certificate.
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry(HOST, keys.getCertificate(HOST));
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());

        ServerSocket proxy = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = proxy.accept();
                    new Thread(() -> tunnel(socket, https.getAddress().getPort())).start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "ocr-proxy");
        accept.setDaemon(true);
        accept.start();
        if (System.getProperty("tposapp.ocr.proxy") == null) {
            System.setProperty("tposapp.ocr.proxy", "http://127.0.0.1:" + proxy.getLocalPort());
        }
    }

    /** Answers "CONNECT aip.baidubce.com:443" by joining the client to the HTTPS server; anything else gets 403. */
    private static void tunnel(Socket socket, int port) {
        try (Socket client = socket) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT " + HOST + ":443 ")) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket target = new Socket("127.0.0.1", port)) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread back = new Thread(() -> pipe(target, client));
                back.start();
                pipe(client, target);
                back.join();
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (Exception e) {
            // one side closed
        }
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> form = form(new String(Backend.read(exchange.getRequestBody()), StandardCharsets.UTF_8));
        form.putAll(form(exchange.getRequestURI().getRawQuery()));
        String path = exchange.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        // Any request to this path gets a fresh token, with no check of the grant type, client id
        // or secret as Baidu makes, and the token stays valid for the life of the process whatever
        // expires_in says.
        if (path.equals("/oauth/2.0/token")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            reply.put("access_token", token);
            reply.put("expires_in", 2592000);
            reply.put("scope", "brain_all_scope");
        } else if (!tokens.contains(form.get("access_token"))) {
            reply.put("error_code", 110);
            reply.put("error_msg", "Access token invalid or no longer valid");
        } else {
            JSONObject fields = fields(form.get("image"));
            if (fields == null) {
                reply.put("error_code", 282103);
                reply.put("error_msg", "target recognize error");
            } else if (path.equals("/rest/2.0/ocr/v1/business_license")) {
                JSONObject words = new JSONObject(true);
                for (String field : LICENCE_FIELDS) {
                    words.put(field, new JSONObject().fluentPut("words", fields.getOrDefault(field, "无")));
                }
                reply.put("words_result", words);
                reply.put("words_result_num", words.size());
            } else if (path.equals("/rest/2.0/ocr/v1/bankcard")) {
                // The card result is the embedded JSON as it stands, with whatever keys it carries
                // and no fixed set filled in as the licence branch does.
                reply.put("result", fields);
            } else {
                reply.put("error_code", 3);
                reply.put("error_msg", "Unsupported openapi method");
            }
            reply.put("log_id", System.nanoTime());
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> form(String text) throws java.io.UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(pair.substring(0, Math.max(eq, 0)), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /** The JSON of the PNG's tEXt chunk "ocr", or null when the image is no PNG or has none. */
    private static JSONObject fields(String image) {
        try {
            ByteBuffer png = ByteBuffer.wrap(Base64.getDecoder().decode(image));
            png.position(8);
            while (png.remaining() >= 12) {
                byte[] data = new byte[png.getInt()];
                String type = new String(new byte[]{png.get(), png.get(), png.get(), png.get()}, StandardCharsets.ISO_8859_1);
                png.get(data).getInt();
                String text = new String(data, StandardCharsets.ISO_8859_1);
                if (type.equals("tEXt") && text.startsWith("ocr\0")) {
                    return JSON.parseObject(text.substring(4));
                }
            }
        } catch (RuntimeException e) {
            // not a PNG
        }
        return null;
    }
}
