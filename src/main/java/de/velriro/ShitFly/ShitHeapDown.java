/*
 * The lower obstacle heap spins by +150 degrees per unit of delta. It has no vertical logic of its
 * own; ScrollHandler copies its y from the upper partner before each update. Its outline is two
 * polygons scaled by width and height. Each update repositions them and rotates them about the
 * centre. collides tests them against the fly's two polygons.
 */
package de.velriro.ShitFly;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;

public class ShitHeapDown extends Scrollable {
    private Polygon polygon1, polygon2;

    public ShitHeapDown(float x, float y, int width, int height, float scrollSpeedX, float scrollSpeedY, float rotation) {
        super(x, y, width, height, scrollSpeedX, scrollSpeedY, rotation);

        // The outline is split into two convex halves that share the vertices at (0.4976, 0.7975)
        // and (0.6676, 0.1224), because overlapConvexPolygons works only on convex shapes. At size
        // 40, the first vertex is about (26.7, 4.9).
        polygon1 = new Polygon(new float[]{width * 0.66760004f, height * 0.1224f,
                width * 0.8851f, height * 0.24f,
                width * 0.9726f, height * 0.365f,
                width * 0.9326f, height * 0.4674f,
                width * 0.8301f, height * 0.6049f,
                width * 0.66260004f, height * 0.725f,
                width * 0.48509997f, height * 0.8949f,
                width * 0.49760002f, height * 0.7975f});

        polygon2 = new Polygon(new float[]{width * 0.49760002f, height * 0.7975f,
                width * 0.3926f, height * 0.69f,
                width * 0.10500002f, height * 0.4975f,
                width * 0.04009998f, height * 0.3725f,
                width * 0.10500002f, height * 0.2449f,
                width * 0.255f, height * 0.1574f,
                width * 0.5025f, height * 0.1175f,
                width * 0.66760004f, height * 0.1224f});
    }

    public void update(Fly fly, float delta) {
        position.add(velocity.cpy().scl(delta));
        rotation += 150 * delta;

        if (position.x + width < 0) {
            isScrolledLeft = true;
        }

        // The polygons only reflect the latest update. The origin uses integer division, so a
        // width of 40 gives a centre of 20, and an odd width is truncated.
        polygon1.setPosition(position.x, position.y);
        polygon1.setOrigin(width / 2, height / 2);
        polygon1.setRotation(rotation + 180);

        polygon2.setPosition(position.x, position.y);
        polygon2.setOrigin(width / 2, height / 2);
        polygon2.setRotation(rotation + 180);
    }

    public void reset(float newX) {
        super.reset(newX);
    }

    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }

    /**
     * The x test skips the four polygon checks when the heap's left edge is at or beyond the fly's
     * right edge.
     */
    public boolean collides(Fly fly) {
        return position.x < fly.position.x + fly.width &&
                (Intersector.overlapConvexPolygons(polygon1, fly.polygon1) ||
                        Intersector.overlapConvexPolygons(polygon2, fly.polygon1) ||
                        Intersector.overlapConvexPolygons(polygon1, fly.polygon2) ||
                        Intersector.overlapConvexPolygons(polygon2, fly.polygon2));
    }
}
