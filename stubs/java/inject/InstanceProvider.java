// Stand-in for Firebase's injection provider interface.
package inject;

public interface InstanceProvider {
    Object get();
}
