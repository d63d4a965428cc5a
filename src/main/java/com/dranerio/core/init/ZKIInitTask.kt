package com.dranerio.core.init

/**
 * Description: one step of the start-up chain. A task does its work, then hands on through [Chain.process].
 */
interface ZKIInitTask {

    fun exe(chain: Chain?): ZKInitTaskProduct?

    interface Chain {
        fun process(): ZKInitTaskProduct?
    }
}
