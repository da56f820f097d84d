package view;

import account.AccountEvent;

import java.util.List;
import java.util.UUID;

/** What the audit log holds about one account: its most recent events, oldest first. */
public record ProfileView(UUID accountId, List<AccountEvent> recentEvents) {
}
