package server;

/** A file part of a multipart/form-data request. */
public class Upload {
    public final String field;
    public final String name;
    public final String contentType;
    public final byte[] bytes;

    public Upload(String field, String name, String contentType, byte[] bytes) {
        this.field = field;
        this.name = name;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /** Saves the file under shop.files as /data/upload/dir/<new name> and returns that public path. */
    public String save(String dir) {
        return ShopServer.saveFile(dir, name, bytes);
    }
}
