// Stand-in for AndroidX Biometric's internal executor holder (androidx.biometric:biometric): the executor callbacks run on.
package b.d;

import java.util.concurrent.Executor;

public final class e implements Executor {
    private final Executor target;

    public e(Executor target) {
        this.target = target;
    }

    @Override
    public void execute(Runnable task) {
        target.execute(task);
    }
}
