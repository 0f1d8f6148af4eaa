package androidx.core.app;

/**
 * Base class for Services that can execute work on JobScheduler.
 * This variant handles a SecurityException thrown by dequeueWork and returns null instead.
 */

public abstract class PIOJobIntentService extends JobIntentService {
    @Override
    public GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException ex) {
            ex.getMessage();
        }

        // A SecurityException ends up here, and null tells JobIntentService that no work remains.
        return null;
    }
}
