package io.valsario.roster.model

/**
 * compareTo follows declaration order, so reordering the constants changes how statuses compare.
 */
enum class StartStatus() {
    Ok,
    DidNotStart,
    DidNotFinish,
    Disqualified,
    NoMark,
    Scratched
}
