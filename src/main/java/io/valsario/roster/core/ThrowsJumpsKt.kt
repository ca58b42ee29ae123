/*
 * Derives the state of throwing and jumping events at two levels. At the attempt level, the first
 * CalcState reads one attempt against the previous snapshot's state. It records retirement, and it
 * flags an incomplete attempt that has complete attempts after it. At the event level, the second
 * CalcState takes every participant snapshot, the event rules and the previous event state. It
 * checks that all attempt lists have the same length, then chooses who is active in the current
 * round and in what order, who still has to finish, and which participants carry errors.
 * Participants are ordered by lane, row and position, and GetBestThrowJumpResult picks the largest
 * measured attempt.
 */
package io.valsario.roster.core

/**
 * Returns the state for the attempt at attemptNo. The result depends on the previous snapshot's
 * state, this attempt's status and whether any later attempt in allAttempts is complete.
 */
internal fun <T : ThrowJumpResult> CalcState(allAttempts: List<T>, attemptNo: Int, prev: ThrowJumpSnapshot<T>?): ThrowJumpSnapshotState {
    val attempt = allAttempts[attemptNo]
    // True when some attempt after this one is complete. It is combined by reduceToOR over the
    // isComplete flags of all later attempts.
    val afterFinal = allAttempts.drop(attemptNo + 1).map { it.isComplete }.reduceToOR()
    var tjError: ThrowJumpError? = null

    if (prev != null) {
        // A previous Ongoing state can become Retired or stay Ongoing. A previous Retired state
        // always stays Retired, and only its error can change.
        return when (prev.state) {
            is ThrowJumpSnapshotState.Ongoing -> {
                // Retiring on this attempt clears any error. Otherwise an incomplete attempt
                // followed by a complete one gets AttemptMustBeComplete.
                if (attempt.resultStatus == ThrowJumpResultStatus.Retired)
                    ThrowJumpSnapshotState.Retired(error = null)
                else
                    ThrowJumpSnapshotState.Ongoing(
                        error = if (!attempt.isComplete && afterFinal) ThrowJumpError.AttemptMustBeComplete else tjError
                    )
            }
            is ThrowJumpSnapshotState.Retired -> {
                // After retirement, a complete attempt is recorded as one made after the
                // participant finished.
                if (allAttempts[attemptNo].isComplete) {
                    ThrowJumpSnapshotState.Retired(error = ThrowJumpError.AttemptAfterFinished)
                }
                else {
                    ThrowJumpSnapshotState.Retired(error = null)
                }
            }
        }
    }
    else {
        // With no previous snapshot, the attempt is judged the same way as after an Ongoing state.
        return if (allAttempts[attemptNo].resultStatus == ThrowJumpResultStatus.Retired)
            ThrowJumpSnapshotState.Retired(error = null)
        else {
            ThrowJumpSnapshotState.Ongoing(
                error = if (!attempt.isComplete && afterFinal) ThrowJumpError.AttemptMustBeComplete else tjError
            )
        }
    }
}

/**
 * Orders two snapshots by their participants' lane, row and position only. The attempt data plays
 * no part in the order.
 */
internal fun <P: Participant, T: ThrowJumpResult> SortParticipantSnapshots(ps1: ThrowsJumpsParticipantSnapshot<P, T>, ps2: ThrowsJumpsParticipantSnapshot<P, T>): Int
where P: LaneLaneRowPositionSortable {
    return OrderByLaneLaneRowPosition(ps1.participant, ps2.participant)
}

/**
 * Builds the event-level state for the current round from all snapshots under the given rules.
 * prevState supplies the previous round's active list and completion.
 */
internal fun <P, T: ThrowJumpResult> CalcState(participantSnapshots: List<ThrowsJumpsParticipantSnapshot<P, T>>, rules: ThrowsJumpsRules, prevState: ThrowsJumpsEventModelState?):
        ThrowsJumpsEventModelState
