// Stands in for WorkManager's Operation and its states (an AAR).
package androidx.work;

public interface Operation {
    /**
     * Only IN_PROGRESS is a constant here; AndroidX also declares Operation.SUCCESS.
     */
    State.IN_PROGRESS IN_PROGRESS = new State.IN_PROGRESS();

    abstract class State {
        public static final class SUCCESS extends State {
            @Override
            public String toString() {
                return "SUCCESS";
            }
        }

        public static final class IN_PROGRESS extends State {
            @Override
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        public static final class FAILURE extends State {
            private final Throwable throwable;

            public FAILURE(Throwable throwable) {
                this.throwable = throwable;
            }

            public Throwable getThrowable() {
                return throwable;
            }

            @Override
            public String toString() {
                return "FAILURE (" + throwable.getMessage() + ")";
            }
        }
    }
}
