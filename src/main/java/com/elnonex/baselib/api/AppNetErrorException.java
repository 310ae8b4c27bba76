package com.elnonex.baselib.api;

import java.io.IOException;

/**
 * A request that could not go out because the device has no network.
 */
public class AppNetErrorException extends IOException {
    public AppNetErrorException() {
        super("no network");
    }
}
