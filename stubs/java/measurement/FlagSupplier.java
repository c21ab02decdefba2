// Stand-in for the measurement SDK's flag supplier interface.
package measurement;

public interface FlagSupplier {
    Object zza();
}
