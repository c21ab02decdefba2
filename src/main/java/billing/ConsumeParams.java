/*
 * Holds the token of the purchase to acknowledge.
 */
package billing;

/**
 * The purchase to acknowledge.
 */
public class ConsumeParams {
    public String purchaseToken;
}
