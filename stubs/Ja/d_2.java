// Stands in for an obfuscated SDK mapper (Ja.d_2; aliases.md L13 suggests SwitchLambda(9, source)).
package Ja;

public final class d_2 {
    public d_2(int kind, Object b) {
    }
}
