package com.solletix.core.viewmodels.base

/**
 * A screen model: what it is given (dependencies), what it keeps across views (model) and the view
 * it is bound to (bindings). unbind gives back the model to keep.
 */
interface ViewModel<D, M, B> {
    val dependencies: D
    val model: M
    val bindings: B

    fun unbind(): M
}
