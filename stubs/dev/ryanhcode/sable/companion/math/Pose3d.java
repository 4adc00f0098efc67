// Stand-in for Sable's Pose3d (dev.ryanhcode.sable.companion.math.Pose3d): a sub-level's pose; the
// mod reads its orientation.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniond;
import org.joml.Quaterniondc;

public class Pose3d {
    private final Quaterniond orientation = new Quaterniond();

    public Quaterniondc orientation() {
        return orientation;
    }

    // Host side.
    public void setOrientation(Quaterniondc q) {
        orientation.set(q);
    }
}
