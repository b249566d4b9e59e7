// Stands in for an obfuscated value (Q2.B_2) a TaggedWrapper kind 19 holds.
package Q2;

public class B_2 {
}
