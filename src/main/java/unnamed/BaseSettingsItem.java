package unnamed;

/**
 * Adds no members to AbstractInsetsHolder.
 */
public abstract class BaseSettingsItem extends AbstractInsetsHolder {
}
