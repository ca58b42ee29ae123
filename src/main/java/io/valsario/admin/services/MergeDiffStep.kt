/*
 * For each cached value, which may be null, runs diff(cached, remote) against the stored remote
 * value and sends the diff through cacheDiff. It merges the result into cached and returns it as a
 * Remote step typed as a general RequestStep.
 */
package io.valsario.admin.services

internal class MergeDiffStep(
        private val diff: (Any?, Any?) -> Any?,
        private val remote: Any?,
        private val cacheDiff: (Any?) -> Any?,
        private val merge: (Any?, Any?) -> Any?
) : (Any?) -> RequestStep<Any?> {
    override fun invoke(cached: Any?) =
            RequestStep.Remote(
                    merge(
                            cached,
                            cacheDiff(
                                    diff(cached, remote)
                            )
                    )
            )
}
