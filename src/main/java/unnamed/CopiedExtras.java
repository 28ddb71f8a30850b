/*
 * Builds extras holding a copy of a non-null source's map entries.
 */
package unnamed;

public final class CopiedExtras extends BaseExtras {

    public CopiedExtras(BaseExtras initialExtras) {
        Checks.checkNotNullParameter("initialExtras", initialExtras);
        this.mMap.putAll(initialExtras.mMap);
    }
}
