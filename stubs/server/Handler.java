package server;

/** One act/op of the stand-in. A Reply is sent as is; any other result X goes out as {"code":200,"datas":X,"hasmore":false}. */
public interface Handler {
    Object handle(Request r) throws Exception;
}
