// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): an encoding.
package g0;

public class b_2 {
}
