/*
 * Three constants, Both, Senior and Youth, whose ordinals follow this declaration order.
 */
package io.valsario.roster.model

enum class GenderAge {
    Both, Senior, Youth
}
