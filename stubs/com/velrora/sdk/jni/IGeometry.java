/*
 * Stores placement, animation names and the last started animation in plain fields; startAnimation
 * ignores loop and runs nothing.
 */
package com.velrora.sdk.jni;

/**
 * Stand-in for the AR SDK's 3D model: it keeps its placement and animation names, and records the animation
 * last started; nothing is drawn.
 */
public class IGeometry {

    private final StringVector animationNames;
    private float scale = 1f;
    private Vector3d translation = new Vector3d(0, 0, 0);
    private Rotation rotation = new Rotation(new Vector3d(0, 0, 0));
    private int coordinateSystemID = 0;
    private String currentAnimation;

    public IGeometry(StringVector animationNames) {
        this.animationNames = animationNames;
    }

    public void setScale(float scale) { this.scale = scale; }

    public void setTranslation(Vector3d translation) { this.translation = translation; }

    public Vector3d getTranslation() { return translation; }

    public void setRotation(Rotation rotation) { this.rotation = rotation; }

    public Rotation getRotation() { return rotation; }

    public void setCoordinateSystemID(int id) { coordinateSystemID = id; }

    public int getCoordinateSystemID() { return coordinateSystemID; }

    public StringVector getAnimationNames() { return animationNames; }

    public void startAnimation(String name, boolean loop) { currentAnimation = name; }

    public String getCurrentAnimation() { return currentAnimation; }
}
