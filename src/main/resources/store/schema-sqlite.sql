-- Account store schema (SQLite). Created on first start; every statement is idempotent.
CREATE TABLE IF NOT EXISTS accounts (
    account_id      TEXT    NOT NULL PRIMARY KEY,
    current_name    TEXT    NOT NULL,
    normalized_name TEXT    NOT NULL,
    active_uuid     TEXT    NOT NULL,
    premium_uuid    TEXT,
    offline_uuid    TEXT,
    account_type    TEXT    NOT NULL,
    registered_at   INTEGER NOT NULL,
    last_login_at   INTEGER,
    locked_until    INTEGER,
    server_id       TEXT,
    version         INTEGER NOT NULL,
    suspended       INTEGER NOT NULL DEFAULT 0,
    name_hash       BLOB    NOT NULL UNIQUE,
    uuid_hash       BLOB    NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS credentials (
    account_id               TEXT    NOT NULL PRIMARY KEY REFERENCES accounts (account_id) ON DELETE CASCADE,
    password_hash            TEXT    NOT NULL,
    hash_algorithm           TEXT    NOT NULL,
    hash_parameters          TEXT,
    updated_at               INTEGER NOT NULL,
    requires_password_change INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS login_attempts (
    attempt_id   INTEGER PRIMARY KEY AUTOINCREMENT,
    account_id   TEXT    NOT NULL REFERENCES accounts (account_id) ON DELETE CASCADE,
    source_hash  BLOB,
    action       TEXT    NOT NULL,
    success      INTEGER NOT NULL,
    attempted_at INTEGER NOT NULL
);
CREATE INDEX IF NOT EXISTS login_attempts_account ON login_attempts (account_id, attempted_at);
CREATE INDEX IF NOT EXISTS login_attempts_source ON login_attempts (source_hash);

CREATE TABLE IF NOT EXISTS sessions (
    session_id   TEXT    NOT NULL PRIMARY KEY,
    account_id   TEXT    NOT NULL REFERENCES accounts (account_id) ON DELETE CASCADE,
    token_hash   TEXT    NOT NULL UNIQUE,
    source_hash  TEXT,
    account_type TEXT    NOT NULL,
    created_at   INTEGER NOT NULL,
    expires_at   INTEGER NOT NULL,
    invalidated  INTEGER NOT NULL DEFAULT 0
);
CREATE INDEX IF NOT EXISTS sessions_account ON sessions (account_id, created_at);

CREATE TABLE IF NOT EXISTS two_factor (
    account_id TEXT    NOT NULL PRIMARY KEY REFERENCES accounts (account_id) ON DELETE CASCADE,
    secret     TEXT    NOT NULL,
    enabled    INTEGER NOT NULL,
    updated_at INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS recovery_codes (
    account_id TEXT    NOT NULL REFERENCES accounts (account_id) ON DELETE CASCADE,
    code_hash  TEXT    NOT NULL,
    used       INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (account_id, code_hash)
);

CREATE TABLE IF NOT EXISTS conflicts (
    conflict_id       TEXT    NOT NULL PRIMARY KEY,
    account_id        TEXT    NOT NULL,
    normalized_name   TEXT    NOT NULL,
    reason            TEXT,
    premium_uuid      TEXT,
    offline_uuid      TEXT,
    created_at        INTEGER NOT NULL,
    resolved          INTEGER NOT NULL DEFAULT 0,
    resolution        TEXT,
    resolution_reason TEXT,
    resolved_at       INTEGER
);
CREATE INDEX IF NOT EXISTS conflicts_name ON conflicts (normalized_name, resolved);

CREATE TABLE IF NOT EXISTS account_events (
    event_id    INTEGER PRIMARY KEY AUTOINCREMENT,
    account_id  TEXT,
    event_type  TEXT    NOT NULL,
    actor       TEXT,
    details     TEXT,
    occurred_at INTEGER NOT NULL
);
CREATE INDEX IF NOT EXISTS account_events_account ON account_events (account_id, occurred_at);
