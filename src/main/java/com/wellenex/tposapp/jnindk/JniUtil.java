package com.wellenex.tposapp.jnindk;

public class JniUtil {
    // Loads the 'native-lib' library when the class is first used.
    static {
        // Runs once at class load; if the library is missing, the first use of JniUtil throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * @return key supplied by the native library
     */
    public native String getKey();

}
