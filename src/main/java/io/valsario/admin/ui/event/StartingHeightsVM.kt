/*
 * Keeps an editable copy of a vertical-jump event model and derives a searchable participant list
 * from it. The model and the debounced search text feed combineLatest, whose output becomes
 * filteredParticipants. showSelectHeight opens a SelectStartingHeightVM, and its update replaces
 * one participant snapshot, pushes a new model and closes the selection.
 */
package io.valsario.admin.ui.event

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.model.MeetingParticipant
import io.valsario.admin.util.addTo
import io.valsario.roster.core.VertJumpResultImpl
import io.valsario.roster.core.VertJumpsEventModel
import io.valsario.roster.core.VertJumpsParticipantSnapshot
import io.valsario.roster.model.Units

import java.util.concurrent.TimeUnit

import kotlin.Pair

class StartingHeightsVM(
        val initialEventModel: VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>,
        val participantId2Info: Map<Long, ParticipantInfo>,
        val units: Units,
) {
    private val eventModel = BehaviorSubject.createDefault(initialEventModel)

    /**
     * Callers push raw text here; it is trimmed and lowercased before matching.
     */
    val searchText = BehaviorSubject.createDefault("")
    var filteredParticipants by mutableStateOf<List<Pair<VertJumpsParticipantSnapshot<MeetingParticipant, VertJumpResultImpl>, ParticipantInfo>>>(listOf())
    var selectStartingHeightVM by mutableStateOf<SelectStartingHeightVM?>(null)

    private val bag = CompositeDisposable()

    /**
     * Participants with no entry in participantId2Info are dropped. A participant matches when the
     * name contains the text or the bib starts with it, so " AN " becomes "an" and matches name
     * "Joanne" or bib "an12" but not bib "7an". filteredParticipants stays empty until the first
     * debounced text arrives, about 500 ms after subscribing.
     */
    init {
        searchText
                .map { it.trim().lowercase() }
                .distinctUntilChanged()
                .debounce(500, TimeUnit.MILLISECONDS)
                .let { searchText ->
                    Observable.combineLatest(eventModel, searchText) { es, searchText ->
                        val vertJumpsParticipantSnapshots = es.participants
                                .mapNotNull { vertJumpsParticipantSnapshot ->
                                    participantId2Info[vertJumpsParticipantSnapshot.participant.participantId]?.let { info ->
                                        vertJumpsParticipantSnapshot to info
                                    }
                                }.filter { (vertJumpParticipantSnapshot, info) ->
                                    (info.fullName ?: "").lowercase().contains(searchText) || (info.bib ?: "").lowercase().startsWith(searchText)
                                }
                        vertJumpsParticipantSnapshots
                    }
                }.subscribe { vertJumpsParticipantSnapShotsFiltered ->
                    filteredParticipants = vertJumpsParticipantSnapShotsFiltered
                }.addTo(bag)
    }

    /**
     * A null id closes the selection. The first lookup throws if the id is not in the current
     * model, and the info lookup needs an entry in participantId2Info.
     */
    fun showSelectHeight(participantId: Long?) {
        selectStartingHeightVM = participantId?.let { id ->
            val event = eventModel.value!!
            val snapshot = event.participants.first { it.participant.participantId == id }
            val info = participantId2Info[id]!!

            // onUpdate rebuilds from the event captured when the selection opened, not from a
            // later value, and keeps tieBreaksAllowed.
            SelectStartingHeightVM(
                    initialParticipantSnapshot = snapshot,
                    participantInfo = info,
                    units = units,
                    onUpdate = {
                        val newParticipants = event.participants.map { snapshot1 ->
                            if (id == snapshot1.participant.participantId) {
                                it
                            } else {
                                snapshot1
                            }
                        }
                        eventModel.onNext(VertJumpsEventModel(newParticipants, event.tieBreaksAllowed))
                        showSelectHeight(null)
                    }
            )
        }
    }

    /**
     * Passes the current model with every start height applied so far.
     */
    fun handleDone(onDone: (VertJumpsEventModel<MeetingParticipant, VertJumpResultImpl>) -> Unit) {
        onDone(eventModel.value!!)
    }

    /**
     * Ends the search subscription, after which filteredParticipants stops changing.
     */
    fun destroy() {
        bag.dispose()
    }
}
