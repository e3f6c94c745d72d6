// Stand-in for Skeleton (no registry serves it): only what this app calls.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
