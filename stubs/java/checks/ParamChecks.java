// Stand-in for the Kotlin runtime's parameter null check, which the decompiled billing code calls.
package checks;

public final class ParamChecks {
    public static void requireParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
