/*
 * Helpers that start an animation at once and return it. One is an alpha fade applied to the
 * receiver view; the other is a float ValueAnimator whose values reach only the update listener
 * supplied.
 */
package com.zalrodor.provider.core.view

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.fadeAnimation(
    from: Float = 0.0f,
    to: Float = 1.0f,
    duration: Int = 500,
    isReverse: Boolean = false,
    listener: Animation.AnimationListener? = null,
): Animation {
    val animation: Animation =
        if (isReverse) AlphaAnimation(to, from)
        else AlphaAnimation(from, to)
    animation.duration = duration.toLong()
    // fillAfter keeps the final alpha once the animation ends instead of snapping back.
    animation.fillAfter = true
    startAnimation(animation)
    listener?.let { animation.setAnimationListener(it) }
    return animation
}

fun View.valueAnimation(
    from: Float,
    to: Float,
    duration: Int = 500,
    listener: ValueAnimator.AnimatorUpdateListener,
): ValueAnimator {
    val animation = ValueAnimator.ofFloat(from, to)
    animation.duration = duration.toLong()
    animation.addUpdateListener(listener)
    animation.start()
    return animation
}
