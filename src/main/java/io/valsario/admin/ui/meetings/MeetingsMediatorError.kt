/*
 * Wraps any remote load failure as a mediator error result, so paging reports the failure instead
 * of throwing.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)
package io.valsario.admin.ui.meetings

import androidx.paging.RemoteMediator

internal object MeetingsMediatorError : (Throwable) -> RemoteMediator.MediatorResult {
  override fun invoke(error: Throwable): RemoteMediator.MediatorResult =
    RemoteMediator.MediatorResult.Error(error)
}
