/*
 * Each getFeedback call launches one request on the main dispatcher and writes one text to
 * feedback. That text is the server's msg, a fixed failure text when msg is null, or a network
 * failure text when the call throws.
 */
package com.casdeq.uyekxk

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hsgxgws.iiwlxlax.RetrofitClient
import com.nvyetesa.qiisxs.FeedbackBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Feedback view model: sends the form and hands the server's message to feedback. */
class FeedbackViewModel : ViewModel() {

    val feedback = MutableLiveData<String>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun getFeedback(bean: FeedbackBean) {
        scope.launch {
            try {
                val response = RetrofitClient(1).getService().getFeedback(bean)
                // The value can be set directly because the coroutine resumes on Dispatchers.Main,
                // and the suspend Retrofit call does not block that thread while it waits.
                feedback.value = response.msg ?: "提交失败"
            } catch (e: Exception) {
                feedback.value = "提交失败，请检查网络"
            }
        }
    }

    override fun onCleared() {
        // Cancelling the scope cancels any request that is still in flight.
        scope.cancel()
    }
}
