/*
 * Asks a remote service whether a user holds a role or permission: each check fills a configured
 * URL template with its arguments, sends a blocking GET through one shared OkHttp client, and
 * returns the permissions flag from the JSON reply.
 */
package com.teldavik.security;

import com.teldavik.annotation.Permission;
import com.teldavik.constants.MarsResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Value;

/**
 * @description 权限相关子系统.
 */
@Permission("marsAuthority")
public class MarsAuthority {

    /**
     * Shared by all instances and threads; connect, read and write each time out after 30 seconds,
     * and failed connections are retried.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder().
                connectTimeout(30, TimeUnit.SECONDS).
                readTimeout(30, TimeUnit.SECONDS).
                writeTimeout(30, TimeUnit.SECONDS).
                retryOnConnectionFailure(true).build();

    /**
     * String.format template filled with userId, secret, appId and permissionId, in that order.
     */
    @Value("${permission_url}")
    private String permissionUrl;

    /**
     * Template filled with userId, secret and role, in that order.
     */
    @Value("${role_url}")
    private String roleUrl;

    /**
     * 是否拥有指定角色。
     *
     * @param role
     * @param userId
     * @param secret
     * @return
     */
    public boolean hasRole(String role, String userId, String secret) throws IOException {
        String url = String.format(roleUrl, userId, secret, role);
        return getResponse(url);
    }

    /**
     * 针对指定module的权限验证。
     *
     * @param userId
     * @param secret
     * @param appId
     * @param permissionId
     * @return
     */
    public boolean hasPermission(String userId, String secret, String appId, String permissionId) throws IOException {
        String url = String.format(permissionUrl, userId, secret, appId, permissionId);
        return getResponse(url);
    }

    /**
     * 该module下是否有权限。
     *
     * @param userId
     * @param secret
     * @param appId
     * @return
     */
    public boolean hasPermission(String userId, String secret, String appId) throws IOException {
        // Passes an empty permission id, so the template's last placeholder becomes empty text.
        String url = String.format(permissionUrl, userId, secret, appId, "");
        return getResponse(url);
    }

    /**
     * 执行请求
     *
     * @param url
     */
    private static boolean getResponse(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response= okHttpClient.newCall(request).execute();
        // Reads the whole body and parses it with Gson; a failed call throws IOException to the
        // caller.
        MarsResponse marsResponse = new Gson().fromJson(response.body().string(), MarsResponse.class);
        return marsResponse.getData().isPermissions();
    }
}
