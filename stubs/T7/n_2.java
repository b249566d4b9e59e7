// Stands in for the Huawei UCS credential kit's URL provider (obfuscated T7.n_2): component, credential and analytics URLs.
package T7;

public interface n_2 {
    String a();

    String b();

    String u();
}
