// Stands in for an obfuscated provider interface (X3.a_2) of a bundled library.
package X3;

public interface a_2 {
    Object a_4();
}
