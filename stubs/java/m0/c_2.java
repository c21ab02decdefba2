// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a log event's drop reasons.
package m0;

public class c_2 {
    public enum a_2 {
        INVALID_PAYLOD, MAX_RETRIES_REACHED
    }
}
