package belvivo.sdk.rp;

import androidx.annotation.Nullable;

import belvivo.sdk.rp.draw.adapter.base.APoint;

/**
 * The point the pick-up place is now at; null when none.
 */
public interface RpPointListener {

    void onRpPointChanged(@Nullable APoint point);
}
