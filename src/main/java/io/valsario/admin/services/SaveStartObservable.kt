/*
 * Ignores its argument and returns an Observable that emits one Unit and then completes.
 */
package io.valsario.admin.services

import io.reactivex.Observable

internal object SaveStartObservable : (Any?) -> Observable<Unit> {
    override fun invoke(it: Any?): Observable<Unit> {
        return Observable.just(Unit)
    }
}
