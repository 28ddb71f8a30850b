package unnamed;

/** The same layout helpers as ReportHelper, under the name CardListPopulator uses. */
public final class Reports extends ReportHelper {
}
