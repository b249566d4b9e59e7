// Stands in for an obfuscated SDK flow step (Rb.d_2): upstream and operation; `a` starts collection.
package Rb;

public final class d_2 {
    public c_2 collector;

    public d_2(Object upstream, Object operation) {
    }

    public void a(c_2 collector) {
        this.collector = collector;
    }
}
