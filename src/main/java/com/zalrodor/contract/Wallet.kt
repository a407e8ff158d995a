package com.zalrodor.contract

import android.graphics.Color
import com.zalrodor.provider.core.model.Model

data class Wallet(
    val walletId: Int,
    val name: String,
    val symbol: String,
    private val color: String,
    val balance: Float
) : Model() {

    // Parses the stored hex color, adding a leading '#' if missing; null when it can't be parsed
    fun getColor(): Int? = kotlin.runCatching {
        // An empty color string makes substring throw, which runCatching turns into a null result.
        val hex = if (color.substring(0, 1) != "#") "#$color" else color
        Color.parseColor(hex)
    }.getOrNull()
}
