// Stand-in for AssNineGridView (no registry serves it): only what this app calls.
package com.assionhonty.lib.assninegridview;

import java.io.Serializable;

/** One picture of the grid: the thumbnail shown in the grid and the full-size image. */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
}
