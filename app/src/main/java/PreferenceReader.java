import kotlinx.coroutines.flow.Flow;
import unnamed.PreferenceKey;

// Reads application preferences as flows.
public interface PreferenceReader {
    /**
     * Emits the stored value of the key, or its default when nothing is stored.
     */
    <T> Flow<T> observe(PreferenceKey<T> key);
}
