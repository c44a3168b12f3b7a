// Stand-in for the Vungle SDK's play settings (plain: there is no sound or back button to set).
package com.vungle.warren;

public class AdConfig {

    public void setMuted(boolean muted) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
