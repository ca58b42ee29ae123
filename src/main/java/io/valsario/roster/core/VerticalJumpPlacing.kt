/*
 * Builds and orders placing keys for vertical-jump competitors. The Create overloads turn a start
 * status and attempt results into a best height, failure counts and a jump-off sequence,
 * optionally cut off at a given attempt so a mid-event standing can be built. compareTo ranks keys
 * by best height, then failures at that height, then failures up to it, then jump-offs, with
 * unplaced keys last.
 */
package io.valsario.roster.core

import io.valsario.roster.model.JumpAttempts
import io.valsario.roster.model.StartStatus
import io.valsario.roster.model.Units
import io.valsario.roster.util.DistanceResult

data class VerticalJumpPlacing(
    val bestResult: DistanceResult?,
    val failuresAtBest: Int,
    val failuresUpToBest: Int,
    val jumpOffs: JumpOffs,
    val units: Units,
) : Placeable<VerticalJumpPlacing> {

    /**
     * A key is unplaced exactly when it has no best height, which Create produces for non-Ok
     * starters and for competitors with no convertible attempts.
     */
    override val noPlace: Boolean
        get() = bestResult == null

    // Only the result and failure counts take part in the hash; jumpOffs and units are left out.
    override fun hashCode(): Int =
        listOf(bestResult, failuresAtBest.toLong(), failuresUpToBest.toLong()).hashCode()

    override fun compareTo(other: VerticalJumpPlacing): Int =
        if (bestResult != null && other.bestResult != null) {
            if (bestResult != other.bestResult) {
                // The operands are swapped, so the order is the reverse of DistanceResult's own
                // ordering.
                other.bestResult.compareTo(bestResult)
            } else if (failuresAtBest != other.failuresAtBest) {
                // Ascending, so a key with 1 failure sorts ahead of one with 2.
                failuresAtBest.compareTo(other.failuresAtBest)
            } else if (failuresUpToBest != other.failuresUpToBest) {
                failuresUpToBest.compareTo(other.failuresUpToBest)
            } else {
                jumpOffs.compareTo(other.jumpOffs)
            }
        } else if (bestResult != null) {
            -1
        } else if (other.bestResult != null) {
            1
        } else {
            0
        }

    companion object {
        fun Create(
            bestResult: Long?,
            failuresAtBest: Int,
            failuresUpToBest: Int,
            tieBreakAttempts: List<JumpAttempts?>,
            units: Units
        ): VerticalJumpPlacing = VerticalJumpPlacing(
            bestResult = bestResult?.let { DistanceResult.Create(it, units) },
            failuresAtBest = failuresAtBest,
            failuresUpToBest = failuresUpToBest,
            jumpOffs = JumpOffs(tieBreakAttempts),
            units = units,
        )

        /**
         * A null start status is treated as Ok, so only an explicit non-Ok status leaves the
         * participant unplaced.
         */
        fun <P> Create(
            participant: P,
            units: Units,
            atAttempt: Int? = null
        ): VerticalJumpPlacing
                where
                P: HavingResults,
                P: HavingStartStatus
        = Create(
            startStatusEnum = participant.startStatusEnum ?: StartStatus.Ok,
            results = participant.resultables,
            atAttempt = atAttempt,
            units = units,
        )

        fun Create(
            startStatusEnum: StartStatus,
            results: List<Resultable>,
            atAttempt: Int? = null,
            units: Units,
        ): VerticalJumpPlacing {
            val vaultResults = (if (atAttempt != null) {
                // atAttempt is an inclusive index, so atAttempt 2 keeps the first three results.
                // Results that do not convert to vertical-jump results are dropped afterwards.
                results.take(atAttempt + 1)
            } else {
                results
            }).mapNotNull { it.toVertJumpResult(units) }

            val lastAttempt = vaultResults.lastOrNull()
            if (startStatusEnum != StartStatus.Ok || lastAttempt == null) {
                return Create(
                    bestResult = null,
                    failuresAtBest = 0,
                    failuresUpToBest = 0,
                    tieBreakAttempts = listOf(),
                    units = units,
                )
            }

            val attemptsBefore = vaultResults.dropLast(1)
            // The snapshot is built from the last attempt and all earlier ones, and its
            // regularBest supplies the best height and its attempts.
            val snapshot =
                VertJumpSnapshot(attempt = lastAttempt, prevAttempts = attemptsBefore)

            val best = snapshot.regularBest

            return Create(
                bestResult = best?.targetHeightInUnits,
                failuresAtBest = best?.jumpAttempt?.let {
                    JumpAttemptsUtil.getNumberOfXs(it)
                } ?: 0,
                failuresUpToBest = best?.attempts?.mapNotNull {
                    it.jumpAttemptsEnum?.let { ja ->
                        JumpAttemptsUtil.getNumberOfXs(ja)
                    }
                }?.fold(0) { acc, i -> acc + i } ?: 0,
                tieBreakAttempts = best?.let {
                    GetTieBreakingHeight(vaultResults.map { it.targetHeightInUnits })
                }?.let { tieHeight ->
                    vaultResults.dropWhile {
                        it.targetHeightInUnits != tieHeight
                    }.drop(1).dropWhile {
                        it.targetHeightInUnits != tieHeight
                    }.map {
                        it.jumpAttemptsEnum
                    }
                } ?: listOf(),
                units = units,
            )
        }

    }

}
