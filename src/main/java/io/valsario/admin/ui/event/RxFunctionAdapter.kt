package io.valsario.admin.ui.event

import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Function interface
private class RxFunctionAdapter(private val function:(Any) -> Any?) : Function<Any, Any?> {
    /**
     * Each call forwards straight to the wrapped function without converting the result.
     */
    override fun apply(t:Any) = function(t)
}
