// Stand-in for the app's server (not the real one): a folder permission of the stand-in backend.
package standin.server;

/**
 * A user's access to another user's folder: role "edit" or "view" (the owner needs none). teamId
 * is set when the access came through a team's grant, and is null for a direct grant.
 */
public class FolderPermission {
    public String id;
    public String folderId;
    public String userId;
    public String teamId;
    public String role;
}
