// Stand-in for the measurement SDK's session scheduler (no analytics server here): does nothing.
package measurement;

public class SessionScheduler {
    public void startSession() {
    }

    public void endSession() {
    }
}
