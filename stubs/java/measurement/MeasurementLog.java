// Stand-in for the measurement SDK's log.
package measurement;

public class MeasurementLog {
}
