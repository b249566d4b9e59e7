// Stands in for the Huawei location kit's Wi-Fi scan task (obfuscated I6.a_2): `f` marks a scan pending, `a` is what a new result triggers.
package I6;

public class a_2 {
    public interface Trigger {
        void p();
    }

    public boolean f = true;
    public final Trigger a;

    public a_2(Trigger a) {
        this.a = a;
    }
}
