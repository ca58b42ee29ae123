/*
 * Derives the state of a height-by-height jumping contest from recorded attempts. The per-attempt
 * CalcState runs one attempt at a time. Each call takes the snapshot built for the attempt before
 * it and moves an athlete between ongoing, finished (after three consecutive fails) and retired.
 * It also counts tie break jumps and flags errors. The event-level CalcState combines all
 * participants' snapshots with the state returned by its own previous call. From these it lists
 * who is still active and who jumps next, decides whether a tie break for first place starts or
 * continues, and collects the errors to show for each participant.
 */
package io.valsario.roster.core

import io.valsario.roster.core.VertJumpSnapshotState.VertJumpSnapshotStateFinished
import io.valsario.roster.core.VertJumpSnapshotState.VertJumpSnapshotStateOngoing
import io.valsario.roster.core.VertJumpSnapshotState.VertJumpSnapshotStateRetired
import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.model.isActive

/**
 * Converts with imperialToMetric only when the result was recorded in imperial units; metric
 * values pass through unchanged.
 */
val VertJumpResult.targetHeightMetric: Long
    // TODO verify if millimeters is precise enough
    get() = if (units == Units.Metric) targetHeightInUnits else imperialToMetric(targetHeightInUnits)

/**
 * Mirror of targetHeightMetric: metric values go through metricToImperial, and imperial values are
 * returned as stored.
 */
val VertJumpResult.targetHeightImperial: Long
    get() = if (units == Units.Metric) metricToImperial(targetHeightInUnits) else targetHeightInUnits

/**
 * Both imperial unit variants map to the same imperial height, so only the metric/imperial split
 * matters here.
 */
fun VertJumpResult.targetHeightInUnits(units: Units): Long {
    return when(units) {
        Units.Metric -> targetHeightMetric
        Units.ImperialHalf, Units.ImperialQuarter -> targetHeightImperial
    }
}

/**
 * Reads the error carried by the three state subtypes; any other subtype yields null.
 */
val VertJumpSnapshotState.Error: VertJumpError?
    get() = when (this) {
        is VertJumpSnapshotStateOngoing -> this.error
        is VertJumpSnapshotStateFinished -> this.error
        is VertJumpSnapshotStateRetired -> this.error
        else -> null
    }

/**
 * Returns the state of one athlete after attempt attemptNo, given the snapshot for the attempt
 * before it, or null for the first attempt. Attempts beyond attemptNo are only inspected to decide
 * whether the current one may still be empty or incomplete.
 */
