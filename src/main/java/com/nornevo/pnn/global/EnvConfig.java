package com.nornevo.pnn.global;

/** Build settings of the older version: DevelopmentMode turns on PNNLogUtil's logs and turns off analytics. */
public class EnvConfig {
    /**
     * This is a public static field, not a constant, so it can be changed at run time.
     */
    public static boolean DevelopmentMode = false;
}
