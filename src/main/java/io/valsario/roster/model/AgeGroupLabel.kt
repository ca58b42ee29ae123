/*
 * Closed set of age-group labels, grouped by name prefix into class, school, meeting, master,
 * road, PA and division families. Kotlin derives ordinal and values() from declaration order, so
 * inserting a constant mid-list shifts every later ordinal.
 */
package io.valsario.roster.model

enum class AgeGroupLabel {

    /**
     * Its name is the exact string that AgeGroupExt.isMulti() compares against.
     */
    Multi,

    Class_1,
    Class_2,
    Class_3,
    Class_4,
    Class_5,
    Class_6,
    Class_7,
    Class_8,

    School_1,
    School_2,
    School_3,
    School_4,
    School_5,
    School_6,
    School_7,
    School_8,
    School_9,
    School_10,
    School_11,
    School_12,

    School_KS1,
    School_KS2_Lower,
    School_KS2_Upper,

    School_Prep_Class_1,
    School_Prep_Class_2,
    School_Prep_Class_3,
    School_Prep_U13,

    School_Varsity,
    School_Frosh_Soph,
    School_Junior_Varsity,

    // Nigeria
    School_Nigeria_Junior,
    School_Nigeria_Youth,
    School_Nigeria_Cadet,

    /**
     * Within each numbered family the constants ascend by their number, so declaration order
     * follows age order.
     */
    Meeting_7,
    Meeting_8,
    Meeting_9,
    Meeting_10,
    Meeting_10_2,
    Meeting_11,
    Meeting_12,
    Meeting_13,
    Meeting_14,
    Meeting_15,
    Meeting_16,
    Meeting_17,
    Meeting_18,
    Meeting_20,
    Meeting_23,
    /**
     * Its name is the exact string that AgeGroupExt.isDefault() tests for.
     */
    Senior,

    // Masters
    Master_30,
    Master_35,
    Master_40,
    Master_45,
    Master_50,
    Master_55,
    Master_60,
    Master_65,
    Master_70,
    Master_75,
    Master_80,
    Master_85,
    Master_90,
    Master_95,
    Master_100,
    Master_105,
    Master_110,

    // Road
    Road_10,
    Road_12,
    Road_14,
    Road_16,
    Road_18,
    Road_20,
    Road_25,
    Road_30,
    Road_35,
    Road_40,
    Road_45,
    Road_50,
    Road_55,
    Road_60,
    Road_65,
    Road_70,
    Road_75,
    Road_80,

    PA_U13,
    PA_U14,
    PA_U15,
    PA_U16,
    PA_U17,
    PA_U18,
    PA_U20,
    PA_Senior,

    Division_1,
    Division_2,
    Division_3,
    Division_4
}
