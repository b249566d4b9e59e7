// Stands in for Kotlin's collectionSizeOrDefault.
package collections;

import java.util.Collection;

public final class IterableSizes {
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}
