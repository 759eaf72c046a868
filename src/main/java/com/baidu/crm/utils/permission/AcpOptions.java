/*
 * Holds the permissions an Acp request checks. The Builder fills them, and h and g are short forms
 * of setPermissions and build.
 */
package com.baidu.crm.utils.permission;

/**
 * The runtime permissions one Acp request asks for.
 */
public class AcpOptions {
    public String[] permissions;

    public String[] getPermissions() {
        return permissions;
    }

    public static class Builder {
        /**
         * Starts as an empty array, so calling build without setPermissions asks for nothing, and
         * Acp then reports the request granted at once.
         */
        public String[] permissions = new String[0];

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder h(String... permissions) {
            return setPermissions(permissions);
        }

        public AcpOptions build() {
            AcpOptions options = new AcpOptions();
            options.permissions = permissions;
            return options;
        }

        public AcpOptions g() {
            return build();
        }
    }
}
