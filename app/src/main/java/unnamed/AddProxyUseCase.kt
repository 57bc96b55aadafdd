package unnamed

class AddProxyUseCase(
    private val repository: ProxyRepository,
) : Interactor<Unit, AddProxyUseCase.Params>() {

    override suspend fun doWork(params: Params) {
        // Null params throw NullPointerException before the proxy reaches the repository.
        repository.addProxy(params!!.proxy)
    }

    data class Params(val proxy: Proxy)
}
