package org.renmelix.playtube.report;

/**
 * What the user was doing when an error happened.
 */
public enum UserAction {
    SEARCHED,
    GET_SUGGESTIONS,
    REQUESTED_STREAM,
    REQUESTED_PLAYLIST,
    REQUESTED_KIOSK,
    REQUESTED_COMMENTS,
    SOMETHING_ELSE
}
