package com.telvirio.share;

/**
 * What ShareManager.share sends: a link, a picture or a video.
 */
public enum ShareType {
    URL, PIC, VIDEO
}
