// Stands in for the request description an OkHttp failure reports.
package request;

public interface RequestInfo {
    String describe();
}
