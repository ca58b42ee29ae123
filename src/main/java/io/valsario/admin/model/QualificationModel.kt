/*
 * Enumerates the qualification model choices as fixed, ordered constants.
 */
package io.valsario.admin.model

enum class QualificationModel {
	
	Qualification,
	Combined,
	StandardFinal36,
	StandardFinal356,
	RoundsToAll4,
	RoundsToAll6,
	RoundsToAllUnlimited,
	
}
