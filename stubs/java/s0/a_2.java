// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a clock.
package s0;

public interface a_2 {
}
