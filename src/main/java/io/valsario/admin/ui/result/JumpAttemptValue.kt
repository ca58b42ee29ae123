package io.valsario.admin.ui.result

/**
 * One attempt of a vertical jump: o clear, x fail, s skip (-), r retired.
 */
internal enum class JumpAttemptValue {
    o, x, s, r
}
