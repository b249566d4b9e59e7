/*
 * Checks that a Completer settles its task once. The first outcome wins, and listeners added
 * before or after completion each fire once with that outcome, in the order they were registered.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class TasksApiTest {

  /**
   * Registers a success, a failure and a complete listener on the chained calls, all appending to
   * one list that is returned for later comparison.
   */
  private static List<String> listen(Task task) {
    List<String> seen = new ArrayList<>();
    task.addOnSuccessListener(r -> seen.add("success:" + r))
        .addOnFailureListener(e -> seen.add("failure:" + e.getMessage()))
        .addOnCompleteListener(t -> seen.add("complete:" + t.isSuccessful()));
    return seen;
  }

  @Test
  public void resultReachesListenersAddedBeforeAndAfter() {
    Completer completer = new Completer();
    List<String> before = listen(completer.task);
    completer.setResult("ok");
    // Arrives after the result and is ignored: no failure entry appears, and the task stays
    // successful with result "ok".
    completer.setException(new Exception("late"));
    List<String> after = listen(completer.task);
    assertEquals(List.of("success:ok", "complete:true"), before);
    // Listeners added after completion fire at once and produce exactly the same sequence as those
    // added before.
    assertEquals(before, after);
    assertTrue(completer.task.isSuccessful());
    assertEquals("ok", completer.task.getResult());
  }

  @Test
  public void exceptionReachesFailureListeners() {
    Completer completer = new Completer();
    List<String> before = listen(completer.task);
    Exception boom = new Exception("boom");
    completer.setException(boom);
    assertEquals(List.of("failure:boom", "complete:false"), before);
    assertEquals(before, listen(completer.task));
    assertFalse(completer.task.isSuccessful());
    assertSame(boom, completer.task.getException());
  }
}
