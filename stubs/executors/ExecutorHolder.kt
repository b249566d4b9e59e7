// Stands in for an outside executor holder under the name this tree gives it: the executor work is submitted to.
package executors

import java.util.concurrent.ExecutorService

class ExecutorHolder(@JvmField val executor: ExecutorService)
