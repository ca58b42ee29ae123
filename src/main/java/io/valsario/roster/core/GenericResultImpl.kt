/*
 * Data-class implementation of GenericResult with a non-null record; the generated equality,
 * hashCode and copy cover all six properties.
 */
package io.valsario.roster.core

import io.valsario.roster.model.Record
import io.valsario.roster.model.ResultType
import io.valsario.roster.model.Units

data class GenericResultImpl(
        override val resultInUnits: Long?,
        override val record: Record,
        override val records: List<String>,
        override val decimalDigits: Int,
        override val resultType: ResultType,
        override val units: Units
) : GenericResult
