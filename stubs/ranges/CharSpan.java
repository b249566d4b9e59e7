// Stands in for Kotlin's CharRange; hands on to kotlin-stdlib's.
package ranges;

import java.util.Iterator;
import kotlin.ranges.CharRange;

public final class CharSpan implements Iterable<Character> {
    private final CharRange range;

    public CharSpan(char first, char last) {
        this.range = new CharRange(first, last);
    }

    @Override
    public Iterator<Character> iterator() {
        return range.iterator();
    }
}
