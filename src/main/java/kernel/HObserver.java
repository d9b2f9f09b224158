/*
 * Names Observer under the kernel package without adding any methods.
 */
package kernel;

import java.util.Observer;

/**
 * Implementers still supply Observer's update(Observable, Object).
 */
public interface HObserver extends Observer {
}
