// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a provider.
package v2;

public interface a_2<T> {
    T get();
}
