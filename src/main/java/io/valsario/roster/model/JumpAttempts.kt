/*
 * Twelve bare constants with lowercase names and no properties or methods.
 */
package io.valsario.roster.model

enum class JumpAttempts {
    o,
    xo,
    xxo,
    xxx,
    s,
    xs,
    xxs,
    x,
    xx,
    r,
    xr,
    xxr;
}
