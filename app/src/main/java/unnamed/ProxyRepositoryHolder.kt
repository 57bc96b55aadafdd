package unnamed

/** The proxy store, held in each script package instance's scope. */
class ProxyRepositoryHolder(val proxies: ProxyRepository)
