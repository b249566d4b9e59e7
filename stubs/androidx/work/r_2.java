// Stands in for WorkManager's Operation.State.SUCCESS (obfuscated r_2).
package androidx.work;

import operation.OperationState;

public final class r_2 extends OperationState {
    @Override
    public String toString() {
        return "SUCCESS";
    }
}
