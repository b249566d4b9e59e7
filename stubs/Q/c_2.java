// Stands in for AndroidX ContentInfoCompat.BuilderCompat (an AAR; obfuscated Q.c_2).
package Q;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void e(Uri uri);

    void f(int flags);

    void setExtras(Bundle bundle);
}
