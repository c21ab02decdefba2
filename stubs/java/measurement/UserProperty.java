// Stand-in for the analytics measurement internals (no analytics service here): a user property.
package measurement;

public class UserProperty {
    public String name;
    public Object value;

    public Object getValue() {
        return value;
    }
}
