// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a backend registry.
package k0;

public interface e_2 {
}
