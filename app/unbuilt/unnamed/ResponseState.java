/*
 * Keeps the scalar fields of a response as named string properties inherited from PropertyHolder
 * and converts them to typed values on read. Headers bypass those properties and are read and
 * written through the accessor handle, keyed by getId. commit asks the handle to commit the entry
 * identified by getKey.
 */
package unnamed;

import java.util.Map;

import org.cef.handler.CefLoadHandler;
import org.cef.misc.CefLog;

public final class ResponseState extends PropertyHolder {

  public ResponseState(ResourceContext ctx, Frame frame) {
    super(ctx, frame);
  }

  public final void commit() {
    accessor.use(handle-> handle.commit(getKey()));
  }

  public final boolean isReadOnly() {
    return getBoolean("IsReadOnly");
  }

  /**
   * A missing, empty or unrecognised name yields ERR_NONE, and an unrecognised name is also
   * logged.
   */
  public final CefLoadHandler.ErrorCode getError() {
    String errorString = properties.get("Error");
    if (errorString != null && !errorString.isEmpty()) {
      try {
        return CefLoadHandler.ErrorCode.valueOf(errorString);
      } catch (IllegalArgumentException e) {
        CefLog.Error("getError: ", e.getMessage());
      }
    }
    return CefLoadHandler.ErrorCode.ERR_NONE;
  }

  public final void setError(CefLoadHandler.ErrorCode errorCode) {
    putInt("Error", errorCode.getCode());
  }

  public final int getStatus() {
    return (int) getLong("Status");
  }

  public final void setStatus(int status) {
    putInt("Status", status);
  }

  public final String getStatusText() {
    return properties.get("StatusText");
  }

  public final void setStatusText(String text) {
    putString("StatusText", text);
  }

  public final String getMimeType() {
    return properties.get("MimeType");
  }

  public final void setMimeType(String mimeType) {
    putString("MimeType", mimeType);
  }

  public final String getHeaderByName(String name) {
    return accessor.use(handle-> handle.getHeader(getId(), name));
  }

  public final void setHeaderByName(
    String name, String value, boolean overwrite) {
    accessor.use(handle->
        handle.setHeader(getId(), name, value, overwrite));
  }

  /**
   * A null target is ignored. Headers are merged with putAll, so the caller's other entries are
   * kept and only matching keys are replaced.
   */
  public final void getHeaderMap(Map<String, String> headerMap) {
    if (headerMap == null)
      return;

    Map<String, String> map = accessor.use(handle->
        handle.getHeaders(getId()));
    if (map != null)
      headerMap.putAll(map);
  }

  public final void setHeaderMap(Map<String, String> headerMap) {
    accessor.use(handle->
      handle.setHeaders(getId(), headerMap));
  }

  @Override
  public final String toString() {
    return properties.toString();
  }
}
