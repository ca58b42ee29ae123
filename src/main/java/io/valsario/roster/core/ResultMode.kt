/*
 * Enumerates two result modes, Consumer and Admin.
 */
package io.valsario.roster.core

enum class ResultMode {
  Consumer,
  Admin,
}
