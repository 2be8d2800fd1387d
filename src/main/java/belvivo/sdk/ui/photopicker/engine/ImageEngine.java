package belvivo.sdk.ui.photopicker.engine;

/**
 * The image loader a selection spec may name for its thumbnails.
 */
public interface ImageEngine {
}
