// Stand-in for a library settings class whose builder the decompiled billing code keeps.
package config;

public class Settings {
    public static class Builder {
    }
}
