package result;

/**
 * The counts of a finished import.
 *
 * @param scanned  rows read from the source
 * @param imported accounts written to the store
 * @param skipped  rows left out (no name, UUID or hash, or the name or UUID is taken)
 * @param failed   rows whose write failed
 */
public record ImportSummary(long scanned, long imported, long skipped, long failed) {
}
