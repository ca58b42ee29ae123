package io.valsario.admin.ui.schedule.filters

import io.valsario.roster.model.SportEventType

// Order: Sprint, Distance, Jump, Throw, Generic, Swimming, Combined.
private val SportEventType.priority: Int
    get() = when (this) {
        // Lower values sort first; with no else branch, a new SportEventType fails to compile
        // here.
        SportEventType.Sprint -> 0
        SportEventType.Distance -> 1
        SportEventType.Jump -> 2
        SportEventType.Throw -> 3
        SportEventType.Generic -> 4
        SportEventType.Swimming -> 5
        SportEventType.Combined -> 6
    }
