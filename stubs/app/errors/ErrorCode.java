// Stands in for HMS push's ErrorEnum (also errors.ErrorCode and status.ErrorCode in this tree): push result codes and their exceptions.
package app.errors;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public enum ErrorCode {
    SUCCESS(0, "success"),
    ERROR_NO_TOKEN(907122030, "token missing"),
    ERROR_NO_NETWORK(907122031, "no network"),
    ERROR_SERVICE_NOT_AVAILABLE(907122033, "push service not available"),
    ERROR_MAIN_THREAD(907122036, "operation in MAIN thread prohibited"),
    ERROR_ARGUMENTS_INVALID(907122041, "arguments invalid"),
    ERROR_INTERNAL_ERROR(907135001, "internal error"),
    ERROR_MISSING_PROJECT_ID(907122047, "missing project id"),
    ERROR_OPER_IN_CHILD_PROCESS(907122048, "operation in child process is not supported"),
    ERROR_AUTO_INITIALIZING(907122049, "auto initializing"),
    ERROR_OPERATION_NOT_SUPPORTED(907122050, "operation not supported"),
    ERROR_UNKNOWN(907122035, "unknown error");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorCode fromCode(int code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return ERROR_UNKNOWN;
    }

    public ApiException toApiException() {
        return new ApiException(new Status(code, message));
    }

    public ApiException toException() {
        return toApiException();
    }
}
