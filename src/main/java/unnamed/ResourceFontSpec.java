package unnamed;

import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;

/** A family made of font files in the app's resources. */
public final class ResourceFontSpec implements FontSpec {
    /**
     * TypefaceLoader hands the whole spec to the loader picked for the SDK level.
     */
    public final FontFamilyFilesResourceEntry entry;

    public ResourceFontSpec(FontFamilyFilesResourceEntry entry) {
        this.entry = entry;
    }
}
