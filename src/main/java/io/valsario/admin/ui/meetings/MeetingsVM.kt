/*
 * Holds the meetings search text and the current pager, and rebuilds the pager with a fresh remote
 * mediator after the text settles. Typing updates state at once and feeds a subject; after one
 * quiet second with changed text, a new pager replaces the old one. Each paging source the pager
 * creates registers with its mediator, so every completed remote load invalidates that source and
 * paging reloads from cache.
 */
@file:OptIn(androidx.paging.ExperimentalPagingApi::class)
package io.valsario.admin.ui.meetings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.valsario.admin.services.DataAPIType
import io.valsario.admin.util.addTo
import java.util.concurrent.TimeUnit

@Suppress("EXPERIMENTAL_API_USAGE")
class MeetingsVM(private val dataApi: DataAPIType) : ViewModel() {
  /**
   * Storage for the current searchText field
   */
  var searchText by mutableStateOf("")

  private val searchTextSubject = BehaviorSubject.createDefault("")

  private val bag = CompositeDisposable()

  /**
   * Built at construction, when searchText is still empty.
   */
  var pager by mutableStateOf(newPager(MeetingsRemoteMediator(searchText, dataApi)))
    private set

  init {
    searchTextSubject
      .skip(1) // skip the default value
      .distinctUntilChanged()
      .debounce(1, TimeUnit.SECONDS)
      .subscribe { newText ->
        val mediator = MeetingsRemoteMediator(
          newText,
          dataApi,
        )

        pager = newPager(mediator)
      }
      .addTo(bag)
  }

  private fun newPager(mediator: MeetingsRemoteMediator):
    Pager<Int, MeetingItemVM> =
    Pager(
      config = PagingConfig(
        pageSize = 100,
        prefetchDistance = 10,
        enablePlaceholders = true,
        initialLoadSize = 100,
        maxSize = 200
      ),
      remoteMediator = mediator,
      pagingSourceFactory = {
        MeetingsPagingSource(dataApi, mediator.searchText).also {
          // Each new source replaces the callback, so remote loads invalidate the newest source.
          mediator.onInvalidate = MeetingsPagingInvalidator(it)
        }
      }
    )

  /**
   * Store the new value and keep the subject updated for the debounce
   */
  fun updateSearchText(text: String) {
    searchText = text
    searchTextSubject.onNext(text)
  }

  override fun onCleared() {
    super.onCleared()
    // Stops the debounced search subscription.
    bag.dispose()
  }
}
