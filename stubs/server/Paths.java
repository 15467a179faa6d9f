// Backend stand-in (package server): one part's set of paths. Each part keeps its own class
// (e.g. FoundationPaths) in stubs/server; BackendServer finds every Paths class here and registers it.
package server;

public interface Paths {
    void register(BackendServer server);
}
