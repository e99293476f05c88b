/*
 * Sends XML bodies by HTTP POST through one pooled Apache HttpClient that is built when the class
 * loads and shared by every caller. Every post overload passes its defaults down to the
 * seven-argument version: no headers, GBK, no request serial number, and 30 s connect / 60 s read
 * timeouts. The body is encoded as UTF-8 only when asked, otherwise GBK, and the response body is
 * read back as a string and returned whatever the status code. Timeouts become
 * HttpTimeoutException tagged as connect or read timeouts, other failures become RuntimeException,
 * and close() shuts the shared pool down for the rest of the process.
 */
package com.evvinia.cus.sdk.sft.util;

import com.evvinia.cus.sdk.sft.exception.HttpTimeoutException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP请求工具类
 * 使用连接池和超时控制，优化性能
 */
public class HttpUtil {

    private static final Logger logger = LoggerFactory.getLogger(HttpUtil.class);

    // 连接超时时间（毫秒）
    private static final int CONNECT_TIMEOUT = 30000;
    // 读取超时时间（毫秒）
    private static final int READ_TIMEOUT = 60000;

    // 最大连接池大小
    private static final int MAX_TOTAL = 100;
    // 每个路由的最大连接数
    private static final int MAX_PER_ROUTE = 20;

    /**
     * Assigned once in the static block and released only by close(); after close, later post
     * calls fail and come back as RuntimeException.
     */
    private static PoolingHttpClientConnectionManager connectionManager;
    private static CloseableHttpClient httpClient;

    static {
        try {
            // 创建SSL上下文，使用系统默认信任库校验服务端证书
            SSLContext sslContext = SSLContexts.createDefault();

            // 创建支持TLSv1.2的SSL套接字工厂
            SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(
                    sslContext,
                    new String[]{"TLSv1.2"},
                    null,
                    SSLConnectionSocketFactory.getDefaultHostnameVerifier()
            );

            // 创建连接池管理器
            connectionManager = new PoolingHttpClientConnectionManager();
            // Caps concurrency at 100 connections overall and 20 per host and port; a 21st
            // concurrent request to the same host waits until a connection is released.
            connectionManager.setMaxTotal(MAX_TOTAL);
            connectionManager.setDefaultMaxPerRoute(MAX_PER_ROUTE);

            // 配置请求超时
            RequestConfig requestConfig = RequestConfig.custom()
                    .setConnectTimeout(CONNECT_TIMEOUT)
                    .setSocketTimeout(READ_TIMEOUT)
                    .build();

            // 创建HTTP客户端
            httpClient = HttpClients.custom()
                    .setConnectionManager(connectionManager)
                    .setSSLSocketFactory(sslSocketFactory)
                    .setDefaultRequestConfig(requestConfig)
                    .build();

            logger.info("HTTP连接池初始化完成: maxTotal={}, defaultMaxPerRoute={}", MAX_TOTAL, MAX_PER_ROUTE);
        } catch (Exception e) {
            logger.error("HTTP连接池初始化失败", e);
            // Throwing here fails class initialization, so the first use gets
            // ExceptionInInitializerError and later uses NoClassDefFoundError.
            throw new RuntimeException("HTTP连接池初始化失败", e);
        }
    }

    /**
     * 关闭HTTP连接池
     * 应用程序关闭时应该调用此方法
     */
    public static void close() {
        // Errors while closing are logged and swallowed, so a shutdown hook calling this never
        // throws.
        try {
            if (httpClient != null) {
                httpClient.close();
                logger.info("HTTP客户端已关闭");
            }
            if (connectionManager != null) {
                connectionManager.close();
                logger.info("HTTP连接池已关闭");
            }
        } catch (Exception e) {
            logger.error("关闭HTTP连接池失败", e);
        }
    }

    /**
     * 发送POST请求
     *
     * @param url     请求地址
     * @param xmlData XML数据
     * @return 响应内容
     */
    public static String post(String url, String xmlData) {
        // With no encoding given, the body is sent and decoded as GBK.
        return post(url, xmlData, null, "GBK");
    }

    /**
     * 发送POST请求（带HTTP头）
     *
     * @param url     请求地址
     * @param xmlData XML数据
     * @param headers HTTP头
     * @return 响应内容
     */
    public static String post(String url, String xmlData, Map<String, String> headers) {
        return post(url, xmlData, headers, "GBK");
    }

