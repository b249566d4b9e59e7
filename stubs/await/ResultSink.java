// Stands in for the coroutine continuation an OkHttp callback resumes.
package await;

public interface ResultSink {
    void resume(Object value);
}
