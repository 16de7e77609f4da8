/*
 * Two flow collectors: one turns a stream of page numbers into a single START sharing command, and
 * the other unwraps each history response into a list of items and records on the view model
 * whether more pages remain.
 */
package app.history

import app.model.MathResult
import data.network.response.BaseResponse
import app.ui2.ErrorResult
import app.ui2.Result
import app.ui2.SuccessResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class PagingCollector(private val state: Ref.BooleanRef, private val downstream: FlowCollector<SharingCommand>) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        startLoading(value)
    }

    // Emits START only once, on the first positive value
    private suspend fun startLoading(page: Int) {
        if (page <= 0) return
        // The flag lives in the shared Ref, so every collector built on the same Ref sends START
        // at most once.
        if (state.element) return
        state.element = true
        downstream.emit(SharingCommand.START)
    }
}

class PagingCollector2(downstream: FlowCollector<List<MathResult>>, state: BookmarkViewModel): FlowCollector<Result<Any?>> {

    private val downstream = downstream
    private val state = state

    override suspend fun emit(value: Result<Any?>) {
        val items: List<MathResult> = when(value) {
            is SuccessResult -> {
                @Suppress("UNCHECKED_CAST")
                val response = value.value as BaseResponse<List<MathResult>>?
                state.canLoadMore = response?.page?:0 < response?.pages?:0
                response?.data ?: emptyList()
            }
            is ErrorResult -> {
                // An error sends an empty list and leaves canLoadMore as it was; when the view
                // model is loading page 1, this empties its list.
                emptyList()
            }
        }
        downstream.emit(items)
    }

}
