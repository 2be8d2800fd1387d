package com.belvivo.im.imui.view;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The chat's row animations: the platform's, with durations the page sets.
 */
public class ImDefaultItemAnimator extends DefaultItemAnimator {
}
