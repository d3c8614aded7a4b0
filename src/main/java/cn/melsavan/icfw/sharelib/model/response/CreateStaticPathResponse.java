/*
 * Result of the static-path request: four strings with getters only, so whatever fills the object
 * writes the fields directly, and unfilled fields read as null.
 */
package cn.melsavan.icfw.sharelib.model.response;

public class CreateStaticPathResponse {
    private String path;
    private String image;
    private String content;
    private String title;

    public String getPath() {
        return path;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
