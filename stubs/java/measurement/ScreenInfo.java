// Stand-in for the analytics measurement internals (no analytics service here): the tracked screen.
package measurement;

public class ScreenInfo {
    public String screenName;
    public String screenClass;
}
