/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.InputStreamImageSource, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

import java.io.IOException;
import java.io.InputStream;

/** An image to decode, read from a stream. */
public class InputStreamImageSource implements InputStreamProvider {

    private final InputStream inputStream;

    public InputStreamImageSource(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public InputStream openStream() {
        return inputStream;
    }

    @Override
    public void close() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }
}
