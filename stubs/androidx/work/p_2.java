// Stands in for WorkManager's Operation.State.FAILURE (obfuscated p_2); `b` is the cause.
package androidx.work;

import operation.OperationState;

public final class p_2 extends OperationState {
    public final Throwable b;

    public p_2(Throwable b) {
        this.b = b;
    }

    @Override
    public String toString() {
        return "FAILURE (" + b.getMessage() + ")";
    }
}
