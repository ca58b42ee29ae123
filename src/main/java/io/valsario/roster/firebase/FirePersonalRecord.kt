/*
 * Stores personal and season bests, in metric and imperial, for each event, implement and season.
 */
package io.valsario.roster.firebase

import io.valsario.roster.model.Season

class FirePersonalRecord(
        var eventIdFk: Long,
        var seImplementIdFk: Long,
        var season: Season,
        var personalBest: Long?,
        var personalBestImperial: Long?,
        var seasonBest: Long?,
        var seasonBestImperial: Long?
) {

    /**
     * Default instance with zero ids, Indoor season and every best set to null.
     */
    constructor() : this(0, 0, Season.Indoor, null, null, null, null)
}
