package unnamed;

/**
 * Outcome of a billing operation: a response code (0 is success) and a message.
 */
public final class IabResult {

    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public final boolean isSuccess() {
        return response == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return "IabResult: " + message + " (response: " + BillingHelper.describeResponse(response) + ")";
    }
}
