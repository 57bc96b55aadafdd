/*
 * Supplies one shared client-failure status and tests whether a status's code resolves to success.
 */
package unnamed;

import unnamed.Status.Code;

public final class ClientFailures {
    /**
     * Created once, so getClientFailure returns this same instance on each call.
     */
    private static final Status CLIENT_FAILURE = new Status(Code.CLIENT_FAILURE, "Client failure");

    public static final Status getClientFailure() {
        return CLIENT_FAILURE;
    }

    public static final boolean isSuccessful(final Status status) {
        Code code = Code.registry.lookup(status.code);
        // A code that cannot be resolved counts as unsuccessful
        return code == Code.SUCCESS;
    }
}
