package com.zalrodor.provider.core.repository

/**
 * parse returns the parser itself, so getZalroDorLocalMessage can be chained after it.
 */
interface IExceptionParser {
    /**
     * return's **IExceptionParser**.
     */
    fun parse(throwable: Throwable): IExceptionParser

    /**
     * return's **parsed** @param throwable message.
     */
    fun getZalroDorLocalMessage(): String
}
