package unnamed;

/**
 * Declares no members of its own beyond those inherited from S6.
 */
public abstract class CheckedBase extends S6 {}
