package app.castplayer;

// Reported to the error listener when the receiver stops with an error
public class CastPlaybackException extends Exception {}
