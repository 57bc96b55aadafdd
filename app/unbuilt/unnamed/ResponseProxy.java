/*
 * Presents a ResponseState through the CefResponse API, so code that expects a CefResponse reads
 * and writes that state. Every overridden getter and setter forwards straight to the same state
 * object and keeps nothing locally, so any change made through the proxy is seen by every other
 * holder of that state.
 */
package unnamed;

import java.util.Map;

import org.cef.handler.CefLoadHandler;
import org.cef.network.CefResponse;

/**
 * This class redirects all calls to the underlying response state object.
 */
public final class ResponseProxy extends CefResponse {
  /**
   * This is set once in the constructor, and every overridden method dereferences it.
   */
  private final ResponseState state;

  public ResponseProxy(ResponseState state) {
    this.state = state;
  }

  /**
   * This does nothing, so disposing the proxy leaves the underlying state usable by its other
   * holders.
   */
  @Override
  public final void dispose() {}

  @Override
  public final boolean isReadOnly() {
    return state.isReadOnly();
  }

  @Override
  public final CefLoadHandler.ErrorCode getError() {
    return state.getError();
  }

  @Override
  public final void setError(CefLoadHandler.ErrorCode errorCode) {
    state.setError(errorCode);
  }

  @Override
  public final int getStatus() {
    return state.getStatus();
  }

  @Override
  public final void setStatus(int status) {
    state.setStatus(status);
  }

  @Override
  public final String getStatusText() {
    return state.getStatusText();
  }

  @Override
  public final void setStatusText(String text) {
    state.setStatusText(text);

  }

  @Override
  public final String getMimeType() {
    return state.getMimeType();
  }

  @Override
  public final void setMimeType(String mimeType) {
    state.setMimeType(mimeType);
  }

  @Override
  public final String getHeaderByName(String name) {
    return state.getHeaderByName(name);
  }

  @Override
  public final void setHeaderByName(
    String name, String value, boolean overwrite) {
    state.setHeaderByName(name, value, overwrite);
  }

  /**
   * This fills the caller's map instead of returning one, to match the CefResponse signature.
   */
  @Override
  public final void getHeaderMap(Map<String, String> headerMap) {
    state.getHeaderMap(headerMap);
  }

  @Override
  public final void setHeaderMap(Map<String, String> headerMap) {
    state.setHeaderMap(headerMap);
  }
}
