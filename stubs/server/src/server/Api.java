// Stand-in for the vendor's API server: one area of the API registers its paths here.
package server;

public interface Api {
    void register(ApiServer s);
}
