// Stand-in for the measurement SDK's flag holder.
package measurement;

public class FlagHolder {
    public static FlagState state;
}
