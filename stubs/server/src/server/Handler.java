// Stand-in for the vendor's API server: the code that answers one path.
package server;

public interface Handler {
    void handle(Call c) throws Exception;
}
