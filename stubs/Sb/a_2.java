// Stands in for an obfuscated SDK class (Sb.a_2) used as a lock.
package Sb;

public final class a_2 {
}
