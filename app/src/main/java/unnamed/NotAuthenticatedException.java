/*
 * Checked exception signalling that no user is logged in, always carrying the same fixed login
 * prompt as its message.
 */
package unnamed;

public final class NotAuthenticatedException extends Exception {
    public NotAuthenticatedException() {
        super("User is not authenticated, please login.");
    }
}
