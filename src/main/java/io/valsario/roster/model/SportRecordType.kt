/*
 * Record kinds whose priority order differs from declaration order, so sort by priority, not
 * ordinal.
 */
package io.valsario.roster.model

enum class SportRecordType(val priority: Int) {
    WR(0),
    WB(1),
    WL(4),
    AR(9),
    NR(10),
    RegR(34),
    MR(8),
    CR(6),
    LeR(26),
    FR(16),
    OGQ(18),
    CLR(30),
    SchR(28),
    CollR(22),
    HiR(24),
    CoR(20),
    PB(12),
    SB(14);
}
