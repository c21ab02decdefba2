// Stand-in for the measurement SDK's flag state.
package measurement;

public class FlagState {
}
