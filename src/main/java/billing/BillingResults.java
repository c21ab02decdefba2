/*
 * Shared, ready-made results that the client answers without asking the service, each pairing a
 * response code with a debug message. They are single instances, so code that changes a field of
 * one changes it for every later user.
 */
package billing;

/**
 * The results the client answers itself. Codes are the Play Billing response codes.
 */
public final class BillingResults {
    /**
     * Success carries an empty debug message.
     */
    public static final BillingResult OK = newResult(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = newResult(-1, "Service connection is disconnected.");
    public static final BillingResult BILLING_UNAVAILABLE = newResult(3, "Billing service unavailable on device.");
    /**
     * Several results share code 5 or -2 and differ only in message, so a caller that needs to
     * tell them apart must compare the instance or the message.
     */
    public static final BillingResult CLIENT_CONNECTING = newResult(5, "Client is already connecting.");
    public static final BillingResult INVALID_PRODUCT_TYPE = newResult(5, "Invalid product type.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = newResult(5, "Invalid purchase token.");
    public static final BillingResult ERROR = newResult(6, "An internal error occurred.");
    public static final BillingResult TIMEOUT = newResult(-3, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = newResult(-2, "Subscriptions are not supported.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = newResult(-2, "Extra params are not supported.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = newResult(-2, "Multi-item purchases are not supported.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = newResult(-2, "Product details are not supported.");
    public static final BillingResult OFFER_ID_NOT_SUPPORTED = newResult(-2, "Offer id tokens are not supported.");
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = newResult(-2, "Acknowledging purchases is not supported.");

    /**
     * Builds a new result on every call, unlike the shared constants above.
     */
    public static BillingResult newResult(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
