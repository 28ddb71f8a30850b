package unnamed;

/**
 * Empty supertype; it has no members.
 */
public abstract class CalendarNavRoot {
}
