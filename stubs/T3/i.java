// Stands in for an obfuscated value type (T3.i) of a bundled library.
package T3;

public class i {
}
