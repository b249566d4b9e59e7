// Stands in for Huawei Location lite's HTTP client options (not served): interceptors (a), use the lite interceptors (b), egress interceptor (c), retry (d).
package q6;

import java.util.List;

public class b_2 {
    public List<Object> a;
    public boolean b = true;
    public boolean c;
    public boolean d;
}