internal fun <T : VertJumpResult> CalcState(allAttempts: List<T>, attemptNo: Int, previous: VertJumpSnapshot<T>?): VertJumpSnapshotState {
    val attempts = allAttempts.take(attemptNo + 1)
    val futureAttempts = allAttempts.drop(attemptNo + 1)

    // An attempt followed by any recorded attempt must itself be filled in and complete; the OR of
    // these flags feeds the AttemptMustBeComplete and AttemptMustNotBeEmpty errors.
    val attemptsAfterCurrentHaveAttempt = futureAttempts.map { a -> a.jumpAttemptsEnum != null }
    val attemptMustBeComplete = attemptsAfterCurrentHaveAttempt.reduceToOR()

    if (previous == null) {
        val attempt = attempts.lastOrNull()
        val jumpAttem: JumpAttempts? = attempt?.jumpAttemptsEnum

        return if (jumpAttem != null) {
            return when {
                JumpAttemptsUtil.isRetired(jumpAttem) -> VertJumpSnapshotStateRetired(null)
                // A finishing value on the very first attempt finishes at index 0 with no tie
                // breaks.
                JumpAttemptsUtil.isFinishing(jumpAttem) -> {
                    VertJumpSnapshotStateFinished(0, 0, null)
                }
                else -> {
                    val errors = mutableListOf<VertJumpError>()
                    if (attemptMustBeComplete && !JumpAttemptsUtil.isComplete(jumpAttem)) {
                        errors.add(VertJumpError.AttemptMustBeComplete)
                    }

                    // A cleared attempt resets the count to 0; otherwise its X count starts the
                    // run of consecutive fails.
                    VertJumpSnapshotStateOngoing(JumpAttemptsUtil.getNumberOfXs(jumpAttem).takeIf { !JumpAttemptsUtil.isSuccess(jumpAttem) } ?: 0, errors.firstOrNull())
                }
            }
        } else {
            // current attempt is open
            val errors = mutableListOf<VertJumpError>()
            if (attemptMustBeComplete) errors.add(VertJumpError.AttemptMustNotBeEmpty)

            VertJumpSnapshotStateOngoing(0, errors.firstOrNull())
        }

    } else {
        // a = the value for the new attempt
        return when (previous.state) {
            is VertJumpSnapshotStateOngoing -> {
                // An empty new attempt keeps the carried fail count; it is only an error when
                // later attempts are already recorded.
                val a = attempts.lastOrNull()?.jumpAttemptsEnum ?: return VertJumpSnapshotStateOngoing(previous.state.consecutiveFails,
                        if (attemptMustBeComplete) VertJumpError.AttemptMustNotBeEmpty else null)

                // The overflow and finishing-value errors below are only raised once the previous
                // attempt is complete, because an incomplete previous entry may still change and
                // alter the count.
                val isPrevAttemptComplete = previous.attempt.jumpAttemptsEnum?.let { JumpAttemptsUtil.isComplete(it) } == true

                // Example: 2 carried fails plus 1 X in the new attempt gives 3, which finishes the
                // athlete at this attempt.
                val consecutiveFailCount = previous.state.consecutiveFails + JumpAttemptsUtil.getNumberOfXs(a)

                // More than 3 means fails were recorded past the point where the athlete was
                // already out; atAttempt is the index of the attempt that finished them.
                if (consecutiveFailCount > 3) {
                    return VertJumpSnapshotStateFinished(attempts.size - 1, 0,
                            if (isPrevAttemptComplete) {
                                VertJumpError.FailsOverflow
                            } else {
                                // we do not know if everything is fine yet or not ... lets wait until the number of fails are correct
                                null
                            })
                } else if (consecutiveFailCount == 3) {
                    // Exactly 3 fails finishes the athlete; the new value must also be one of
                    // validFinishingValues to be accepted without error.
                    if (JumpAttemptsUtil.validFinishingValues.contains(a)) {
                        return VertJumpSnapshotStateFinished(attempts.size - 1, 0, null)
                    } else {
                        return VertJumpSnapshotStateFinished(attempts.size - 1, 0,
                                if (isPrevAttemptComplete) {
                                    VertJumpError.InvalidFinishingValue
                                } else {
                                    // we do not know if everything is fine yet or not ... lets wait until the number of fails are correct
                                    null
                                })
                    }
                } else if (JumpAttemptsUtil.isRetired(a)) {
                    return VertJumpSnapshotStateRetired(null)
                } else {
                    val errors = mutableListOf<VertJumpError>()
                    if (attemptMustBeComplete && !JumpAttemptsUtil.isComplete(a)) {
                        errors.add(VertJumpError.AttemptMustBeComplete)
                    }
                    // Same reset rule as for the first attempt: a success drops the carried count
                    // to 0.
                    VertJumpSnapshotStateOngoing(consecutiveFailCount.takeIf { !JumpAttemptsUtil.isSuccess(a) } ?: 0, errors.firstOrNull())
                }
            }
            is VertJumpSnapshotStateFinished -> {
                // a: the value of the attepmpt we want to add
                // state.tieBreaks: times of attemps so far

                val a = attempts.lastOrNull()?.jumpAttemptsEnum ?: return VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks, null)
                // Retiring is accepted even after finishing.
                if (a == JumpAttempts.r) return VertJumpSnapshotStateRetired(null)
                // Only athletes who succeeded in at least one attempt of their finishing snapshot
                // may jump on in a tie break; others get AttemptAfterFinished. This value shadows
                // the outer attemptMustBeComplete.
                val attemptMustBeComplete = previous.finishing?.attempts?.map { a -> a.jumpAttemptsEnum?.let { JumpAttemptsUtil.isSuccess(it) } ?: false }?.reduceToOR()
                        ?: false
                if (!attemptMustBeComplete) return VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks, VertJumpError.AttemptAfterFinished)


                if (JumpAttemptsUtil.validTieBreakValues.contains(a)) {
                    // True if the previous attempt has a value
                    val isEmptyTBAttempt = previous.attempt.jumpAttemptsEnum != null
                    // isEmptyTBAttempt is true when the previous attempt held a value; then each
                    // further valid tie break value counts one more tie break jump. Example:
                    // tieBreaks 1 with a filled previous attempt gives 2.
                    return if (isEmptyTBAttempt) {
                        // new tie break draw
                        VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks + 1, null)
                    } else {
                        // When the previous attempt was empty, a value is only accepted as the
                        // first tie break; once tie breaks have started, a value following an
                        // empty attempt is flagged AttemptAfterFinished.
                        if (previous.state.tieBreaks > 0) {
                            VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks, VertJumpError.AttemptAfterFinished)
                        } else {
                            // first tie break result .. everything is ok .. this is our assumption at the beginning
                            VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks + 1, null)
                        }
                    }
                } else {
                    // Values outside validTieBreakValues keep the counts and report
                    // InvalidTieBreakValue.
                    val errors = mutableListOf<VertJumpError>()
                    if (JumpAttemptsUtil.validTieBreakValues.contains(a) != true) errors.add(VertJumpError.InvalidTieBreakValue)
                    VertJumpSnapshotStateFinished(previous.state.atAttempt, previous.state.tieBreaks, errors.firstOrNull())
                }
            }
            is VertJumpSnapshotStateRetired -> {
                // Once retired an athlete stays retired; an empty attempt passes without error,
                // and any recorded value is flagged.
                val a = attempts.lastOrNull()?.jumpAttemptsEnum ?: return VertJumpSnapshotStateRetired(null)
                return VertJumpSnapshotStateRetired(VertJumpError.AttemptAfterFinished)
            }
            else -> throw Exception("Unsupported prev state ${previous.state}")
        }
    }
}

