package backend;

import java.io.IOException;

/** SKELETON: replaced by the backend stand-in. */
public class Backend {
    public static Backend start(int port) throws IOException {
        return new Backend();
    }

    public String url() {
        return "http://localhost:0";
    }

    public void reset() {
    }

    public void stop() {
    }
}
