// Stands in for WorkManager's Operation (an AAR; obfuscated s_2); R is the IN_PROGRESS state.
package androidx.work;

import operation.OperationState;

public interface s_2 {
    OperationState R = new OperationState() {
        @Override
        public String toString() {
            return "IN_PROGRESS";
        }
    };
}
