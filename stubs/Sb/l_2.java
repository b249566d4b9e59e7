// Stands in for an obfuscated SDK source (Sb.l_2).
package Sb;

public class l_2 {
}
