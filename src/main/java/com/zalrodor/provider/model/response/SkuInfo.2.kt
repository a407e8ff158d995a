package com.zalrodor.provider.model.response

/**
 * Any status other than optional or required gets an empty caption, so the label can always be
 * shown without a null check.
 */
val SkuInfo.Status.caption: String
    get() = when (this) {
        SkuInfo.Status.optional -> "اختیاری"
        SkuInfo.Status.required -> "اجباری"
        else -> ""
    }
