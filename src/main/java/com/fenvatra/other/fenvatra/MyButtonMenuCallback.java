/*
 * Receives the tag of the button whose press penEvent completed.
 */
package com.fenvatra.other.fenvatra;

interface MyButtonMenuCallback {
	public void Callback(MyButtonTag Tag);
}
