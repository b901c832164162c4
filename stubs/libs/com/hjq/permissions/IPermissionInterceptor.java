// Stand-in for XXPermissions (com.hjq.permissions, not served here): a hook around a permission request that an app may install.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
