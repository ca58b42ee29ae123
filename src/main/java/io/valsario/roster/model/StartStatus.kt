/*
 * Start outcomes for an entry, with a numeric priority and an active flag derived per status.
 */
package io.valsario.roster.model

enum class StartStatus() {
    Ok,
    DidNotStart,
    DidNotFinish,
    Disqualified,
    NoMark,
    Scratched
}

/**
 * Exhaustive when, so a new constant needs a rank here; Ok ranks 0, Scratched 5.
 */
val StartStatus.priority: Int
    get() = when (this) {
        StartStatus.Ok -> 0
        StartStatus.Disqualified -> 1
        StartStatus.NoMark -> 2
        StartStatus.DidNotFinish -> 3
        StartStatus.DidNotStart -> 4
        StartStatus.Scratched -> 5
    }

/**
 * Only Ok and NoMark count as active; the other four do not.
 */
val StartStatus.isActive get() : Boolean =
    when (this) {
        StartStatus.Ok -> true
        StartStatus.NoMark -> true
        StartStatus.Disqualified -> false
        StartStatus.DidNotFinish -> false
        StartStatus.DidNotStart -> false
        StartStatus.Scratched -> false
}
