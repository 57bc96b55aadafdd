package unnamed;

import org.cef.handler.CefResourceRequestHandler;

/**
 * Holds a handler instance which provides callbacks for handling various resource
 * load events.
 */
public final class ResourceRequestHandlerRef
    extends HandlerRef<CefResourceRequestHandler> {

  /**
   * Registry which hands out the ids of all allocated references.
   */
  public final static HandlerRegistry<ResourceRequestHandlerRef>
      registry = new HandlerRegistry<>();


  /**
   * Only way to obtain an instance, since the constructor is private; the registry picks the id
   * and passes it to the factory.
   */
  public static ResourceRequestHandlerRef create(CefResourceRequestHandler handler) {
    return registry.allocate(id-> new ResourceRequestHandlerRef(id, handler));
  }

  private ResourceRequestHandlerRef(int id, CefResourceRequestHandler handler) {
    super(id, handler);
  }
}
