/*
 * Combines three loading Singles into one SportEventsDto stream. On each invoke, zip subscribes to
 * all three and builds the DTO only after every source has emitted.
 */
package io.valsario.admin.services

import io.reactivex.Observable
import io.reactivex.Single
import io.valsario.admin.model.dto.CombinedSeDefDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.roster.model.SeImplement
import io.valsario.roster.model.SportEvent

class SportEventDtosLoader(
        private val loadSportEvents: Single<List<SportEvent>>,
        private val loadImplements: Single<List<SeImplement>>,
        private val loadCombinedSeDefs: Single<List<CombinedSeDefDto>>
) : () -> Observable<SportEventsDto> {

    /**
     * If any source fails, the result errors and emits no DTO. On success it emits exactly one
     * item, then completes.
     */
    override fun invoke(): Observable<SportEventsDto>
        = Single.zip(loadSportEvents, loadImplements, loadCombinedSeDefs,
                { sportEvents, implements, combinedDefs ->
                    SportEventsDto(sportEvents,
                            implements,
                            combinedDefs)
                })
        .toObservable()
}
