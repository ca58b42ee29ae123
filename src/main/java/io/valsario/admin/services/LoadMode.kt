/*
 * The load-source choice that most DataAPIType loaders take.
 */
package io.valsario.admin.services

enum class LoadMode {
    cached,
    remote,
    cachedRemote
}
