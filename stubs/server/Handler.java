// Backend stand-in (package server): answers one path; returns the value for "d" (wrapped as c=0),
// a Reply (an error code, or a raw body), or throws Reply.Failure.
package server;

public interface Handler {
    Object handle(Call call) throws Exception;
}