where P: Participant, P: LaneLaneRowPositionSortable, P: Gendered
{
    // Only the first snapshot is checked. An empty list also gives Empty, because firstOrNull
    // yields null.
    val allItemsComing = participantSnapshots.firstOrNull()?.throwsJumps == null
    return if (allItemsComing) {
        ThrowsJumpsEventModelState.Empty
    }
    else {
        val attemptCounts = participantSnapshots.map { it.throwsJumps.allAttempts.size }
        // Attempt counts of, for example, [6, 6, 5] collapse to the set {6, 5}, so the event is
        // Invalid.
        if (attemptCounts.toSet().size > 1) { // mismatched attempts lengths
            ThrowsJumpsEventModelState.Invalid(ThrowsJumpsEventError.InconsistentAttempts)
        }
        else {
            // Errors that each participant's own snapshot state already carries, keyed by
            // participantId.
            val participantSnapshotErrors = participantSnapshots
                .mapNotNull { psnap -> psnap.throwsJumps.state.error?.let {psnap.participant.participantId to it} }
                .toMap()
            // Every snapshot has the same number of attempts here, so the first snapshot stands
            // for all of them.
            val throwsJumps = participantSnapshots.firstOrNull()?.throwsJumps!!
            // The round number is zero-based. Three recorded attempts give currentRound 2.
            val currentRound = throwsJumps.attempts.size - 1
            val participantSnapshotComparator = Comparator { ps1: ThrowsJumpsParticipantSnapshot<P, T>, ps2: ThrowsJumpsParticipantSnapshot<P, T> ->
                SortParticipantSnapshots(ps1, ps2)
            }
            // Non-participating entries are dropped. The lane order set here is the default order
            // for every round.
            val activeParticipantSnapshots = participantSnapshots
                .filter { ps -> ps.participant.isParticipating() }
                .sortedWith(participantSnapshotComparator)
            // Ids of active participants whose current attempt is complete. Last-round filters use
            // them to leave out those who have already finished.
            val completedParticipants = activeParticipantSnapshots
                .filter { ps -> ps.throwsJumps.isComplete }
                .map { ps -> ps.participant.participantId }
                .toSet()

            // completed participants in the given snapshots are flagged once the current round is past upToRound
            val calcRoundErrors = { snapshots: List<ThrowsJumpsParticipantSnapshot<P, T>> ->
                { upToRound: Int? ->
                    when {
                        // A null limit, which RoundsToAll can pass, produces no round errors.
                        upToRound == null -> emptyMap()
                        // With upToRound 5 and currentRound 6, every complete snapshot in the list
                        // is flagged AttemptAfterFinished.
                        currentRound > upToRound ->
                            snapshots
                                .filter { ps -> ps.throwsJumps.isComplete }
                                .map { ps -> ps.participant.participantId to ThrowJumpError.AttemptAfterFinished}
                                .toMap()
                        else -> emptyMap()
                    }
                }
            }
            // The same helper, already applied to all active participants and waiting only for the
            // last round.
            val defaultRoundErrors = calcRoundErrors(activeParticipantSnapshots)

            // Retired participants never appear in the current round list. Each rules branch below
            // may shrink this list further.
            var currentRoundParticipantSnapshots = activeParticipantSnapshots.filterNot { ps -> ps.throwsJumps.isRetired }
            var roundErrors: Map<Long, ThrowJumpError>

            when(rules) {
                is ThrowsJumpsRules.Qualification -> {
                    // In qualification, anyone who has already reached the qualifying result sits
                    // out the remaining rounds.
                    if (currentRound <= rules.lastRound) {
                        // On the final qualifying round, participants who have completed their
                        // attempt are also left out.
                        if (currentRound == rules.lastRound) { // final round of qualifying
                            currentRoundParticipantSnapshots = currentRoundParticipantSnapshots
                                .filter { ps -> ps.throwsJumps.firstQualifying(rules.qualifyingResult, rules.qualifyingResultUnits) == null &&
                                        !completedParticipants.contains(ps.participant.participantId) }
                        } else {
                            currentRoundParticipantSnapshots = currentRoundParticipantSnapshots
                                .filter { ps -> ps.throwsJumps.firstQualifying(rules.qualifyingResult, rules.qualifyingResultUnits) == null }
                        }

                        // One entry per active participant, in the same order, so the zip below
                        // pairs each participant with their own first qualifying attempt.
                        val qualifyingAttempts = activeParticipantSnapshots.map { ps ->
                            ps.throwsJumps.firstQualifying(rules.qualifyingResult, rules.qualifyingResultUnits)
                        }
                        // Say a participant qualified on attempt 1 and their current attempt 2 is
                        // complete. That attempt comes after qualifying, so it is flagged.
                        val qualifyingInRound = activeParticipantSnapshots.zip(qualifyingAttempts).filter { (ps, qa) -> qa != null && ps.throwsJumps.isComplete && ps.throwsJumps.attemptNo > qa.attemptNo }
                        roundErrors = qualifyingInRound
                            .map { (ps, _) -> ps.participant.participantId to ThrowJumpError.AttemptAfterFinished}
                            .toMap()
                    } else {
                        // Once past the last qualifying round, nobody is active. Complete
                        // snapshots are flagged instead.
                        currentRoundParticipantSnapshots = emptyList()
                        roundErrors = defaultRoundErrors(rules.lastRound)
                    }
                }
                is ThrowsJumpsRules.CombinedEvent -> {
                    // Before the last round every non-retired participant stays in. On the last
                    // round only those not yet complete stay, and after it nobody does.
                    if (currentRound >= rules.lastRound) {
                        currentRoundParticipantSnapshots = when {
                            currentRound == rules.lastRound ->
                                currentRoundParticipantSnapshots.filterNot { ps -> completedParticipants.contains(ps.participant.participantId) }
                            else ->
                                emptyList()
                        }
                    }
                    roundErrors = defaultRoundErrors(rules.lastRound)
                }
                is ThrowsJumpsRules.StandardFinal -> {
                    // Finals narrow the field at cutoffRound and may reorder it in rounds listed
                    // in reorderRounds.
                    if (currentRound <= rules.lastRound) {
                        // Turns ids back into snapshots. Ids that belong to retired or
                        // non-participating entries have no entry and are dropped by mapNotNull.
                        val currentRoundMap = currentRoundParticipantSnapshots.associateBy { ps -> ps.participant.participantId }
                        // The previous round's active list carries forward. Without prevState, all
                        // active participants start in lane order.
                        var currentRoundIds = prevState?.active ?: activeParticipantSnapshots.map { ps -> ps.participant.participantId }
                        // Finalists are recomputed only at the cutoff round, and only once the
                        // previous round is complete. Otherwise the carried-forward ids are kept.
                        if (currentRound == rules.cutoffRound) {
                            currentRoundIds =
                                if (prevState?.isComplete == true) { // previous round complete
                                    // Each age group and gender pair fills its own finalAthletes
                                    // places from previous-round snapshots.
                                    activeParticipantSnapshots
                                        .mapNotNull { ps -> ps.prev }
                                        .groupBy { ps -> AgeGroupGender(ps.participant.ageGroupIdFk, ps.participant.gender) }
                                        .map { (_, ps) ->
                                            ps.groupBy { psn -> psn.throwsJumps.placing }
                                                .toSortedMap()
                                                .values
                                                .fold(emptyList<List<ThrowsJumpsParticipantSnapshot<P, T>>>()) { psz, ps ->
                                                    when {
                                                        // Placing tiers are folded in ascending placing
                                                        // order. Once the places are filled, later tiers are
                                                        // ignored.
                                                        psz.flatten().size >= rules.finalAthletes ->
                                                            psz
                                                        // Suppose finalAthletes is 8 and 7 places are
                                                        // already filled when a tie of 2 arrives. Then 9 >
                                                        // 8, so the whole tie is admitted only if any of its
                                                        // members has a successful attempt.
                                                        psz.flatten().size + ps.size > rules.finalAthletes -> // attempt cutoff
                                                            if (ps.map { psn ->
                                                                    psn.throwsJumps.attempts.map { a ->
                                                                        a.isSuccess
                                                                    }.reduceToOR()
                                                                }.reduceToOR()
                                                            ) // at least one successful attempt
                                                                // A tie that crosses the limit enters as a whole, so
                                                                // the final can hold more than finalAthletes.
                                                                psz + listOf(ps.sortedWith(participantSnapshotComparator)) // last athletes into final
                                                            else // nothing solid, stick with current final
                                                                psz
                                                        else ->
                                                            psz + listOf(ps.sortedWith(participantSnapshotComparator))
                                                    }
                                                }
                                                .flatten()
                                                .map { ps -> ps.participant.participantId }
                                        }
                                        .flatten()
                                        .toSet()
                                        .let { finalists ->
                                            activeParticipantSnapshots
                                                .mapNotNull { ps -> ps.prev }
                                                .filter { ps -> finalists.contains(ps.participant.participantId) }
                                        }
                                        .groupBy { ps -> ps.throwsJumps.placing }
                                        .toSortedMap()
                                        .values
                                        .let { placings ->
                                            val ps = when {
                                                // In reorder rounds the placing tiers are reversed,
                                                // so the worst placed go first. Within a tier the
                                                // order is unchanged.
                                                rules.reorderRounds.contains(currentRound) ->
                                                    placings.reversed().flatten()
                                                else ->
                                                    placings.flatten()
                                            }
                                            // The finalist ids come out in order of previous-round
                                            // placing, across all groups together.
                                            ps.map { psn -> psn.participant.participantId }
                                        }
                                    }
                                else
                                    currentRoundIds
                            // The round runs in finalist order, restricted to non-retired
                            // participants.
                            currentRoundParticipantSnapshots = currentRoundIds.mapNotNull { id -> currentRoundMap[id] }
                        } else {
                            // Outside the cutoff round, the set of ids is kept. In reorder rounds
                            // only their order changes.
                            currentRoundIds =
                                when {
                                    // Carried-forward ids are re-sorted by previous-round placing,
                                    // worst tier first, and each tier is put in lane order.
                                    // Participants without a previous snapshot drop out of the
                                    // ids.
                                    rules.reorderRounds.contains(currentRound) -> {
                                        activeParticipantSnapshots
                                            .filter { ps -> currentRoundIds.contains(ps.participant.participantId) }
                                            .mapNotNull { ps -> ps.prev }
                                            .groupBy { ps -> ps.throwsJumps.placing }
                                            .toSortedMap()
                                            .values
                                            .reversed()
                                            .map { ps ->
                                                ps.sortedWith(participantSnapshotComparator).map { psn -> psn.participant.participantId }
                                            }
                                            .flatten()
                                    }
                                    else ->
                                        currentRoundIds
                                }
                            currentRoundParticipantSnapshots =
                                when {
                                    // On the last round, participants who have completed their
                                    // attempt are left out, as in the other rule types.
                                    currentRound == rules.lastRound ->
                                        currentRoundIds
                                            .filterNot { id -> completedParticipants.contains(id) }
                                            .mapNotNull { id -> currentRoundMap[id] }
                                    else ->
                                        currentRoundIds
                                            .mapNotNull { id -> currentRoundMap[id] }
                                }
                        }
                        // Only participants outside this round's ids can get round errors. Because
                        // currentRound is always greater than currentRound - 1, every complete
                        // snapshot among them is flagged.
                        roundErrors =
                            activeParticipantSnapshots
                                .filterNot { ps -> currentRoundIds.contains(ps.participant.participantId) }
                                .let { ps -> calcRoundErrors(ps)(currentRound - 1) }
                    } else {
                        // Past the last final round nobody is active. Complete snapshots are
                        // flagged against lastRound.
                        currentRoundParticipantSnapshots = emptyList()
                        roundErrors = defaultRoundErrors(rules.lastRound)
                    }
                }
                is ThrowsJumpsRules.RoundsToAll -> {
                    // A null lastRound means no round limit. Every non-retired participant takes
                    // part in every round, and no round errors arise.
                    if (rules.lastRound != null && currentRound >= rules.lastRound) {
                        currentRoundParticipantSnapshots = when {
                            currentRound == rules.lastRound ->
                                currentRoundParticipantSnapshots
                                    .filterNot { ps -> completedParticipants.contains(ps.participant.participantId) }
                            else ->
                                emptyList()
                        }
                    }
                    roundErrors = defaultRoundErrors(rules.lastRound)
                }
            }

            // Participants in this round still to finish, kept in the round's order.
            val incompleteParticipantIds =
                currentRoundParticipantSnapshots
                    .filterNot { ps -> ps.throwsJumps.isComplete }
                    .map { ps -> ps.participant.participantId }
            val currentRoundState =
                TJRoundState(
                    active = currentRoundParticipantSnapshots.map { ps -> ps.participant.participantId },
                    remaining = incompleteParticipantIds
                )
            // Map plus keeps the right-hand value on duplicate ids. A participant's own snapshot
            // error therefore replaces a round error for the same id.
            ThrowsJumpsEventModelState.Normal(
                ThrowsJumpsEventState(
                    roundState = currentRoundState,
                    errors = roundErrors + participantSnapshotErrors
                )
            )
        }
    }
}

/**
 * Attempts with no result in their own units are skipped, and the largest remaining result wins.
 * The function returns null when nothing is measured, and on ties maxWithOrNull keeps the earliest
 * attempt.
 */
fun <T: ThrowJumpResult> GetBestThrowJumpResult(attempts: List<T>): T? {
    return attempts
        .filter { it.resultInUnits(it.units) != null }
        .maxWithOrNull(Comparator { a1, a2 -> a1.resultInUnits(a1.units)!!.compareTo(a2.resultInUnits(a2.units)!!) })
}
