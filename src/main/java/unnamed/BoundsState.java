/*
 * Plain mutable holder of four edge values, a width, a visibility flag and two lifecycle states.
 */
package unnamed;

public final class BoundsState {

    public int top;
    public int bottom;
    public int left;
    public int right;
    public int width;
    public boolean visible;
    public LifecycleState startState;
    public LifecycleState endState;
}
