/*
 * Wraps an Android CountDownTimer so callers get each tick's remaining milliseconds and a final
 * finish event through one callback typed as CounterState. A Counter holds at most one timer:
 * start creates and starts it, and stop cancels it.
 */
package com.zalrodor.provider.core.utils

import android.os.CountDownTimer

class Counter {
    private var timer: CountDownTimer? = null

    /**
     * Tick carries the milliseconds still left, and Finish leaves value null.
     */
    sealed class CounterState(val value: Long? = null) {
        object Finish : CounterState()
        class Tick(value: Long) : CounterState(value)
    }

    fun stop() {
        timer ?: return
        timer?.cancel()
    }

    fun start(
        remaining: Long,
        interval: Long = UNIT_SEC,
        action: (CounterState) -> Unit,
    ) {
        // While any timer object exists, this call returns without starting another one.
        timer?.let {
            return
        }
        timer = object : CountDownTimer(remaining, interval) {
            override fun onTick(millisUntilFinished: Long) {
                action(CounterState.Tick(millisUntilFinished))
            }

            override fun onFinish() {
                action(CounterState.Finish)
            }
        }
        timer?.start()
    }

    companion object {
        const val UNIT_SEC = 1000L
    }
}
