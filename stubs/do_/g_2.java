// Stands in for the extension registry of the obfuscated protocol-buffer runtime; it holds a
// protobuf-java ExtensionRegistryLite. The messages only pass it on.
package do_;

import com.google.protobuf.ExtensionRegistryLite;

public final class g_2 {
    static final g_2 EMPTY = new g_2(ExtensionRegistryLite.getEmptyRegistry());

    final ExtensionRegistryLite registry;

    private g_2(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
