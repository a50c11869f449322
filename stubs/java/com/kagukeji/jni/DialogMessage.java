// Stand-in for the native game's message object: the values a request or a reply carries.
package com.kagukeji.jni;

public class DialogMessage {
    public int i0;
    public int i1;
    public String str0;
    public String str1;
    public String str2;
}
