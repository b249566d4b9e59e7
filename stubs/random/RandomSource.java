// Stands in for Kotlin's Random.Default and asJavaRandom; hands on to kotlin-stdlib.
package random;

import java.util.Random;
import kotlin.random.PlatformRandomKt;

public final class RandomSource {
    public static final RandomSource generator = new RandomSource();

    public Random asJavaRandom() {
        return PlatformRandomKt.asJavaRandom(kotlin.random.Random.Default);
    }
}
