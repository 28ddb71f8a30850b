/*
 * Abstract subclass of CalendarNavRoot that adds no members of its own.
 */
package unnamed;

public abstract class CalendarNavBase extends CalendarNavRoot {}
