package de.velriro.ShitFly;

/**
 * States run READY → RUNNING → WAIT (one frame, set on crash) → GAMEOVER → READY on restart.
 */
public class GameWorld {

    private Fly fly;
    private ScrollHandler scroller;
    private GameState currentState = GameState.READY;

    public static int myScore = 0;
    public static int worldScore = 0;

    /* So we can call these from our GameScreen
     * depending on what state our game is in. */

    public enum GameState {
        READY, RUNNING, GAMEOVER, WAIT
    }

    public GameWorld() {

        // The 32x32 size matches the 32 that GameScreen subtracts for the slider range.
        fly = new Fly(33, (int) GameScreen.gameHeight / 2, 32, 32);
        scroller = new ScrollHandler(this, fly);
    }

    public void update(float delta) {
        switch (currentState) {
            case READY:
                updateReady(delta);
                break;

            // WAIT and GAMEOVER fall through here, so the fly and scroller keep updating after a
            // crash.
            case RUNNING:
            default:
                updateRunning(delta);
                break;
        }

    }

    private void updateReady(float delta) {
        // While READY the fly follows the slider's height every frame.
        fly.onRestart((int) GameScreen.sliderValue);
    }

    public void updateRunning(float delta) {
        // Cap delta so a long frame does not move objects too far.
        if (delta > .15f) {
            delta = .15f;
        }

        /**
         * updates relevant instances:
         * fly and scroller
         */
        fly.update(delta);
        scroller.update(fly, delta);

        // The isAlive check makes the crash handling, including the sound, run only once.
        if (scroller.collides(fly) && fly.isAlive()) {
            scroller.stop();
            fly.die();
            AssetLoader.dead.play();
            currentState = GameState.WAIT;
            if (myScore > GameScreen.getHighScore()) {
                GameScreen.setHighScore(myScore);
            }
        }
    }

    public Fly getFly() {
        return fly;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }

    public boolean isWaiting() {
        return currentState == GameState.WAIT;
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public void running() {
        currentState = GameState.RUNNING;
    }

    public void restart() {
        // The restart needs a ground touch and more than 60 ticks since death. A refused restart
        // keeps the round's score on the game-over screen.
        if (fly.touchDown() && (fly.deltaTicker - fly.timeOfDeath) > 60) {
            myScore = 0;
            fly.onRestart((int) GameScreen.gameHeight / 2);
            scroller.onRestart();
            currentState = GameState.READY;
        }
    }

    public boolean isGameOver() {
        return currentState == GameState.GAMEOVER;
    }

    public void setGameOver() {
        currentState = GameState.GAMEOVER;
    }
}
