package unnamed;

/**
 * The file Uri of the last saved picture, set by the save screen; "" until a picture is saved.
 */
public class SavedImage {
    public static String uriString = "";
}
