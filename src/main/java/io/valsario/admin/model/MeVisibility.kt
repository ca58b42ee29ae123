/*
 * Visibility levels ranked by order, from Gone (-1) up to Full (3).
 */
package io.valsario.admin.model

enum class MeVisibility(val order: Int){
    Gone(-1),
    Hidden(0),
    Schedule(1),
    StartLists(2),
    Full(3)
}
