/*
 * Abstracts the Drawee view that ImageLoader reads the hierarchy from and installs the hierarchy
 * and controller on.
 */
package belvivo.sdk.ui.photopicker.image;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public interface ImageTarget {

    GenericDraweeHierarchy getHierarchy();

    void setHierarchy(GenericDraweeHierarchy hierarchy);

    void setController(DraweeController controller);

}
