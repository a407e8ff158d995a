/*
 * Plain androidx ViewModel base with no application reference.
 */
package com.zalrodor.provider.core.bases.viewModel

open class ViewModel2 : androidx.lifecycle.ViewModel()
