// Stands in for a Fresco pipeline option (executor supplier, disk cache config).
package pipeline;

public class PipelineOption {
    public PipelineOption(String name) {
    }
}
