package usecase

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A use case whose callers run [execute] on [dispatcher].
 */
abstract class CoroutineUseCase<P, R>(val dispatcher: CoroutineDispatcher) {
    abstract suspend fun execute(value: P): R
}
