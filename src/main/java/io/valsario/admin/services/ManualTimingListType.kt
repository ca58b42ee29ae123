/*
 * Jackson type token that keeps the List<ManualTiming> element type at runtime despite erasure.
 */
package io.valsario.admin.services

import com.fasterxml.jackson.core.type.TypeReference
import io.valsario.admin.model.ManualTiming

class ManualTimingListType : TypeReference<List<ManualTiming>>()
