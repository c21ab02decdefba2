// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a callback holder.
package j2;

public class j0_2 {
    public interface a_2 {
        void a();
    }
}
