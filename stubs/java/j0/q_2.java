// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a transport context.
package j0;

public class q_2 {
}
