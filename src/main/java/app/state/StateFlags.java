/*
 * Plain mutable holder for a count and a flag, without synchronization.
 */
package app.state;

public final class StateFlags {
    public int count;
    public boolean enabled;
}