    /**
     * 发送POST请求（带HTTP头和编码）
     *
     * @param url      请求地址
     * @param xmlData  XML数据
     * @param headers  HTTP头
     * @param encoding 编码格式 UTF-8/GBK
     * @return 响应内容
     */
    public static String post(String url, String xmlData, Map<String, String> headers, String encoding) {
        return post(url, xmlData, headers, encoding, null);
    }

    /**
     * 发送POST请求（带HTTP头、编码和请求流水号）
     *
     * @param url      请求地址
     * @param xmlData  XML数据
     * @param headers  HTTP头
     * @param encoding 编码格式 UTF-8/GBK
     * @param reqSn    请求流水号（用于日志记录）
     * @return 响应内容
     */
    public static String post(String url, String xmlData, Map<String, String> headers, String encoding, String reqSn) {
        return post(url, xmlData, headers, encoding, reqSn, CONNECT_TIMEOUT, READ_TIMEOUT);
    }

    /**
     * 发送POST请求（带HTTP头、编码、请求流水号和超时时间）
     *
     * @param connectTimeout 连接超时时间（毫秒）
     * @param readTimeout    读取超时时间（毫秒）
     */
    public static String post(String url, String xmlData, Map<String, String> headers, String encoding, String reqSn,
                              int connectTimeout, int readTimeout) {
        HttpPost httpPost = null;
        try {
            httpPost = new HttpPost(url);
            // The connect timeout bounds setting up the connection; the socket timeout bounds each
            // wait for data, not the whole exchange.
            httpPost.setConfig(RequestConfig.custom()
                    .setConnectTimeout(connectTimeout)
                    .setSocketTimeout(readTimeout)
                    .build());

            // 设置HTTP头
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpPost.setHeader(entry.getKey(), entry.getValue());
                }
            }

            // 设置请求体
            Charset charset = "UTF-8".equalsIgnoreCase(encoding)
                    ? StandardCharsets.UTF_8
                    : Charset.forName("GBK");
            // A null xmlData makes this throw, and the error comes back wrapped as
            // RuntimeException from the general catch below.
            StringEntity entity = new StringEntity(xmlData, charset);
            // Replaces the Content-Type header with plain application/xml, with no charset
            // parameter; the bytes are still encoded with the charset chosen above.
            entity.setContentType("application/xml");
            httpPost.setEntity(entity);

            // Logs the full request body at debug level.
            logger.debug("发送请求: URL={}, Encoding={}, ReqSn={}, Body={}", url, encoding, reqSn, xmlData);

            // 发送请求
            HttpResponse response = httpClient.execute(httpPost);

            // 获取响应
            int statusCode = response.getStatusLine().getStatusCode();
            HttpEntity responseEntity = response.getEntity();
            // A charset declared in the response's Content-Type is used first; the request charset
            // applies only when none is given.
            String responseStr = EntityUtils.toString(responseEntity, charset);

            logger.info("HTTP响应状态码: {}", statusCode);
            logger.info("HTTP响应内容长度: {}", (responseStr != null ? responseStr.length() : 0));
            logger.debug("收到响应: {}", responseStr);

            return responseStr;
        } catch (ConnectTimeoutException e) {
            logger.error("连接超时, REQ_SN={}: {}", reqSn, e.getMessage());
            throw new HttpTimeoutException(HttpTimeoutException.TimeoutType.CONNECT_TIMEOUT, url, reqSn, e);
        } catch (SocketTimeoutException e) {
            logger.error("读取超时, REQ_SN={}: {}", reqSn, e.getMessage());
            throw new HttpTimeoutException(HttpTimeoutException.TimeoutType.READ_TIMEOUT, url, reqSn, e);
        } catch (ConnectException e) {
            // A refused connection becomes a plain RuntimeException rather than
            // HttpTimeoutException, so callers retrying only on timeouts will not retry it.
            logger.error("连接被拒绝: {}", e.getMessage());
            throw new RuntimeException("连接被拒绝: " + e.getMessage(), e);
        } catch (Exception e) {
            logger.error("HTTP请求失败: {}", e.getMessage(), e);
            throw new RuntimeException("HTTP请求失败: " + e.getMessage(), e);
        } finally {
            if (httpPost != null) {
                // Returns the connection to the pool even when sending or reading failed, so
                // failed calls don't use up the 20 per-route slots.
                httpPost.releaseConnection();
            }
        }
    }
}
