/*
 * Implements the admin data API over three sources: REST calls under the api base URL, STOMP topic
 * subscriptions through RosterRpcService, and the local database in DbService. Each public load or
 * observe method builds request, cache-read and cache-write lambdas and hands them to one of the
 * private generic combinators. These turn a LoadMode into a stream of RequestStep values: Cached
 * ones come from the database, Remote ones come after the network result has been written back.
 * Save methods run the other way, writing locally first and pushing over HTTP when reachable. The
 * constructor maps socket state into the public state subject and keeps the socket cookie header
 * fresh, and destroy tears all of it down.
 */
package io.valsario.admin.services

import android.annotation.SuppressLint
import android.content.Context
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava2.filterSome
import com.gojuno.koptional.toOptional
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.valsario.admin.model.BibAllocation
import io.valsario.admin.model.ManualTiming
import io.valsario.admin.model.ManualTimingEntry
import io.valsario.admin.model.Meeting
import io.valsario.admin.model.MeetingEvent
import io.valsario.admin.model.UserDto
import io.valsario.admin.model.dto.BasicMeetingEventDto
import io.valsario.admin.model.dto.MeetingDto
import io.valsario.admin.model.dto.MeetingEventDto
import io.valsario.admin.model.dto.MeetingParticipantDto
import io.valsario.admin.model.dto.MeetingParticipantsUpdateDto
import io.valsario.admin.model.dto.SportEventsDto
import io.valsario.admin.model.dto.TeamCompetitionsDto
import io.valsario.admin.model.dto.toBasic
import io.valsario.admin.ui.result.PartitionUpdatesPerEvent
import io.valsario.admin.util.HttpNotAuthorizedException
import io.valsario.admin.util.addTo
import io.valsario.admin.util.retryWithDelay
import io.valsario.admin.util.rxGet
import io.valsario.admin.util.rxPost
import io.valsario.roster.core.Identifiable
import io.valsario.roster.model.AgeGroupSetDto
import io.valsario.roster.util.appendingPath
import io.valsario.roster.ws.model.WsChange
import io.valsario.roster.ws.model.WsChangeOp
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Tied to one API domain: the socket URI and the HTTP base URL both derive from apiDomain, and the
 * socket service is created during construction with the cookies known for that HTTP URL at that
 * moment.
 */
