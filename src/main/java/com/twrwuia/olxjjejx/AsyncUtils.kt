/*
 * Runs a block on a shared thread pool, wraps its return value or any Throwable in a Result, and
 * posts that Result to the main looper. There the Task passes it to whichever callbacks are set by
 * that time.
 */
package com.twrwuia.olxjjejx

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * runAsync { work }.onSuccess { }.onCompleted { }.onFailure { }: the work runs on a background
 * thread; the callbacks run afterwards on the main thread (onSuccess or onFailure, then
 * onCompleted). Callbacks are attached right after runAsync returns, before the result is
 * delivered, because delivery is posted to the main thread.
 */
object AsyncUtils {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so several tasks can run at
     * the same time.
     */
    private val executor = Executors.newCachedThreadPool()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each callback is a single slot: setting one twice keeps only the last block, and a slot left
     * unset is skipped.
     */
    class Task<T> internal constructor() {
        private var success: ((T) -> Unit)? = null
        private var failure: ((Throwable) -> Unit)? = null
        private var completed: (() -> Unit)? = null

        fun onSuccess(block: (T) -> Unit): Task<T> = apply { success = block }

        fun onFailure(block: (Throwable) -> Unit): Task<T> = apply { failure = block }

        fun onCompleted(block: () -> Unit): Task<T> = apply { completed = block }

        // This runs on the main thread. onCompleted runs after either branch, even when the
        // matching callback is unset.
        internal fun deliver(result: Result<T>) {
            result.fold({ success?.invoke(it) }, { failure?.invoke(it) })
            completed?.invoke()
        }
    }

    fun <T> runAsync(block: () -> T): Task<T> {
        val task = Task<T>()
        executor.execute {
            val result = try {
                // Catching Throwable turns errors as well as exceptions into a failure Result, so
                // the pool thread still posts a result.
                Result.success(block())
            } catch (e: Throwable) {
                Result.failure<T>(e)
            }
            mainHandler.post { task.deliver(result) }
        }
        return task
    }
}
