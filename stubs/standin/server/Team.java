// Stand-in for the app's server (not the real one): a team of the stand-in backend.
package standin.server;

/** A team; users join it with its invite code and the owner's approval. */
public class Team {
    public String id;
    public String name;
    public String ownerId;
    /** Four characters, unique among teams; matched without regard to case. */
    public String inviteCode;
}
