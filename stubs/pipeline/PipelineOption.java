// Stands in for a Fresco pipeline option (executor supplier, disk cache config).
package pipeline;

public class PipelineOption {
    public final String name;

    public PipelineOption(String name) {
        this.name = name;
    }
}
