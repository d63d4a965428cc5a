package com.dranerio.core.init

/**
 * Description: the start-up task chain. [execute] runs the tasks in their order, each one handing on to the next;
 * once the last task has handed on, the product comes back, holding the names of the tasks that ran.
 */
class ZKInitTaskProduct(private val tasks: List<ZKIInitTask>) {

    val executedTasks = mutableListOf<String>()

    fun execute(): ZKInitTaskProduct? = RealChain(0).process()

    private inner class RealChain(private val index: Int) : ZKIInitTask.Chain {
        override fun process(): ZKInitTaskProduct? {
            if (index >= tasks.size) return this@ZKInitTaskProduct
            val task = tasks[index]
            executedTasks.add(task.javaClass.simpleName)
            return task.exe(RealChain(index + 1))
        }
    }
}
