package org.renmelix.playtube.report;

/**
 * What the user was doing when an error happened.
 */
public enum UserAction {
    REQUESTED_STREAM,
    REQUESTED_KIOSK
}
