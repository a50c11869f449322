/*
 * Two static methods each set a local int to 32, test it against zero, and return nothing.
 */
package com.fenvatra.other.fenvatra;

public class other_A {
    public static void A(int index) {
        int A = 32;
        if (A == 0) {
            A = A * 2;
        }
    }
    public static void init(String a) {
        int A1 = 32;
        if (A1 == 0) {
            A1 = A1 * 2;
        }
    }
}
