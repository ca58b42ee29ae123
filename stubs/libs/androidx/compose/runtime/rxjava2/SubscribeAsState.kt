// Stand-in for androidx.compose.runtime:runtime-rxjava2 (not served here): an RxJava 2 stream read as Compose State,
// subscribed while the caller is in composition and disposed when it leaves.
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> =
    asState(initial) { onNext -> subscribe { onNext(it) } }

@Composable
fun <R, T : R> Flowable<T>.subscribeAsState(initial: R): State<R> =
    asState(initial) { onNext -> subscribe { onNext(it) } }

@Composable
fun <R, T : R> Single<T>.subscribeAsState(initial: R): State<R> =
    asState(initial) { onNext -> subscribe { onNext(it) } }

@Composable
private fun <R, T : R> Any.asState(initial: R, subscribe: (onNext: (T) -> Unit) -> Disposable): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        val disposable = subscribe { state.value = it }
        onDispose { disposable.dispose() }
    }
    return state
}
