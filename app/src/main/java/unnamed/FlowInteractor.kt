package unnamed

import java.util.concurrent.CancellationException

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

@FlowPreview
public abstract class FlowInteractor<Type, in Params> {
    abstract suspend fun doWork(params: Params?): Flow<Type>

    suspend fun execute(params: Params): Flow<Result<Type, Exception>> {
        // The source flow is obtained before collection starts; only errors raised while collecting are wrapped
        val flow = doWork(params)
        return channelFlow {
            // Cancellation is caught before the general Exception branch, so it is never reported
            // as a Failure.
            try {
                flow.collect {
                    this@channelFlow.send(Result.Success(it))
                }
            } catch (ignore: CancellationException) {
                // Do nothing here for cancellation exception, coroutine is cancelled
            } catch (e: Exception){
                // A failure is sent as the final item, and the flow then completes normally.
                send(handle(e, params))
            }
        }
    }

    suspend operator fun invoke(params: Params) = execute(params)
}
