/*
 * Reads the file's proxies through the list reader, stores each one in the request's group under a
 * fresh random UUID, and reports how many were read.
 */
package unnamed

import java.util.UUID

/** Reads a `<address>:<port>:<username>:<password>` file and adds each proxy to the group. */
class ImportProxiesUseCase(
    private val repository: ProxyRepository,
    private val serverList: ProxyListReader,
) : Interactor<ImportResult, ImportRequest>() {

    override suspend fun doWork(params: ImportRequest): ImportResult {
        val servers = serverList.readProxies(params.file)
        servers.forEach {
            repository.addProxy(Proxy(UUID.randomUUID(), it.address, it.port, it.username, it.password), params.group)
        }
        return ImportResult(servers.size)
    }
}
