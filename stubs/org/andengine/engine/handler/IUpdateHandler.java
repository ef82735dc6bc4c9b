// Stand-in for AndEngine's IUpdateHandler: something a scene runs on each engine update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
