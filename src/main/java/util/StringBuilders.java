package util;

public final class StringBuilders {

  private StringBuilders() {
  }

  public static StringBuilder create(String start) {
    return new StringBuilder(start);
  }
}
