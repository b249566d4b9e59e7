package app.misc;

// Maps a value to an int.
public interface ValueIndexer {
    /**
     * Returns the int assigned to value, as each implementation defines it.
     */
    int indexOf(Object value);
}
