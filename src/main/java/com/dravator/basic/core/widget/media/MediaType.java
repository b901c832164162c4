package com.dravator.basic.core.widget.media;

/**
 * What an audio player plays: an article's recorded audio, its text read aloud (voice), or a
 * radio or TV programme. The name starts the play tag of the player.
 */
public enum MediaType {
    audio,
    voice,
    rftMedia
}
