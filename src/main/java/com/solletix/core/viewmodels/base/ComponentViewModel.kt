package com.solletix.core.viewmodels.base

import io.reactivex.rxjava3.core.Observable

/**
 * A screen model whose view shows the component it builds.
 */
interface ComponentViewModel<C : Any> {
    fun component(): Observable<C>
}
