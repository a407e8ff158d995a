/*
 * Callback receiving the clicked item, its row view and its bound position.
 */
package com.zalrodor.provider.view.adapters

import android.view.View

interface OnClickItemListener<T> {
    fun onClick(item: T, v: View, position: Int)
}
