/*
 * Lists the kinds of resource that a PublicWsError can be tagged with.
 */
package io.valsario.admin.services

enum class ResourceType {
    Meeting,
    StartList,
    IndComp,
    TeamComp,
}
