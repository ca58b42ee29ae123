/*
 * Eleven fixed page identifiers; enum ordinals follow this declaration order.
 */
package io.valsario.admin.services

enum class ViewedPage {
    Details,
    Feed,
    Events,
    Schedule,
    InitialRecords,
    StartLists,
    Import,
    Seeding,
    Results,
    Teams,
    TeamScores
}
