package ir.soldeno.mankan.adapter;

/**
 * Only constructed (challenge/mChallenge keeps one as a field); no member of it is called.
 */
public class GrayscaleImage {
}
