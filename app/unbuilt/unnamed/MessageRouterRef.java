/*
 * Wraps a CefMessageRouterHandler in a reference whose int id comes from one shared static
 * registry. The private constructor makes create the only entry point, and find scans the same
 * registry to map a handler back to its reference.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Predicate;

import org.cef.handler.CefMessageRouterHandler;

public final class MessageRouterRef
    extends HandlerRef<CefMessageRouterHandler> {

  public final static HandlerRegistry<MessageRouterRef>
      registry = new HandlerRegistry<>();

  public static MessageRouterRef create(CefMessageRouterHandler handler) {
    return registry.allocate(id-> new MessageRouterRef(id, handler));
  }

  // Returns the first registered reference holding the given handler, or null.
  public static MessageRouterRef find(CefMessageRouterHandler handler) {
    Predicate<MessageRouterRef> predicate = ref -> ref.getHandler() == handler;
    // The handler is compared by identity (==), so an equal but distinct handler is not matched,
    // and the search is linear in the number of registered references.
    Iterator<MessageRouterRef> iterator = registry.entries.values().iterator();
    while (iterator.hasNext()) {
      MessageRouterRef ref = iterator.next();
      if (predicate.test(ref))
        return ref;
    }
    return null;
  }

  private MessageRouterRef(int id, CefMessageRouterHandler handler) {
    super(id, handler);
  }
}
