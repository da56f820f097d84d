package username;

/** The prefix and suffix added to Bedrock players' names, and how names are stored and compared. */
public record NameConfig(
        boolean enabled,
        String bedrockPrefix,
        String bedrockSuffix,
        boolean stripForDatabase,
        boolean caseInsensitive
) {
}
