// Stands in for com.ethanhua.skeleton.SkeletonScreen (Skeleton library): a placeholder screen over a view.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
