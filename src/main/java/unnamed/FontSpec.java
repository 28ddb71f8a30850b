package unnamed;

/** A font family from resources: a ProviderFontSpec or a ResourceFontSpec. */
public interface FontSpec {
}