/**
 * Groups snapshots with equal placing and orders the groups with SortPlaceables using
 * VerticalJumpPlacing comparison. It then hands the participants and the ordered groups to the
 * other CalculatePlaces overload. Callers zip the result with the input list, reading it as one
 * place per snapshot in input order.
 */
private fun <P : Participant, T : VertJumpResult> CalculatePlaces(participantSnapshots: List<VertJumpsParticipantSnapshot<P, T>>): List<Int?> {
    val placings = participantSnapshots.groupBy { s -> s.vertJumps.placing }.map { e -> Pair(e.key, e.value.map { it.participant }) }
    val orderedCompetitors = placings.sortedWith(Comparator { p1, p2 -> SortPlaceables(p1.first, p2.first) { p1, p2 -> p1.compareTo(p2 as VerticalJumpPlacing) } })
    return CalculatePlaces(participantSnapshots.map { s -> s.participant }, orderedCompetitors)
}

/**
 * Ok and NoMark are the only start statuses that put a participant into the event state.
 */
fun HavingStartStatus.isParticipating() = startStatusEnum == StartStatus.Ok || startStatusEnum == StartStatus.NoMark

/**
 * An unset start status counts as inactive.
 */
fun HavingStartStatus.isActive() = startStatusEnum?.isActive ?: false

/**
 * Orders by the number of X's in the current attempt, fewer first. Equal counts, including both
 * attempts being empty, fall back to lane, row and position order. When the counts differ, an
 * empty attempt counts as 0 X's.
 */
private fun <P : Participant, T : VertJumpResult> SortParticipantSnapshots(ps1: VertJumpsParticipantSnapshot<P, T>, ps2: VertJumpsParticipantSnapshot<P, T>): Int where P : LaneLaneRowPositionSortable {
    val xs1 = ps1.vertJumps.attempt.jumpAttemptsEnum?.let { JumpAttemptsUtil.getNumberOfXs(it) }
    val xs2 = ps2.vertJumps.attempt.jumpAttemptsEnum?.let { JumpAttemptsUtil.getNumberOfXs(it) }
    return if (xs1 == xs2) {
        OrderByLaneLaneRowPosition(ps1.participant, ps2.participant)
    } else {
        (ps1.vertJumps.attempt.jumpAttemptsEnum?.let { JumpAttemptsUtil.getNumberOfXs(it) } ?: 0)
                .compareTo(ps2.vertJumps.attempt.jumpAttemptsEnum?.let { JumpAttemptsUtil.getNumberOfXs(it) } ?: 0)
    }
}

/**
 * Builds the event state from one snapshot per participant and the state returned by the previous
 * call. A tie break for first place only starts on a call whose prevState is non-null and not yet
 * tie breaking, and only after every participating athlete has finished or retired.
 */
