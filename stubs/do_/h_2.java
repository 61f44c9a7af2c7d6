// Stands in for the builder base of the obfuscated protocol-buffer runtime: the type that a
// message's builder constructor takes.
package do_;

public abstract class h_2 {
}
