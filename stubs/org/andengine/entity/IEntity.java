// Stand-in for AndEngine's IEntity (no registry serves AndEngine): the members the game calls
// through the interface.
package org.andengine.entity;

public interface IEntity {
    void attachChild(IEntity pEntity);

    void setParent(IEntity pEntity);

    void onUpdate(float pSecondsElapsed);

    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);

    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    float[] getSceneCenterCoordinates();
}
