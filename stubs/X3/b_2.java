// Stands in for an obfuscated provider (X3.b_2) of a bundled library.
package X3;

public interface b_2 {
    Object a_4();
}
