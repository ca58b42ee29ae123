/*
 * Lists the permission levels an access-control check can name.
 */
package io.valsario.admin.model.dto

enum class AclPermission {
    Create, Read, Update, Admin
}
