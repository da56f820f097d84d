package keys;

import secrets.KeyMaterial;

/** The keys in use: the id of the active key, and the master, index and sync keys. */
public record KeyBundle(String activeKeyId, KeyMaterial master, KeyMaterial index, KeyMaterial sync) {
}
