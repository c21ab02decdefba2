// Stand-in for the Kotlin runtime helpers the decompiled billing code calls.
package support;

public final class CommonUtils {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        exception.addSuppressed(suppressed);
    }
}