internal fun <P : Participant, T : VertJumpResult> CalcState(
        participantSnapshots: List<VertJumpsParticipantSnapshot<P, T>>,
        prevState: VertJumpsEventModelState?,
        tieBreaksAllowed: Boolean): VertJumpsEventModelState where P : LaneLaneRowPositionSortable {

    // An empty list, or a first snapshot without jump data, gives the Empty state.
    val completeSnapshot = participantSnapshots.firstOrNull() ?: return VertJumpsEventModelState.Empty
    val completeState = completeSnapshot.vertJumps ?: return VertJumpsEventModelState.Empty

    // Each participant contributes the list of heights of all their attempts. The set holds more
    // than one list as soon as any two differ, e.g. [1500, 1550] against [1500].
    val allHeights = participantSnapshots.map { p -> p.vertJumps.attempts.map { a -> a.targetHeightInUnits } }.toSet()

    if (allHeights.size > 1) return VertJumpsEventModelState.Invalid(VertJumpEventError.InconsistentHeights)

    // The round is the index of the latest attempt together with its target height, taken from the
    // first snapshot since all heights agree.
    val vertEventRound = VertJumpsEventRound(completeState.attempts.size - 1, completeState.targetHeightInUnits)

    val participating = participantSnapshots
            .filter { p -> p.participant.isParticipating() }

    var participatingIds: List<Long> = participating.map { p -> p.participant.participantId }

    val finished = participating.filter { p -> p.vertJumps.isFinishedOrRetired }
    val finishedIds = finished.map { p -> p.participant.participantId }

    val unfinishedSnapshots = participating.filter { p -> !p.vertJumps.isFinishedOrRetired }


    // Errors from each athlete's own state, collected for all snapshots including
    // non-participating ones.
    val errorsById = (participantSnapshots.mapNotNull { p ->
        val error = p.vertJumps.state.error
        if (error != null) {
            Pair(p.participant.participantId, error)
        } else null
    }).toMap()

    // during a tie break no regular participants are listed
    if (prevState != null && (!prevState.regular.tieBreaking.isEmpty() || prevState.tieBreak != null)) {
        participatingIds = emptyList()
    }

    // With no prior state, or with a tie break already running, no new tie break is detected here.
    val tieBreakingRegular = if (prevState != null) {
        if (!prevState.regular.tieBreaking.isEmpty() || prevState.tieBreak != null) {
            emptyList<Long>()
        } else {
            // here we check if there is a tie break ...
            val incompleteAttempt = unfinishedSnapshots.isEmpty()

            // A tie break starts only when no participating athlete is still unfinished and tie
            // breaks are allowed.
            if (incompleteAttempt && tieBreaksAllowed) {
                // Places are computed from each finished, non-retired athlete's finishingSnapshot,
                // i.e. their state at the attempt that finished them.
                val naiveFinishingIds = finished.mapNotNull { a -> a.finishingSnapshot?.takeIf { b -> !b.vertJumps.isRetired } }

                val finishingPlaces = CalculatePlaces(naiveFinishingIds).zip(naiveFinishingIds)

                val firstPlaces = finishingPlaces
                        .filter { p -> p.first == 1 }
                        .map { p -> p.second }

                // Two or more athletes sharing place 1 form the tie break group, which the next
                // call picks up through prevState.regular.tieBreaking.
                if (firstPlaces.size > 1) {
                    // check if we find a tie breaking
                    firstPlaces.map { a -> a.participant.participantId }
                } else {
                    emptyList()
                }

            } else {
                emptyList()
            }

        }
    } else {
        emptyList()
    }

    // Empty during a tie break, so the after-finished check below only runs in regular rounds.
    val regularSnapshots = participating.filter { p -> participatingIds.contains(p.participant.participantId) }

    // Active excludes finished and retired IDs. On deck are unfinished athletes whose current
    // attempt is empty or incomplete, ordered by SortParticipantSnapshots.
    val current = RoundState(
            participatingIds,
            participatingIds.filter { a -> !finishedIds.contains(a) },
            unfinishedSnapshots
                    .filter { i -> i.vertJumps.jumpAttempt?.let { JumpAttemptsUtil.isComplete(it) } != true }
                    .sortedWith(Comparator<VertJumpsParticipantSnapshot<P, T>> { ps1, ps2 -> SortParticipantSnapshots(ps1, ps2) })
                    .map { s -> s.participant.participantId },
            tieBreakingRegular)

    // An athlete whose finishing snapshot is not the current snapshot finished at an earlier
    // attempt, so any value in the current attempt is an error.
    val errorsUpAfterFinished = regularSnapshots.mapNotNull {
        val error =
                if (it.finishingSnapshot != null &&
                        it.vertJumps.jumpAttempt != null &&
                        it != it.finishingSnapshot)
                    Pair(it.participant.participantId, VertJumpError.AttemptAfterFinished)
                else {
                    null
                }
        error
    }.toMap()

    // Filled only inside the tie break branch. In the returned map, later maps win on a shared ID:
    // a state error from errorsById overrides AttemptAfterFinished from the regular round, which
    // overrides a tie break error.
    var tieBreakErrors: Map<Long, VertJumpError> = emptyMap()

    // The tie break group comes from the running tie break if there is one, otherwise from the
    // group detected by the previous regular round.
    val tiebreak: TBRoundState? =
            if (prevState != null) {
                // check if we are in tiebreaking
                val tieBreaking: List<Long> = prevState.tieBreak?.participating ?: prevState.regular.tieBreaking

                if (tieBreaking.isNotEmpty()) {
                    val tiebreakingSnapshots = participantSnapshots.filter { p -> tieBreaking.contains(p.participant.participantId) }
                    // Athletes whose current tie break attempt is a retirement no longer compete
                    // for places.
                    val competingSnapshots = tiebreakingSnapshots.filter { p -> p.vertJumps.jumpAttempt != JumpAttempts.r }
                    val firstPlaces = CalculatePlaces(competingSnapshots)
                            .zip(competingSnapshots)
                            .filter { p -> p.first == 1 } // first place
                            .map { p -> p.second }
                            .map { p -> p.participant.participantId }

                    // participants without an attempt in the current tie break round
                    val unusedIds = competingSnapshots.filter { p -> p.vertJumps.jumpAttempt == null }.map { a -> a.participant.participantId }

                    // Athletes who are still first, plus those who have not jumped yet this round,
                    // remain in contention.
                    val firstPlacesOrUnused = (firstPlaces + unusedIds).toSet()

                    // Keeps the previous active order. Example: active [7, 9, 4] where 9 jumped
                    // and lost place 1 gives [7, 4].
                    val nextOnDeck =
                            prevState.tieBreak?.active?.filter { a -> firstPlacesOrUnused.contains(a) }
                                    ?: tieBreaking.filter { a -> firstPlacesOrUnused.contains(a) }

                    // A single remaining athlete has won the tie break, so nobody is left active.
                    val nextOnDeckNotLasting = if (nextOnDeck.size > 1) nextOnDeck else emptyList<Long>()

                    // Only contenders who have not yet jumped in this round are on deck, sorted as
                    // in the regular round.
                    val onDeck = unusedIds.toSet().intersect(nextOnDeckNotLasting.toSet())

                    val onDeckRobots = tiebreakingSnapshots.filter { p -> onDeck.contains(p.participant.participantId) }.sortedWith(Comparator<VertJumpsParticipantSnapshot<P, T>> { ps1, ps2 -> SortParticipantSnapshots(ps1, ps2) }).map { p -> p.participant.participantId }

                    TBRoundState(tieBreaking, nextOnDeckNotLasting, onDeckRobots).also {

                        // Any tie break athlete who records a value without being in the previous
                        // active list is flagged.
                        tieBreakErrors = tiebreakingSnapshots
                                .mapNotNull { a ->
                                    val active = prevState.tieBreak?.active ?: prevState.regular.tieBreaking
                                    val isTiebraker = active.toSet().contains(a.participant.participantId)
                                    val error =
                                            if (a.vertJumps.jumpAttempt != null &&
                                                    !isTiebraker)
                                                Pair(a.participant.participantId, VertJumpError.AttemptAfterFinished)
                                            else {
                                                null
                                            }
                                    error
                                }.toMap()

                    }
                } else {
                    null
                }
            } else {
                null
            }


    // TODO in tiebreaking state only tie breaking can and must be chosen
    // TODO if only participant left it must be chosen

    return VertJumpsEventModelState.Normal(VertJumpEventState(vertEventRound, current, tiebreak, tieBreakErrors + (errorsUpAfterFinished + errorsById)))
}

/**
 * Returns the successful attempt with the greatest target height, or null when no attempt
 * succeeded.
 */
fun <T : VertJumpResult> GetBestVertJumpResult(attempts: List<T>): T? {
    return attempts
            .filter { a -> a.jumpAttemptsEnum?.let { JumpAttemptsUtil.isSuccess(it) } ?: false }
            .maxWithOrNull(Comparator<T> { a, b -> a.targetHeightInUnits.compareTo(b.targetHeightInUnits) })
}

/**
 * Puts remaining first, then the leading part of active up to the first ID already in remaining.
 * Example: remaining [3, 4] and active [1, 2, 3, 5] give [3, 4, 1, 2].
 */
fun NextOnDeck(remaining: List<Long>, active: List<Long>): List<Long> {
    val nextOnDeck = active.takeWhile { a -> !remaining.contains(a) }
    return remaining + nextOnDeck
}
