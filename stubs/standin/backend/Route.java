// Stands in for the app's server (which can't be had here): one endpoint of the loopback stand-in.
package standin.backend;

/**
 * One endpoint (or, registered under a path prefix, a group of them): computes the reply from the
 * request and the stand-in's state. Runs under the backend's lock, so handlers need no locking of
 * their own. Throw {@link Req#refuse} to answer with a code/msg envelope.
 */
public interface Route {
    Reply handle(Req req) throws Exception;
}
