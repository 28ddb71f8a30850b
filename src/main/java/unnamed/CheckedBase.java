package unnamed;

/**
 * Declares no members of its own beyond those inherited from Checks.
 */
public abstract class CheckedBase extends Checks {}
