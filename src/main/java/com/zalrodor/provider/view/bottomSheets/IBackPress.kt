/*
 * Lets an implementing class handle a back press through onBackPress.
 */
package com.zalrodor.provider.view.bottomSheets

interface IBackPress {

    fun onBackPress()
}
