// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (not served by Maven
// Central), written from the app's callers.
package com.tbruyelle.rxpermissions2

/**
 * The answer to a permission request. [name] lists the permissions asked for together;
 * [granted] is true when all of them are granted; [shouldShowRequestPermissionRationale] is
 * true when one refused permission may still be asked for again with an explanation.
 */
class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean
)