@Suppress("ConstantConditionIf")
@SuppressLint("CheckResult")
class DataAPIImplementation(
    private val ctx: Context,
    override val authApi: AuthAPIType,
    val dbService: DbService,
    apiDomain: String
) : DataAPIType {

  /**
   * Socket endpoint on the same host as httpApiUrl, fixed for the object's life, so another domain
   * needs a new instance.
   */
  private val socketUri = URI("https://$apiDomain/api/admin/socket/websocket")
  /**
   * Base URL for every REST call; paths are appended with appendingPath, and the same URL keys
   * cookie lookup and authentication.
   */
  internal val httpApiUrl = URL("https://$apiDomain/api")

  override val reachability: Reachability = Reachability(ctx)
  /**
   * The Cookie header is read once here; the init block's timer and reconnect later replace it
   * with a newly read cookie string.
   */
  val rpcService: RosterRpcService =
      RosterRpcService(reachability, socketUri, compressionEnabled, mapOf("Cookie" to getCookiesString(httpApiUrl)))
  private val bag: CompositeDisposable = CompositeDisposable()

  /**
   * Seeded with Disconnected carrying no error, so subscribers get a value before the socket
   * reports anything.
   */
  override val state: BehaviorSubject<DataAPIType.State> = BehaviorSubject.createDefault(DataAPIType.State.Disconnected(null))
  /**
   * Receives only an error that ends the state mapping in init; as a PublishSubject it replays
   * nothing to late subscribers.
   */
  override val apiErrors: PublishSubject<Throwable> = PublishSubject.create()

  /**
   * Sets up two independent subscriptions to rpcService.state: one translates socket states into
   * this API's state, the other refreshes cookies while connected.
   */
  init {
    // Captured mutable flag so repeated Connected states from the socket are reported only once
    // until a Disconnected resets it.
    var wasConnected = false
    // Mutable holder shared with StompStateToState for the Unreachable and Unauthorized cases;
    // Connected clears it.
    val triedReconnect = Ref.BooleanRef()
    rpcService.state
        .switchMap {
          return@switchMap when (it) {
            is StompService.State.Disconnected -> {
              wasConnected = false
              Observable.just<DataAPIType.State>(DataAPIType.State.Disconnected(it.error))
            }
            is StompService.State.Connecting -> Observable.just<DataAPIType.State>(DataAPIType.State.Connecting)
            is StompService.State.Unreachable, is StompService.State.Unauthorized -> StompStateToState(triedReconnect, this@DataAPIImplementation).invoke(it)
            is StompService.State.Connected -> {
              triedReconnect.element = false
              // Example: Connecting, Connected, Connected yields Connecting and then a single
              // Connected; after a Disconnected, the next Connected is reported again because
              // wasConnected was reset.
              if (wasConnected) {
                Observable.empty()
              } else {
                wasConnected = true
                Observable.just<DataAPIType.State>(DataAPIType.State.Connected)
              }
            }
          }
        }
        .subscribe({
          // Values are re-posted to the main thread, so subscribers of state run there whatever
          // thread the socket service emitted on.
          AndroidSchedulers.mainThread()
              .scheduleDirect {
                state.onNext(it)
              }
        }, {
          // An error ends this subscription, so after it state no longer follows the socket; the
          // error is posted to apiErrors on the main thread.
          AndroidSchedulers.mainThread()
              .scheduleDirect {
                apiErrors.onNext(it)
              }
        })
        .addTo(bag)

    // While connected, refreshes the socket cookie header every 10 minutes
    rpcService.state
        .switchMap {
          // Because of switchMap, leaving Connected cancels the timer, and each new Connected
          // starts a fresh ten-minute schedule.
          if (it is StompService.State.Connected) {
            return@switchMap Observable.interval(10, 10, TimeUnit.MINUTES, Schedulers.io())
                .switchMap {
                  // Each tick's result is reduced to Unit and its errors are replaced by Unit, so
                  // a failed refresh neither stops the timer nor skips the header update below.
                  Observable.wrap(RefreshOnTick(this@DataAPIImplementation).invoke(it))
                      .map { Unit }
                      .onErrorReturn { Unit }
                }
          } else {
            return@switchMap Observable.empty<Unit>()
          }
        }
        .subscribe(
            {
              // After every tick, the current cookie string for httpApiUrl is copied into the
              // socket headers.
              rpcService.headers = mapOf("Cookie" to getCookiesString(httpApiUrl))
            },
            IgnoreErrors
        ).addTo(bag)
  }

  private fun <T> loadAndMerge(
      mode: LoadMode,
      pull: () -> Observable<T>,
      mergeChanges: (T) -> Observable<T>,
      cache: () -> Observable<T>,
      merge: (remote: T, cached: T) -> T = { remote, _ -> remote }
  ): Observable<RequestStep<T>> {
    val observeOnComputation = pull().observeOn(Schedulers.computation())

    val obs = when (mode) {
      LoadMode.cached -> cache().map<RequestStep<T>> { RequestStep.Cached(it) }
      LoadMode.remote -> {
        cache().switchMap { cached ->
          if (reachability.rxReachable.value == true) {
            observeOnComputation
                .map { remote -> merge(remote, cached) }
                .switchMap {
                  mergeChanges(it)
                }.map<RequestStep<T>> { RequestStep.Remote(it) }
          } else {
            Observable.empty()
          }
        }
      }
      LoadMode.cachedRemote -> {
        cache().switchMap { cached ->
          if (reachability.rxReachable.value == true) {
            observeOnComputation
                .map { merge(it, cached) }
                .switchMap {
                  mergeChanges(it)
                }
                .map<RequestStep<T>> {
                  RequestStep.Remote(it)
                }.startWith(RequestStep.Cached(cached))
          } else {
            Observable.just<RequestStep<T>>(RequestStep.Cached(cached))
          }
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Cached mode emits only database reads. Remote mode, when reachable, passes each pulled value
   * through mergeChanges and emits the results as Remote; offline it emits a single Remote(empty)
   * without reading the cache. cachedRemote emits the cached value first and then the remote
   * results, or only the cached value when offline.
   */
  private fun <T> load(
      mode: LoadMode,
      pull: () -> Observable<T>,
      mergeChanges: (T) -> Observable<T>,
      cache: () -> Observable<T>,
      empty: T
  ): Observable<RequestStep<T>> {

    // pull is invoked for every mode, even cached, but nothing is subscribed until the returned
    // stream is.
    val observeOnComputation = pull().observeOn(Schedulers.computation())

    val obs: Observable<RequestStep<T>> = when (mode) {
      LoadMode.cached -> cache().map { RequestStep.Cached(it) }
      LoadMode.remote -> {
        // Reachability is read once, when load is called; a null value counts as unreachable, and
        // later changes do not affect this stream.
        if (reachability.rxReachable.value == true) {
          observeOnComputation
              .switchMap {
                mergeChanges(it)
              }.map<RequestStep<T>> {
                RequestStep.Remote(it)
              }
        } else {
          Observable.just(RequestStep.Remote(empty))
        }
      }
      LoadMode.cachedRemote -> {
        // A new cache emission cancels the request started for the previous one and starts
        // another, checking reachability again at that point.
        cache().switchMap { cached ->
          if (reachability.rxReachable.value == true) {
            observeOnComputation
                .switchMap {
                  mergeChanges(it)
                }
                .map<RequestStep<T>> {
                  RequestStep.Remote(it)
                }.startWith(RequestStep.Cached(cached))
          } else {
            Observable.just(RequestStep.Cached(cached))
          }
        }
      }
    }
    // Every step, cached or remote, is delivered on the main thread.
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * For values that may be absent: a present pulled value goes through pullAndCache, which stores
   * it and yields what is emitted, while an absent one is emitted as None without touching the
   * cache; remote mode offline yields Remote(None).
   */
  private fun <T : Any> loadOptional(
      mode: LoadMode,
      pull: () -> Observable<Optional<T>>,
      pullAndCache: (T) -> Single<T>,
      cache: () -> Single<Optional<T>>
  ): Observable<RequestStep<Optional<T>>> {
    val observeOnComputation = pull().observeOn(Schedulers.computation())

    val obs = when (mode) {
      LoadMode.cached -> cache().map<RequestStep<Optional<T>>> { RequestStep.Cached(it) }.toObservable()
      LoadMode.remote -> {
        if (reachability.rxReachable.value == true) {
          observeOnComputation
              .flatMap { pulled ->
                val value = pulled.toNullable()
                if (value != null) {
                  pullAndCache(value).map { it.toOptional() }.toObservable()
                } else {
                  Observable.just<Optional<T>>(None)
                }
              }
              .map<RequestStep<Optional<T>>> {
                RequestStep.Remote(it)
              }
        } else {
          Observable.just<RequestStep<Optional<T>>>(RequestStep.Remote(None))
        }
      }
      LoadMode.cachedRemote -> {
        // cache is a Single, so this flatMap runs once with the one cached value.
        cache().toObservable().flatMap { cached ->
          val sanitizedCached = cached.toNullable()
          if (reachability.rxReachable.value == true) {
            var remoteObs = observeOnComputation
                .flatMap { pulled ->
                  val value = pulled.toNullable()
                  if (value != null) {
                    pullAndCache(value)
                        .map<RequestStep<Optional<T>>> { RequestStep.Remote(Some(it)) }
                        .toObservable()
                  } else {
                    Observable.just<RequestStep<Optional<T>>>(RequestStep.Remote(None))
                  }
                }
            // An empty cache produces no Cached step, so with nothing stored and the network
            // reachable the first emission is the Remote one; offline, Cached(None) is emitted
            // instead.
            if (sanitizedCached != null) {
              remoteObs = remoteObs.startWith(RequestStep.Cached(Some(sanitizedCached)))
            }
            remoteObs
          } else {
            Observable.just<RequestStep<Optional<T>>>(RequestStep.Cached(sanitizedCached.toOptional()))
          }
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * diff compares the cached snapshot with each pulled value. pullAndCache receives only those
   * changes, and merge builds the emitted value from the cached snapshot and its result.
   */
  private fun <T, U> diffLoad(
      mode: LoadMode,
      pull: () -> Observable<T>,
      pullAndCache: (U) -> Observable<U>,
      cache: () -> Observable<T>,
      diff: (last: T, new: T) -> U,
      merge: (new: T, changes: U) -> T = { new, _ -> new }
  ): Observable<RequestStep<T>> {

    val observeOnComputation = pull().observeOn(Schedulers.computation())

    val obs = when (mode) {
      LoadMode.cached -> cache().map<RequestStep<T>> { RequestStep.Cached(it) }
      LoadMode.remote -> {
        // Remote mode still reads the cache, because the cached value is the diff baseline; when
        // offline it emits nothing.
        cache().switchMap { cached ->
          if (reachability.rxReachable.value == true) {
            observeOnComputation
                .switchMap { new ->
                  val changes = diff(cached, new)
                  pullAndCache(changes)
                      .map<RequestStep<T>> { RequestStep.Remote(merge(cached, it)) }
                }
          } else {
            Observable.empty()
          }
        }
      }
      LoadMode.cachedRemote -> {
        cache().switchMap { cached ->
          if (reachability.rxReachable.value == true) {
            observeOnComputation
                .switchMap { new ->
                  val changes = diff(cached, new)
                  pullAndCache(changes)
                      .map<RequestStep<T>> { RequestStep.Remote(merge(cached, it)) }
                }.startWith(RequestStep.Cached(cached))
          } else {
            Observable.just<RequestStep<T>>(RequestStep.Cached(cached))
          }
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * pullAndCache is the live source; when pull is given, each pull emission re-subscribes to it
   * and drops the earlier subscription. Every value then goes through reduceChanges before being
   * emitted as Remote.
   */
  private fun <T> observe(
      mode: LoadMode,
      pull: Observable<T>?,
      pullAndCache: Observable<T>,
      cache: Observable<T>,
      reduceChanges: (T) -> Observable<T>
  ): Observable<RequestStep<T>> {

    val obs1 = pull?.observeOn(Schedulers.computation())?.switchMap {
      pullAndCache.observeOn(Schedulers.computation())
    } ?: pullAndCache.observeOn(Schedulers.computation())

    val pullObserveAndCache = obs1.switchMap {
      reduceChanges(it)
    }.map<RequestStep<T>> {
      RequestStep.Remote(it)
    }
    val obs = when (mode) {
      LoadMode.cached -> cache.map<RequestStep<T>> { RequestStep.Cached(it) }
      // Each reachability emission, whatever its value, cancels the running chain and subscribes
      // to it again.
      LoadMode.remote -> reachability.rxReachable.switchMap {
        pullObserveAndCache
      }
      LoadMode.cachedRemote -> {
        // The cached value is emitted first; each later cache emission restarts the remote chain
        // and emits Cached again.
        cache.switchMap { cached ->
          reachability.rxReachable.switchMap {
            pullObserveAndCache
          }.startWith(RequestStep.Cached(cached))
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * A pulled full list is saved through reduceChanges, then every batch of WsChange entries from
   * observe is saved through saveChanges and folded into that list.
   */
  private fun <T : Identifiable<K>, K> observe(
      mode: LoadMode,
      pull: Observable<List<T>>,
      observe: Observable<List<WsChange<T, K>>>,
      saveChanges: (List<WsChange<T, K>>) -> Observable<List<WsChange<T, K>>>,
      cache: Observable<List<T>>,
      reduceChanges: (List<T>) -> Observable<List<T>>
  ): Observable<RequestStep<List<T>>> {
    val obs1 = pull.observeOn(Schedulers.computation()).switchMap(reduceChanges)
    val obs2 = observe.observeOn(Schedulers.computation()).switchMap(saveChanges)

    // Applies every incoming batch of changes to the last pulled list
    val pullAndCacheAndReduceChanges = obs1.switchMap { pulled ->
      obs2.scan(pulled) { current, changes -> ReduceWsChanges(current, changes) }
    }
    // scan emits its seed first, so each saved pulled list is emitted unchanged, followed by
    // ReduceWsChanges' result after each batch; a new pulled list restarts the fold, and the
    // change feed is subscribed only after a list has been pulled.
    val pullAndCacheAndReduceChangesSteps = pullAndCacheAndReduceChanges.map<RequestStep<List<T>>> {
      RequestStep.Remote(it)
    }

    val obs = when (mode) {
      LoadMode.cached -> cache.map<RequestStep<List<T>>> { RequestStep.Cached(it) }
      LoadMode.remote -> reachability.rxReachable.switchMap {
        pullAndCacheAndReduceChangesSteps
      }
      LoadMode.cachedRemote -> {
        cache.switchMap { cached ->
          reachability.rxReachable.switchMap {
            pullAndCacheAndReduceChangesSteps
          }.startWith(RequestStep.Cached(cached))
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * pullAndCache is synchronous here: for each pulled value the cache is read, diffed against it,
   * the changes are stored and merged into that read.
   */
  private fun <T, U> diffObserve(
      mode: LoadMode,
      pull: () -> Observable<T>,
      pullAndCache: (U) -> U,
      cache: () -> Observable<T>,
      diff: (last: T, new: T) -> U,
      merge: (new: T, changes: U) -> T = { new, _ -> new }
  ): Observable<RequestStep<T>> {

    // Pulled values are handled one at a time on Schedulers.single(), and the blocking cache reads
    // below hold that shared thread until the database answers.
    val observeOnComputation = pull().observeOn(Schedulers.single())

    val obs = when (mode) {
      LoadMode.cached -> cache().map<RequestStep<T>> { RequestStep.Cached(it) }
      LoadMode.remote -> {
        // Remote mode emits no cached step, and every reachability emission restarts the pull
        // subscription.
        reachability.rxReachable.switchMap {
          observeOnComputation.map<RequestStep<T>> { new ->
            val last = cache().blockingFirst()
            val updated = merge(last, pullAndCache(diff(last, new)))
            RequestStep.Remote(updated)
          }
        }
      }
      LoadMode.cachedRemote -> {
        cache().switchMap { cached ->
          reachability.rxReachable.switchMap {
            observeOnComputation.map<RequestStep<T>> { new ->
              val last = cache().blockingFirst()
              val updated = merge(last, pullAndCache(diff(last, new)))
              RequestStep.Remote(updated)
            }
          }.startWith(RequestStep.Cached(cached))
        }
      }
    }
    return obs
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Sport events come from three endpoints combined by SportEventDtosLoader; the result is diffed
   * against the stored DTO, real changes are saved, and MergeSportEvents builds the emitted value.
   */
  override fun loadSportEventDtos(mode: LoadMode): Observable<RequestStep<SportEventsDto>> {

    val request = httpApiUrl.appendingPath("admin/sport-events/v1").rxGet(
        mapper = JsonToSportEvents
    )

    val implmentsRequest = httpApiUrl.appendingPath("admin/se-implements/v1").rxGet(
        mapper = JsonToImplements
    )

    val seDefsRequest = httpApiUrl.appendingPath("admin/combined-se-defs/v1").rxGet(
        mapper = JsonToCombinedSeDefs
    )

    // Nop entries are removed before saving, and the save is skipped when nothing else remains,
    // but the unfiltered set is returned, so merge still sees the Nop entries.
    fun cacheDiff(changes: SportEventsUpdate): Observable<SportEventsUpdate> {
      val noNopes = changes.filteringNops()
      if (!noNopes.isEmpty()) {
        dbService.saveSportEventsUpdate(noNopes)
      }
      return Observable.just(changes)
    }

    val getCached = {
      dbService.getSportEventsDtoAsync()
          .subscribeOn(Schedulers.io())
          .toObservable()
    }

    return diffLoad(
        mode,
        pull = {
          SportEventDtosLoader(request, implmentsRequest, seDefsRequest).invoke()
        },
        cache = getCached,
        pullAndCache = { cacheDiff(it) },
        diff = DiffSportEvents,
        merge = MergeSportEvents
    )
  }

  /**
   * A received age group set is saved to the database before being emitted, and cached modes read
   * that stored copy by id.
   */
  override fun loadAgeGroupSet(mode: LoadMode, ageGroupSetId: Long): Observable<RequestStep<Optional<AgeGroupSetDto>>> {

    val request = httpApiUrl.appendingPath("admin/age-group-set/$ageGroupSetId/v1").rxGet(
        mapper = AgeGroupSetFromJson
    )

    val pull = {
      httpWithReauthorize(request)
          .map { it.toOptional() }
    }

    val cache = { dto: AgeGroupSetDto ->
      dbService.saveAgeGroupSetDto(dto)
      Single.just(dto)
    }
    // Passed to loadOptional as its cache reader; the lookup runs on the io scheduler and a null
    // result becomes None.
    val empty: () -> Single<Optional<AgeGroupSetDto>> = {
      Single.create<Optional<AgeGroupSetDto>> {
        it.onSuccess(dbService.getAgeGroupSetDto(ageGroupSetId).toOptional())
      }.subscribeOn(Schedulers.io())
    }

    return loadOptional(mode, pull, cache, empty)
  }

  /**
   * In remote mode while offline the caller gets PagedListDto.getEmpty(); pulled pages have their
   * items upserted before the page is emitted.
   */
  override fun loadMeetings(mode: LoadMode, filter: PagingFilter): Observable<RequestStep<PagedListDto<Meeting>>> {

    // Upserts only the page's items on the io scheduler, then re-emits the whole page.
    val cache = { paged: PagedListDto<Meeting> ->
      dbService.meetingDao()
          .upsertAsync(paged.items)
          .subscribeOn(Schedulers.io())
          .toObservable()
          .map { paged }
    }
    return load(
        mode,
        pull = {
          val request = PullMeetings(filter, this).invoke().singleOrError()

          httpWithReauthorize(request)
        },
        cache = GetCachedMeetings(filter, this),
        empty = PagedListDto.getEmpty(),
        mergeChanges = cache
    )
  }

  /**
   * The accumulated socket list is diffed against the current database rows, non-Nop changes are
   * saved, and MeetingEventsMerge combines those rows with the saved changes.
   */
  override fun observeMeetingEvents(
      mode: LoadMode,
      meetingIdPk: Long
  ): Observable<RequestStep<List<MeetingEventDto>>> {

    // scan starts from None and folds each message with MeetingEventsAccumulator; filterSome holds
    // back emissions until the accumulator yields a value.
    val observe = {
      rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/meeting-events/v2", MeetingEventsSubscribeParser)
          .scan<Optional<List<MeetingEventDto>>>(None, MeetingEventsAccumulator)
          .filterSome()
    }

    // Nop changes are dropped from the returned list too, so merge sees only saved entries; an
    // all-Nop batch saves nothing and returns an empty list.
    val cacheDiff: (List<WsChange<MeetingEventDto, Long>>) -> List<WsChange<MeetingEventDto, Long>> = { changes ->

      val filtered = changes.filter { it.op != WsChangeOp.Nop }
      if (filtered.isNotEmpty()) {
        dbService.saveMeetingEventDtoChanges(filtered, Disposables.empty())
      }
      filtered
    }

    val get = {
      dbService.getMeetingEventDtosAsync(meetingIdPk).toObservable()
    }

    return diffObserve(
        mode,
        pull = observe,
        pullAndCache = cacheDiff,
        cache = get,
        diff = DiffMeetingEventDtos,
        merge = MeetingEventsMerge
    )

  }

  override fun observeMeetingTeams(
      mode: LoadMode,
      meetingIdPk: Long
  ): Observable<RequestStep<TeamCompetitionsDto>> {

    // share lets the two filtered streams below use one topic subscription while both are active.
    val observeDto = rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/meeting-teams", TeamChangeParser).share()

    val obs = observeDto
        .filter(TeamNopFilter)
        .map(TeamPullEntity).filterSome()

    val changes = observeDto
        .filter(TeamUpdateFilter)
        .map(TeamChangeEntity).filterSome()

    // Each snapshot passing TeamNopFilter restarts the subscription to update messages; every
    // snapshot or update DTO is saved for the meeting and then emitted unchanged.
    return observe(
        mode,
        pull = obs,
        pullAndCache = changes,
        cache = dbService.getTeamCompetitionsDtoAsync(meetingIdPk).toObservable(),
        reduceChanges = { dto ->
          dbService.saveTeamCompetitionsDtoAsync(dto, meetingIdPk)
              .toObservable()
              .map { dto }
        }
    )
  }

  /**
   * An authorization failure triggers authApi.authenticate and re-subscribes to the request once;
   * other errors pass through. Failures matching the predicate, including ones raised during
   * re-authentication, go to retryWithDelay with maxRetries and initialDelay.
   */
  internal fun <T : Any> httpWithReauthorize(request: Single<T>, maxRetries: Int = 3, initialDelay: Int = 3000): Observable<T> {
    return request.onErrorResumeNext { t ->
      if (t is HttpNotAuthorizedException) {
        authApi.authenticate(httpApiUrl).flatMap {
          request
        }
      } else {
        Single.error<T>(t)
      }
    }.retryWithDelay(maxRetries, initialDelay) {
      // SocketException and SocketTimeoutException are IOException subclasses, so this predicate
      // accepts exactly the IOException family.
      it is IOException || it is SocketException || it is SocketTimeoutException
    }.toObservable().onErrorResumeNext(Function<Throwable, Observable<T>> {
      Observable.error(it)
    })
  }

  /**
   * Same shape as loadAgeGroupSet for one meeting's details: a received DTO is saved synchronously
   * and emitted, and a missing stored one reads back as None.
   */
  override fun loadMeetingDetails(mode: LoadMode, meetingId: Long): Observable<RequestStep<Optional<MeetingDto>>> {

    val request = httpApiUrl.appendingPath("admin/meeting/$meetingId/details").rxGet(
        mapper = MeetingFromJson
    )

    val pull = {
      httpWithReauthorize(request)
          .map {
            it?.let {
              Some(it)
            } ?: None
          }
    }

    val upsert = { dto: MeetingDto ->
      dbService.saveMeetingDto(dto)
      Single.just(dto)
    }

    val cached = {
      Single.create<Optional<MeetingDto>> {
        it.onSuccess((dbService.getMeetingDto(meetingId).toOptional()))
      }.subscribeOn(Schedulers.io())
    }

    return loadOptional(mode, pull, upsert, cached)
  }

  /**
   * Initial messages on the shared topic supply the full list, which is saved and then updated by
   * every later change batch.
   */
  override fun observeBibAllocations(meetingIdPk: Long, mode: LoadMode): Observable<RequestStep<List<BibAllocation>>> {

    val dtoObs = rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/bib-allocations", ParseBibAllocations).share()

    val pull = dtoObs.filter(BibAllocationsInitial)
        .map(BibAllocationsList)

    val bibAllocationsChanges = dtoObs.filter(BibAllocationsChangedOnly)
        .map(BibAllocationUpdates)

    // Saves the batch synchronously and passes it on unchanged, so the reducer folds in the same
    // changes that were stored.
    fun saveChanges(changes: List<WsChange<BibAllocation, Long>>): Observable<List<WsChange<BibAllocation, Long>>> {
      dbService.saveBibAllocationChanges(changes)
      return Observable.just(changes)
    }

    val cache: (List<BibAllocation>) -> Observable<List<BibAllocation>> = {
      dbService.saveBibAllocations(meetingIdPk, it)
      Observable.just(it)
    }

    // Positional arguments map to pull, observe, saveChanges, cache and reduceChanges, in that
    // order.
    return observe(
        mode,
        pull,
        bibAllocationsChanges,
        { saveChanges(it) },
        dbService.getBibAllocationsAsync(meetingIdPk).toObservable(),
        cache
    )

  }

  /**
   * Batches are written on serialScheduler before being passed on; switchMap drops the output of a
   * save still pending when the next batch arrives, and the main thread receives what the save
   * returns.
   */
  override fun observeMeetingEventChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingEventDto, Long>>> {
    return rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/meeting-events/updates", ParseMeetingEventChanges)
        .map(MeetingEventChangesData)
        .observeOn(serialScheduler)
        .switchMap {
          dbService.saveMeetingEventDtoChangesAsync(it).toObservable()
        }
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Here the save runs synchronously in doOnNext and the batch itself is emitted afterwards.
   */
  override fun observeMeetingEventScheduleChanges(meetingIdPk: Long): Observable<List<WsChange<BasicMeetingEventDto, Long>>> {
    return rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/meeting-events/schedule-updates", ParseMeetingEventScheduleChanges)
        .map(ScheduleChangesData)
        .observeOn(serialScheduler)
        .doOnNext {
          dbService.saveBasicMeetingEventDtoChanges(it)
        }
        .observeOn(AndroidSchedulers.mainThread())
  }


  override fun observeMeetingParticipantChanges(meetingIdPk: Long): Observable<List<WsChange<MeetingParticipantDto, Long>>> {
    return rpcService.watch("/topic/admin/mobile/meeting/$meetingIdPk/meeting-events/participant-updates", ParticipantChangesParser)
        .map(ParticipantChangesData)
        .observeOn(serialScheduler)
        .switchMap {
          dbService.saveMeetingParticipantChangesAsync(it).toObservable()
        }
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Each update is reduced with recordlessUpdate, serialized by jacksonObjectMapper into a JSON
   * body and posted; the push passes 1 and 1000 to httpWithReauthorize in place of its defaults.
   */
  private fun pushBatchParticipantUpdates(meetingId: Long, updates: List<MeetingParticipantsUpdateDto>): Observable<Unit> {
    val mapped = updates.map { it.recordlessUpdate() }
    val bs = jacksonObjectMapper.writeValueAsBytes(mapped)
    val push = httpApiUrl.appendingPath("admin/meeting/$meetingId/meeting-events/save-batch-participants/m2").rxPost(
        bs,
        headers = mapOf("Content-Type" to "application/json"),
        mapper = BatchParticipantRequestSink
    )

    return httpWithReauthorize(push, 1, 1000)

  }

  /**
   * Writes the updates locally and emits them as Cached; when reachable it posts them, hands them
   * to resetLocalParticipantUpdatesAsync, then pushes any participants still reported as updated
   * for the same meeting events.
   */
  override fun saveMeetingParticipantChanges(meetingIdPk: Long, participantsUpdates: List<MeetingParticipantsUpdateDto>): Observable<RequestStep<List<MeetingParticipantsUpdateDto>>> {

    return save(
        cache = {
          dbService.saveMeetingParticipantsUpdateDtoAsync(participantsUpdates)
              .toObservable()
              .map {
                participantsUpdates
              }
        },
        pushUpdates = { updates ->
          pushBatchParticipantUpdates(meetingIdPk, updates)
        },
        onPushed = {
          dbService.resetLocalParticipantUpdatesAsync(it)
              .toObservable()
              .switchMap {
                // Example: updates for events 5, 5 and 9 give the set {5, 9}, limiting the
                // follow-up push to those events.
                pushUpdatedParticipants(meetingIdPk, participantsUpdates.map { it.meetingEventIdFk }.toSet())
              }
        }
    )

  }

  /**
   * Both pushes run concurrently; takeLast(1) forwards only the final Unit after both complete,
   * and an error from either ends the merge.
   */
  override fun pushUpdates(meetingIdPk: Long): Observable<Unit> = Observable.merge(
      pushUpdatedEvents(meetingIdPk),
      pushUpdatedParticipants(meetingIdPk, null)
  ).takeLast(1)

  private fun pushMeetingEventResultCompleted(meetingIdPk: Long, meetingEventIdPk: Long): Observable<Unit> {

    val push = httpApiUrl.appendingPath("admin/mobile/meeting/$meetingIdPk/meeting-events/$meetingEventIdPk/mark-finished").rxPost(
        null,
        mapper = ResultCompletedRequestSink
    )

    return httpWithReauthorize(push, 1, 1000)
  }

  /**
   * MarkResultsCompleteCache prepares the stored meeting event, whose ids address the
   * mark-finished request; after a successful push the event goes to
   * resetLocalMeetingEventUpdatesAsync.
   */
  override fun markResultsComplete(meetingIdPk: Long, meetingEventIdPk: Long): Observable<RequestStep<MeetingEvent>> {
    return save(
        cache = {
          dbService.getMeetingEventAsync(meetingEventIdPk).toObservable().flatMap(MarkResultsCompleteCache(this))
        },
        pushUpdates = { me ->
          pushMeetingEventResultCompleted(me.meetingIdFk, me.meetingEventIdPk)
        },
        onPushed = {
          dbService.resetLocalMeetingEventUpdatesAsync(it).toObservable()
        }
    )

  }

  fun pushUpdatedEvents(meetingIdPk: Long): Observable<Unit> {

    return dbService.getMeetingEventsAsync(meetingIdPk).toObservable().flatMap {

      // Only events with a local update date that are also flagged resultsComplete are pushed;
      // with none, this completes without emitting.
      val local = it.filter { it.localUpdatedDate != null && it.resultsComplete }
      if (local.isNotEmpty()) {

        Observable.merge(local.map {
          pushMeetingEventResultCompleted(it.meetingIdFk, it.meetingEventIdPk)
        }).takeLast(1)
      } else {
        Observable.empty()
      }
    }
  }

  fun pushUpdatedParticipants(meetingIdPk: Long, meIds: Set<Long>?): Observable<Unit> {
    // Updated participants become basic DTOs with an Update op, split per meeting event, and are
    // sent in one batch; with none, a single Unit is still emitted.
    return dbService.getUpdatedMeetingParticipantDtosAsync(meetingIdPk, meIds).toObservable().flatMap {

      if (it.isNotEmpty()) {
        val updates = PartitionUpdatesPerEvent(it.map {
          it.toBasic(WsChangeOp.Update, true)
        })
        pushBatchParticipantUpdates(meetingIdPk, updates)
      } else {
        Observable.just(Unit)
      }
    }
  }


  /**
   * With pull null, every sorted list from the topic is saved with this device's id and then
   * emitted.
   */
  override fun observeManualTiming(mode: LoadMode, meetingId: Long, meetingEventId: Long): Observable<RequestStep<List<ManualTiming>>> {

    val observeDto = rpcService.watch("/topic/admin/manual-timing/$meetingEventId", ParseManualTimings).map(ManualTimingsSorted).share()

    val deviceId = authApi.clientInfo.deviceId

    return observe(
        mode,
        pull = null,
        pullAndCache = observeDto,
        cache = dbService.getManualTimingAsync(meetingEventId).toObservable(),
        reduceChanges = {
          dbService.saveManualTimingAsync(meetingEventId, deviceId, it).toObservable()
        }
    )
  }

  /**
   * Entries are stored locally with the device id, then sent with ManualTimingPush when reachable;
   * the default onPushed adds no step.
   */
  override fun saveManualTiming(meetingId: Long, meetingEventId: Long, entries: List<ManualTimingEntry>): Observable<RequestStep<List<ManualTimingEntry>>> {

    val send = ManualTimingPush(this, meetingId, meetingEventId)

    val deviceId = authApi.clientInfo.deviceId

    return save(
        cache = { dbService.saveLocalManualTimingEntriesAsync(meetingId, meetingEventId, deviceId, entries).toObservable().map { entries } },
        pushUpdates = { send(it) }
    )
  }

  override fun me(): Observable<UserDto> {
    return authApi.me(httpApiUrl).toObservable()
  }

  override fun deleteCachedMeeting(meetingId: Long): Observable<Unit> {
    // The delete runs on the io scheduler, and its completion reaches the caller as an Observable.
    return dbService.meetingDao().deleteWithIdAsync(meetingId).subscribeOn(Schedulers.io()).toObservable()
  }

  override fun track(meetingId: Long, page: ViewedPage, data: Any): Observable<ViewersUpdate> {
    // The topic path embeds the page name and data's string form, so different data values
    // subscribe to different topics.
    return rpcService.watch("/topic/admin/mobile/viewers/meeting/$meetingId/page/${page.name}/data/$data", ViewersUpdateDecoder)
  }

  /**
   * The cached result is emitted as Cached first; if reachable at that moment, Remote follows only
   * after pushUpdates and onPushed both emit. A push error arrives after the Cached step, offline
   * only Cached is emitted, and results are not moved to the main thread.
   */
  private fun <T> save(
      cache: () -> Observable<T>,
      pushUpdates: (T) -> Observable<Unit>,
      onPushed: (T) -> Observable<Unit> = { Observable.just(Unit) }
  ): Observable<RequestStep<T>> {

    return cache.invoke()
        .observeOn(serialScheduler)
        .flatMap { cached ->
          if (reachability.rxReachable.value == true) {
            pushUpdates.invoke(cached)
                .switchMap {
                  onPushed.invoke(cached)
                }
                .map<RequestStep<T>> {
                  RequestStep.Remote(cached)
                }
                .startWith(RequestStep.Cached(cached))

          } else {
            Observable.just<RequestStep<T>>(RequestStep.Cached(cached))
          }
        }
  }

  override fun reconnect() {
    // Reconnects with a newly read cookie string rather than the one captured at construction.
    rpcService.tryReconnect(mapOf("Cookie" to getCookiesString(httpApiUrl)))
  }

  override fun disconnect() {
    rpcService.disconnect()
  }

  override fun destroy() {
    // The init subscriptions are disposed first, so state forwarding and cookie refreshes stop
    // before the database and socket services are destroyed.
    bag.dispose()
    dbService.destroy()
    rpcService.destroy()
  }

}
