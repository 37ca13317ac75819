/*
 * Holds the permission service's JSON reply; callers read data.permissions, and the boolean stays
 * false if never set.
 */
package com.teldavik.constants;

/**
 * @description: 权限服务的响应, {"data":{"permissions":true}}.
 */
public class MarsResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean permissions;

        public boolean isPermissions() {
            return permissions;
        }
    }
}
