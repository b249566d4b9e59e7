// Stand-in for the HMS push SDK's constants: the charset message bodies are encoded in.
package app.huawei.push;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private Constants() {
    }
}
