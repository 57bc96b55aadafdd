import kotlin.jvm.functions.Function0;

/**
 * Interface for an object that executes function blocks.
 */
public interface BlockRunner {
    <R> R execute(Function0<? extends R> block);
}
