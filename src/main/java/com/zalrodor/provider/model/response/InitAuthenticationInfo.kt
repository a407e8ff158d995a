/*
 * Holds a username and an avatar whose getter prefixes "https:" to the stored value.
 */
package com.zalrodor.provider.model.response

import com.zalrodor.provider.core.model.Model

class InitAuthenticationInfo : Model() {
    var username = ""
    val avatar: String = ""
        get() = "https:$field"
}
