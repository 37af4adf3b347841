package com.almevel.newpartybuildings.data;

/**
 * Sent when the title bar is tapped; position is the main page shown then, so only that page reloads.
 */
public class RefreshDataevent {
    private int position;

    public RefreshDataevent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
