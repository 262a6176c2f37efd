package taskexec;

/** The caller's task runner, handed to the device-state trackers. */
public interface TaskRunner {
}
