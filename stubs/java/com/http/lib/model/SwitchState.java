// Stand-in for the outside HTTP library: the note handed to switchLines after a request moved to
// another host; no caller reads anything from it.
package com.http.lib.model;

public class SwitchState {
}
