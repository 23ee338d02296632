package server;

/** An error answer of the stand-in: HTTP 200 with {"code":code,"datas":{"error":msg,"msg":msg}} (code 400 unless given). */
public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(String msg) {
        this(400, msg);
    }

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
