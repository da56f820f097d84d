package secrets;

/** One 32-byte symmetric key. The array handed in is owned by this object from then on. */
public final class KeyMaterial {

    private final byte[] key;

    public KeyMaterial(byte[] key) {
        this.key = key;
    }

    /** A copy of the key bytes. */
    public byte[] bytes() {
        return key.clone();
    }
}
