// Small working replacement of com.lingtu.crypt.Base64 (standard Base64 with padding, no line
// breaks), handing the work to android.util.Base64.
package com.lingtu.crypt;

public class Base64 {

    private Base64() {
    }

    public static char[] encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(char[] data) {
        return android.util.Base64.decode(new String(data), android.util.Base64.DEFAULT);
    }
}
