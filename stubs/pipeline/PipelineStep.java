// Stands in for SoLoader's RecoveryStrategy: true when it recovered from the failed library load, so the load is retried.
package pipeline;

public interface PipelineStep {
    boolean recover(UnsatisfiedLinkError error);
}
