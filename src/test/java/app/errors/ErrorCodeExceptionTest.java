/*
 * Checks that an exception built from a message alone renders code 100001 and that message in
 * brackets.
 */
package app.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCodeExceptionTest {

  @Test
  public void rendersCodeAndMessage() {
    assertEquals("[errorCode:100001 message:bad]", new ErrorCodeException("bad").toString());
  }
}
