package app.user.model;

/**
 * A model that can be stored as JSON (UserPrefs keeps the logged-in user this way).
 */
public interface Persistable {

    /**
     * May return null; UserPrefs.save then removes the stored user.
     */
    String toJson();
}
