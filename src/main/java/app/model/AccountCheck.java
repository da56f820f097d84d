package app.model;

import auth.AuthMode;

import java.util.List;

/**
 * What a source reports about its account table before an import.
 *
 * @param plugin   the plug-in the table belongs to
 * @param usable   whether the table has the columns an import needs
 * @param count    the number of rows found
 * @param messages notes on the table (missing columns, counts)
 */
public record AccountCheck(AuthMode plugin, boolean usable, long count, List<String> messages) {
}
