package io.valsario.roster.model

enum class SportEventStage(var importance: Int, var roundNumber: Int) {
    Preliminary(4,1),
    Heat(3,2),
    Qualification(2,2),
    SemiFinal(1,3),
    Final(0,4); // Keep in order from least to most important; This allows stages to be compared with .compareTo

    companion object {
        val qualifyingStages: List<SportEventStage> get() = listOf(Preliminary, Heat, Qualification, SemiFinal)
    }

    /**
     * A lower importance number wins, so Final (0) is more important than SemiFinal (1), and a
     * stage is never more important than itself.
     */
    fun isMoreImportantThan(eventStage: SportEventStage) = (this.importance).compareTo(eventStage.importance) < 0

}
