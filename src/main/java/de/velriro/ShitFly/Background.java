/*
 * A Scrollable backdrop strip; restarting only sets its horizontal velocity to the given speed.
 */
package de.velriro.ShitFly;

public class Background extends Scrollable {

	public Background(float x, float y, int width, int height, float scrollSpeedX, float scrollSpeedY, float rotation) {
		super(x, y, width, height, scrollSpeedX,scrollSpeedY,rotation);


	}

	public void onRestart(float x,float scrollSpeed) {
        velocity.x = scrollSpeed;
	}

}
