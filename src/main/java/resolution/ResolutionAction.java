package resolution;

/** What an administrator does about a name conflict, as {@code conflict.ConflictResolver} applies it. */
public enum ResolutionAction {
    CONVERT_TO_PREMIUM,
    BLOCK_BOTH,
    KEEP_OFFLINE,
    RENAME_OFFLINE
}
